/*
 * Shows one course's details. onCreate takes the course id from the "valueid" extra, binds the
 * views, reads email and phone number from the session, wires the buttons and then calls
 * loaduniversitydetalis. That method fetches the course JSON through CustomVolleyRequest with the
 * id as a query parameter. On success it copies the fields into string members and writes each one
 * to its view, putting "N/A" in place of most empty strings. IELTS with noBand and PTE with
 * noScore are merged into one score string each. A failed request only shows a "No Internet"
 * toast, so the views keep their layout text.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.utils.CustomVolleyRequest;
import com.lanlezo.counsellor_lanlezo.utils.SessionManager;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Applynow extends AppCompatActivity {
    /**
     * Filled from the response in onSuccess and, apart from email, emailuser and phonenumber, read
     * only inside that callback.
     */
    String courseId, coursetype, country1, courseName, universityname, levelofStudy, minqual, maxbacklogs, locatoinarea1, countyr, duration, career, sop, interview, marreid, gre, sat, tofel, pte, noband, exper, pastvisa, offer, coeavg, entry, climate, subject, percentage, intake, maxgap, email, emailuser, phonenumber,ielts,money1,currencytype;
    TextView career1,pte1, fee1, gre1, married1, sop1, interview1, county, sub, satTv, pastvisa1, avgtime, entry1, climate1, exper1, offer1, maxgap1, noband1, tofelTv, inta, tvlocatoin, tvuniversityname, temaxbacklogs, txtminqual, txtCourseName,textduration,textpercent,textielts;
    SessionManager session;
    Button requestcallback, callNow, applyNow;
    /**
     * Holds the value from jsonObject.getLong("tuitionFee"). It is shown raw and is formatted into
     * money1 only to test for zero.
     */
    Long tuitionFee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applynow);
        // If the extra is absent, courseId is null and the request query ends with the text
        // "null".
        courseId = getIntent().getStringExtra("valueid");
        coursetype = getIntent().getStringExtra("fvt");
        tvuniversityname = findViewById(R.id.apply_universityname);
        session = SessionManager.getInstance(getApplicationContext());
        txtCourseName = findViewById(R.id.tvcoursename);
        tvlocatoin = findViewById(R.id.loaction_apply);
        temaxbacklogs = findViewById(R.id.txtmaxbacklogs);
        textpercent = findViewById(R.id.perreqired);
        textielts = findViewById(R.id.ielts);
        noband1 = findViewById(R.id.noband);
        pte1 = findViewById(R.id.pte);
        maxgap1 = findViewById(R.id.maxgap);
        fee1 = findViewById(R.id.fee);
        gre1 = findViewById(R.id.gre);
        married1 = findViewById(R.id.married);
        sop1 = findViewById(R.id.sop);
        interview1 = findViewById(R.id.interview);
        requestcallback = findViewById(R.id.request_callback);
        callNow = findViewById(R.id.callNow);
        career1 = findViewById(R.id.career);
        county = findViewById(R.id.countryname);
        inta = findViewById(R.id.inteake);
        sub = findViewById(R.id.subjectname1);
        exper1 = findViewById(R.id.experiance);
        pastvisa1 = findViewById(R.id.pastvisa);
        offer1 = findViewById(R.id.offer);
        avgtime = findViewById(R.id.avgtime);
        entry1 = findViewById(R.id.entrycatiria);
        climate1 = findViewById(R.id.climatic);
        satTv = findViewById(R.id.satTv);
        tofelTv = findViewById(R.id.tofelTv);
        textduration = findViewById(R.id.duration);
        applyNow = findViewById(R.id.applyNow);
        session = new SessionManager(getApplicationContext());
        // The "email" and "phonenumber" keys of this map are read below.
        HashMap<String, String> user = session.getUserDetails();


        // Taken from the Intent's "useremail" extra, separate from emailuser, which comes from the
        // session.
        email = getIntent().getStringExtra("useremail");

        emailuser = user.get("email");
        phonenumber = user.get("phonenumber");
        ImageView navagitionvie = findViewById(R.id.navagitionvie);
        navagitionvie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView navagitionvie1 = findViewById(R.id.navagitionvie);
        navagitionvie1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtminqual = findViewById(R.id.tvminqual);
        Button applynowcall = findViewById(R.id.applynow);
        requestcallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        callNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // start the call.
                intent.setData(Uri.parse("tel:5550100100"));
                startActivity(intent);
            }
        });
        applyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        applynowcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Called last so that every view field above is assigned before the response callback
        // writes to it.
        loaduniversitydetalis(courseId);
    }


    private void loaduniversitydetalis(String courseid) {
        // The id is appended to the query string as is, without URL encoding.
        String url = "https://api.edu-portal.example/API/UniversityCourses/ViewCourse?CourseId="+courseid;
        CustomVolleyRequest.getInstance(this).getJsonObject(url, new CustomVolleyRequest.VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Dismisses the progress dialog held by RequestQueueService first. Each getString
                // below throws JSONException on a missing key, so the assignments and setText
                // calls after that key do not run.
                RequestQueueService.cancelProgressDialog();
                courseName= jsonObject.getString("courseName");
                universityname=jsonObject.getString("universityName");
                locatoinarea1=jsonObject.getString("location");
                levelofStudy=jsonObject.getString("studyLevel");
                country1=jsonObject.getString("city")+","+jsonObject.getString("countryName");
                minqual=jsonObject.getString("minQualification");
                maxbacklogs=jsonObject.getString("maxBacklogs");
                sat=jsonObject.getString("sat");
                tofel=jsonObject.getString("toefl");
                if (jsonObject.getString("ielts").equalsIgnoreCase(""))
                {
                    ielts=jsonObject.getString("noBand");

                }
                else if (jsonObject.getString("noBand").equalsIgnoreCase("")){
                    ielts=jsonObject.getString("ielts");

                } else if (jsonObject.getString("noBand").equalsIgnoreCase("") && jsonObject.getString("ielts").equalsIgnoreCase("")){
                    textielts.setText("N/A");

                }
                else {
                    ielts=jsonObject.getString("ielts")+"/"+jsonObject.getString("noBand");

                }
                percentage=jsonObject.getString("percentageRequired");
                // Kept apart from the merged ielts string and shown in its own view.
                noband=jsonObject.getString("noBand");
                // Same merge rule as IELTS, using pte and noScore: "a/b" when both are present,
                // otherwise whichever one exists.
                if (jsonObject.getString("pte").equalsIgnoreCase(""))
                {
                    pte=jsonObject.getString("noScore");

                }
                else if (jsonObject.getString("noScore").equalsIgnoreCase("")){
                    pte=jsonObject.getString("pte");

                } else if (jsonObject.getString("noScore").equalsIgnoreCase("") && jsonObject.getString("pte").equalsIgnoreCase("")){
                    pte1.setText("N/A");

                }
                else {
                    pte=jsonObject.getString("pte")+"/"+jsonObject.getString("noScore");

                }
                tuitionFee = jsonObject.getLong("tuitionFee");

                money1 = new DecimalFormat("##,##,##0").format(tuitionFee);


                gre=jsonObject.getString("gre");
                currencytype=jsonObject.getString("currencyType");
                marreid=jsonObject.getString("marriedCandidates");
                sop=jsonObject.getString("sop");
                interview=jsonObject.getString("interview");
                career=jsonObject.getString("careerOptions");
                countyr=jsonObject.getString("countryName");
                duration=jsonObject.getString("duration");
                subject=jsonObject.getString("subjectName");
                exper=jsonObject.getString("experiance");
                pastvisa=jsonObject.getString("pastVisaRefusals");
                offer=jsonObject.getString("offerLetterAvgtime");
                coeavg=jsonObject.getString("coeAvgtime");
                entry=jsonObject.getString("entryCriteria");
                climate=jsonObject.getString("climaticConditions");
                intake=jsonObject.getString("intake");
                maxgap=jsonObject.getString("maxGap");



                txtCourseName.setText(courseName);
                if (intake.equals("")) {
                    inta.setText("N/A");
                } else {
                    inta.setText(intake);
                }
                if (minqual.equals("")) {
                    txtminqual.setText("N/A");
                } else {
                    txtminqual.setText(minqual);
                }
                if (maxbacklogs.equals("")) {
                    temaxbacklogs.setText("N/A");
                } else {
                    temaxbacklogs.setText(maxbacklogs);
                }
                if (ielts.equals("")) {
                    textielts.setText("N/A");
                } else {
                    textielts.setText(ielts);
                }
                if (percentage.equals("")) {
                    textpercent.setText("N/A");
                } else {
                    textpercent.setText(percentage);
                }
                if (duration.equals("")) {
                    textduration.setText("N/A");
                } else {
                    textduration.setText(duration);
                }
                if (maxgap.equals("")) {
                    maxgap1.setText("N/A");
                } else {
                    maxgap1.setText(maxgap);
                }

                if (pte.equals("")) {
                    pte1.setText("N/A");
                } else {
                    pte1.setText(pte);
                }
                if (noband.equals("")) {
                    noband1.setText("N/A");
                } else {
                    noband1.setText(noband);
                }
                // A zero fee shows "N/A". Otherwise the raw long is shown, ungrouped: currencyType
                // "USD" and fee 25000 give "USD 25000/Year".
                if (money1.equalsIgnoreCase("0")) {
                    fee1.setText("N/A");
                } else {
                    fee1.setText(currencytype + " " + tuitionFee + "/Year");
                }
                if (gre.equals("")) {
                    gre1.setText("N/A");
                } else {
                    gre1.setText(gre);
                }

                if (marreid.equals("")) {
                    married1.setText("N/A");
                } else {
                    married1.setText(marreid);
                }
                // sop, country, subject and university name skip the empty check, so an empty
                // value leaves that view blank instead of showing "N/A".
                sop1.setText(sop);
                if (interview.equals("")) {
                    interview1.setText("N/A");
                } else {
                    interview1.setText(interview);
                }
                if (career.equals("")) {
                    career1.setText("N/A");

                } else {
                    career1.setText(career);
                }
                county.setText(countyr);
                sub.setText(subject);
                if (exper.equals("")) {
                    exper1.setText("N/A");
                } else {
                    exper1.setText(exper);
                }
                if (pastvisa.equals("")) {
                    pastvisa1.setText("N/A");
                } else {
                    pastvisa1.setText(pastvisa);
                }
                if (offer.equals("")) {
                    offer1.setText("N/A");
                } else {
                    offer1.setText(offer);
                }
                if (coeavg.equals("")) {
                    avgtime.setText("N/A");
                } else {
                    avgtime.setText(coeavg);
                }
                if (entry.equals("")) {
                    entry1.setText("N/A");
                } else {
                    entry1.setText(entry);
                }
                if (climate.equals("")) {
                    climate1.setText("N/A");
                } else {
                    climate1.setText(climate);
                }
                if (sat.equals("")) {
                    satTv.setText("N/A");
                } else {
                    satTv.setText(sat);
                }
                if (tofel.equals("")) {
                    tofelTv.setText("N/A");
                } else {
                    tofelTv.setText(tofel);
                }
                tvuniversityname.setText(universityname);
                // Shows the area first, then country1's "city,country" text.
                tvlocatoin.setText(locatoinarea1 + ", " + country1);
            }

            @Override
            public void onRequestError(VolleyError error) {

                // Every VolleyError gives this same message, whatever its cause; no view is
                // changed.
                Toast.makeText(Applynow.this, "No Internet", Toast.LENGTH_SHORT).show();


            }
        });
    }

}
