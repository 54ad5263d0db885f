/*
 * Shows a student's extended profile and saves it back. On creation it reads the email extra and
 * fetches the stored details by email, filling each field and turning JSON nulls into blanks. The
 * date-of-birth field opens a picker limited to between 80 and 10 years before today. Save checks
 * eight mandatory fields, URL-encodes every field into one GET query, and closes the screen when
 * the server answers "success". A static progress dialog, shared by the show and remove helpers,
 * is open while a fetch or save request is pending.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreDetails extends AppCompatActivity {

    /**
     * These inputs are both filled from the fetch reply and read back when saving.
     */
    EditText passportnumber, qualifications, collagename, percentage, backlogs, fieldemployment, experience,
            pte, tofel, ielts, gre,fullname, specilization, yoc,surname;
    /**
     * dob and email are plain TextViews. dob gets its text only from the fetch reply or the date
     * picker, never from typing.
     */
    TextView myprofilestudentid,dob,email,mobilenumber;
    DatePickerDialog picker;
    Button btnSaveData;
    /**
     * After saveMyProfileDetails runs, these hold URL-encoded copies of the field texts, ready to
     * be concatenated into the query.
     */
    String semail, sfullname, smobilenumber, squalifications, scollagename, spercentage, sbacklogs,
            sfieldemployment, sexperience, spte, stofel, sielts, sgre,ssurname;
    String smyprofilestudentid,spassportnumber, sdob ,email1,fullname1, mobilenumber1,sspecilization,syoc;
    /**
     * Static and separate from LoginActivity's dialog; the two helpers below keep at most one
     * dialog here at a time.
     */
    private static ProgressDialog mProgressDialog;


    /**
     * Dismisses the shared dialog and clears the field, but only while it is showing. A hidden
     * dialog is left in place for reuse, and exceptions are printed rather than thrown.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();

        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a dialog on the first call and re-shows the same one afterwards. The cancelable flag
     * and context from the first creation stay in force until remove clears the field.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(isCancelable);
            }

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_details);

        /**
         * Get email,number and name from my profile.
         */
        email1 =getIntent().getStringExtra("email");
        fullname1 =getIntent().getStringExtra("fullName");
        mobilenumber1 =getIntent().getStringExtra("mobileNo");

        /**
         * Bind views.
         */
        myprofilestudentid = findViewById(R.id.myprofilestudentid);
        dob = findViewById(R.id.dob);
        surname = findViewById(R.id.surname);
        fullname = findViewById(R.id.fullname);
        email = findViewById(R.id.email);
        passportnumber = findViewById(R.id.passportnumber);
        mobilenumber = findViewById(R.id.mobilenumber);
        qualifications = findViewById(R.id.qualifications);
        collagename = findViewById(R.id.collagename);
        percentage = findViewById(R.id.percentage);
        backlogs = findViewById(R.id.backlogs);
        fieldemployment = findViewById(R.id.fieldemployment);
        experience = findViewById(R.id.experience);
        pte=findViewById(R.id.pte);
        tofel=findViewById(R.id.tofel);
        ielts=findViewById(R.id.ielts);
        gre=findViewById(R.id.gre);
        btnSaveData = findViewById(R.id.btnSaveData);
        specilization=findViewById(R.id.specilization);
        yoc=findViewById(R.id.yoc);

        // Called only after every view is bound, because the response handler writes straight into
        // these fields.
        fetchingJSON();
        btnSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              validateFields();
            }
        });
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cldr supplies today's date as the picker's starting point, while minCal and
                // maxCal are shifted below to make the selectable range.
                final Calendar maxCal = Calendar.getInstance();
                final Calendar minCal = Calendar.getInstance();
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                picker = new DatePickerDialog(MoreDetails.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1. Parts are not padded,
                                // so 5 March 2001 becomes "5/3/2001".
                                dob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, year, month, day);

                // The earliest selectable date is this same day 80 years ago.
                int m_edit_age = 80;
                minCal.add(Calendar.YEAR, -m_edit_age);
                long t =  minCal.getTimeInMillis();
                picker.getDatePicker().setMinDate(t);

                // The latest selectable date is this same day 10 years ago, so ages under ten
                // cannot be picked.
                int max_age = 10;
                maxCal.add(Calendar.YEAR, -max_age);
                long maxTime = maxCal.getTimeInMillis();
                picker.getDatePicker().setMaxDate(maxTime);

                picker.show();
            }
        });

        ImageView navagitionvie = findViewById(R.id.navagitionvie);
        /**
         * on click for navagation view back
         */
        navagitionvie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow behaves exactly like the system Back button.
                onBackPressed();
            }
        });
    }

    //validate all fields
    private void validateFields() {

        // Only these eight fields are mandatory, and a field counts as filled by length alone, so
        // spaces pass. Surname, passport, employment, experience and the test scores may be left
        // empty.
        if (qualifications.getText().toString().length() > 0
                && collagename.getText().toString().length() > 0
                && percentage.getText().toString().length() > 0
                && backlogs.getText().toString().length() > 0
                && specilization.getText().toString().length() > 0
                && yoc.getText().toString().length() > 0
                && fullname.getText().toString().length() > 0
                && dob.getText().toString().length() > 0) {
            saveMyProfileDetails();
        } else {
            Toast.makeText(MoreDetails.this, "Please enter all Mandatory fields!", Toast.LENGTH_SHORT).show();
            // Each empty field is flagged separately, so the user sees every missing entry at once
            // rather than only the first.
            if (qualifications.getText().toString().length() <= 0) {
                qualifications.setError("Please enter Qualification.");
            }

            if (collagename.getText().toString().length() <= 0) {
                collagename.setError("Please enter Collage Name.");
            }

            if (percentage.getText().toString().length() <= 0) {
                percentage.setError("Please enter Percentage.");
            }
            if (backlogs.getText().toString().length() <= 0) {
                backlogs.setError("Please enter Backlogs.");
            }
            if (specilization.getText().toString().length() <= 0) {
                specilization.setError("Please enter Specilization.");
            }
            if (yoc.getText().toString().length() <= 0) {
                yoc.setError("Please enter Year of Completion.");
            }
            if (fullname.getText().toString().length() <= 0) {
                fullname.setError("Please enter your Name.");
            }
            // setError on a TextView shows the error icon even though the field cannot be typed
            // into; the user clears it by picking a date.
            if (dob.getText().toString().length() <= 0) {
                dob.setError("Please enter you Data of Birth.");
            }
        }
    }

    /**
     * Save More Details of profile details sending server.
     */
    private void saveMyProfileDetails() {
        smyprofilestudentid = myprofilestudentid.getText().toString();
        sdob = dob.getText().toString();
        // Each value is encoded before concatenation so spaces, "&" and "/" cannot split the
        // query. For example, "5/3/2001" is sent as "5%2F3%2F2001".
        sdob = Uri.encode(sdob);
        ssurname = surname.getText().toString();
        ssurname = Uri.encode(ssurname);
        sfullname = fullname.getText().toString();
        sfullname = Uri.encode(sfullname);
        semail = email.getText().toString();
        semail = Uri.encode(semail);
        spassportnumber = passportnumber.getText().toString();
        spassportnumber = Uri.encode(spassportnumber);
        smobilenumber = mobilenumber.getText().toString();
        smobilenumber = Uri.encode(smobilenumber);
        squalifications = qualifications.getText().toString();
        squalifications = Uri.encode(squalifications);
        scollagename = collagename.getText().toString();
        scollagename = Uri.encode(scollagename);
        spercentage = percentage.getText().toString();
        spercentage = Uri.encode(spercentage);
        sbacklogs = backlogs.getText().toString();
        sbacklogs = Uri.encode(sbacklogs);
        sfieldemployment = fieldemployment.getText().toString();
        sfieldemployment = Uri.encode(sfieldemployment);
        sexperience = experience.getText().toString();
        sexperience = Uri.encode(sexperience);
        spte = pte.getText().toString();
        spte = Uri.encode(spte);
        stofel = tofel.getText().toString();
        stofel = Uri.encode(stofel);
        sielts = ielts.getText().toString();
        sielts = Uri.encode(sielts);
        sgre = gre.getText().toString();
        sgre = Uri.encode(sgre);
        sspecilization=specilization.getText().toString();
        sspecilization = Uri.encode(sspecilization);
        syoc=yoc.getText().toString();
        syoc = Uri.encode(syoc);
        // Opened before the request is queued; the success, failure, bad-JSON and network-error
        // paths each close it.
        showSimpleProgressDialog(this, "Loading...", "Please wait...", false);

        // Every value is placed in the query string of a GET. The parameter names are sent exactly
        // as written here, so changing any of them changes what the server receives.
        String url = "https://api.consultancy-service.example/API/StudentsAPI/WebPostStudentForm?DOB=" + sdob + "&SurName=" + ssurname + "&FullName=" + sfullname +
                "&Email=" + semail + "&PassportNumber=" + spassportnumber + "&MobileNo=" + smobilenumber + "&Qualification=" + squalifications + "&Universityname=" + scollagename
                + "&Percentage=" + spercentage + "&BackLogs=" + sbacklogs + "&ExperianceDetails=" + sfieldemployment + "&ExpYears=" + sexperience + "&PTE=" + spte + "&TOFEL=" + stofel + "&IELTS=" + sielts + "&GRE=" + sgre+"&Specialization="+sspecilization+"&YOC="+syoc;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject nj = new JSONObject(response);
                            // getString throws when msg is absent, which lands in the catch and
                            // shows the same retry toast as a non-success reply.
                            String mg = nj.getString("msg");
                            if (mg.equalsIgnoreCase("success")) {
                                removeSimpleProgressDialog();
                                // On success the screen closes and the user returns to the
                                // previous activity; nothing is passed back.
                                finish();
                            } else {
                                removeSimpleProgressDialog();
                                Toast.makeText(MoreDetails.this, "Try again after some time", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            removeSimpleProgressDialog();
                            Toast.makeText(MoreDetails.this, "Try again after some time", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeSimpleProgressDialog();
                Toast.makeText(getApplicationContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        //adding our stringrequest to queue
        Volley.newRequestQueue(MoreDetails.this).add(stringRequest);
    }

    /**
     * fetching json values from server.
     */
    private void fetchingJSON() {
        // The dialog opens before the lookup and is closed as soon as any reply arrives, before
        // parsing. A malformed body therefore cannot leave it on screen.
        showSimpleProgressDialog(this, "Loading...", "Please wait...", false);
        String url = "https://api.consultancy-service.example/API/StudentsAPI/GetStudentDetailsByEmail?Email=" + Uri.encode(email1);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            removeSimpleProgressDialog();
                            JSONObject nj = new JSONObject(response);
                            myprofilestudentid.setText(nj.optString("studentId"));
                            // isNull is true for both a missing key and a JSON null, so either
                            // case shows a blank instead of the text "null".
                            dob.setText(nj.isNull("dOB") ? "" : nj.optString("dOB"));
                            surname.setText(nj.isNull("surName") ? "" : nj.optString("surName"));
                            // These four keys are not null-checked; optString yields "" for a
                            // missing key but the text "null" for a JSON null.
                            fullname.setText(nj.optString("fullName"));
                            email.setText(nj.optString("email"));
                            passportnumber.setText(nj.isNull("passportNumber") ? "" : nj.optString("passportNumber"));
                            mobilenumber.setText(nj.optString("mobileNo"));
                            qualifications.setText(nj.isNull("qualification") ? "" : nj.optString("qualification"));
                           collagename.setText(nj.isNull("universityname") ? "" : nj.optString("universityname"));
                            percentage.setText(nj.isNull("percentage") ? "" : nj.optString("percentage"));
                            // backLogs and expYears are tested by their text instead: a JSON null,
                            // or the string "null", is blanked, and a missing key already yields
                            // "".
                            if(nj.optString("backLogs").equals("null")){
                                backlogs.setText("");
                            }else {
                                backlogs.setText(nj.optString("backLogs"));
                            }
                            fieldemployment.setText(nj.isNull("experianceDetails") ? "" : nj.optString("experianceDetails"));
                            if(nj.optString("expYears").equals("null")){
                                experience.setText("");
                            }else {
                                experience.setText(nj.optString("expYears"));
                            }
                            pte.setText(nj.isNull("pTE") ? "" : nj.optString("pTE"));
                            tofel.setText(nj.isNull("tOFEL") ? "" : nj.optString("tOFEL"));
                            ielts.setText(nj.isNull("iELTS") ? "" : nj.optString("iELTS"));
                          gre.setText(nj.isNull("gRE") ? "" : nj.optString("gRE"));
                          specilization.setText(nj.isNull("specialization") ? "" : nj.optString("specialization"));
                          yoc.setText(nj.isNull("yearOfCompletion") ? "" : nj.optString("yearOfCompletion"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the dialog and shows the Volley message, or "Error" when it has none; the
                // form stays open and editable.
                removeSimpleProgressDialog();
                Toast.makeText(getApplicationContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        //adding our stringrequest to queue
        Volley.newRequestQueue(this).add(stringRequest);
    }


}
