/*
 * Collects a study application for an enquiry through seven pickers and, on submit, first moves
 * the enquiry into the CRM and then files the application under the student id that the move
 * returns. Country, university, study level, subject and course form a chain: each request is
 * built from the ids picked before it, each later picker's click handler refuses to open until the
 * field before it has text, and picking an earlier link clears every later chain field through
 * startOverAfter. Intake and status load from the master list endpoint with no prerequisite, and
 * choosing a course also fills the intake from that course's details. Every picker follows one
 * path: a tap shows its own loading dialog, a loader fills the shared id and name lists from JSON,
 * a chooser swaps the loading dialog for a single-choice dialog, and OK copies the picked name
 * into the field. The picked ids live in instance fields that the later loaders and submit read.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.NewMyApplications;
import com.lanlezo.counsellor_lanlezo.R;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that keeps each picker's state in instance fields declared next to its loader,
 * except the id and name lists, which are static.
 */
public class AddNewMyApplications2 extends AppCompatActivity {
    Button btnsubmit;
    /**
     * Pick fields; a tap opens the matching picker, and their text, not the stored ids, is what
     * the submit handler validates.
     */
    EditText status,intake,fieldofstudy,universitycourse,studylevel,university,country;
    /**
     * Single loading dialog shared through the two static helpers below; null means none has been
     * made yet or the last one was dismissed by removeSimpleProgressDialog.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * leadid and fullName come from the launching intent; studentid and fullName are then set from
     * the move reply and handed to the next screen, and updatecrmApi holds the last move URL.
     */
    String sfieldofstudy,sintake,sstatus,studentid,suniversitycourse,sstudylevel,suiversity,scountry,updatecrmApi,leadid,fullName;
    /**
     * Display names per picker, index-aligned with the id list of the same suffix: 1 country, 12
     * university, 13 study level, 14 subject, 15 course, 16 intake, 17 status. They are static, so
     * every instance shares them, and onCreate replaces them.
     */
    public static ArrayList<String> studentstudyTreatmentfor1, studentstudyTreatmentfor12, studentstudyTreatmentfor13, studentstudyTreatmentfor14, studentstudyTreatmentfor15,studentstudyTreatmentfor16,studentstudyTreatmentfor17;
    /**
     * Ids as strings per picker; entry i here belongs to name i in the matching name list. Status
     * has no separate id and stores its name here as well.
     */
    public static ArrayList<String> studentstudyTreatmentforid1, studentstudyTreatmentforid12, studentstudyTreatmentforid13, studentstudyTreatmentforid14, studentstudyTreatmentforid15,studentstudyTreatmentforid16,studentstudyTreatmentforid17;

    /**
     * One loading dialog per picker, with the same suffixes as the lists. Each is created and
     * shown by its field's click handler and dismissed when its picker opens or its load fails.
     */
    ProgressDialog courseSearchProgressDialog1,courseSearchProgressDialog12,courseSearchProgressDialog13,courseSearchProgressDialog14,courseSearchProgressDialog15,courseSearchProgressDialog16,courseSearchProgressDialog17;

    /**
     * Reads the enquiry from the intent, binds the views, creates fresh lists and wires the
     * submit, picker and back handlers; no request is sent until a field is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_my_applications);
        // leadid names the enquiry that moveToCRM moves; fullName feeds the title until the move
        // reply replaces it.
        leadid=getIntent().getStringExtra("leadid");
        fullName=getIntent().getStringExtra("fullName");
        btnsubmit = findViewById(R.id.btnsubmit);
        status=findViewById(R.id.status);
        intake=findViewById(R.id.intake);
        fieldofstudy=findViewById(R.id.fieldofstudy);
        universitycourse=findViewById(R.id.universitycourse);
        studylevel=findViewById(R.id.studylevel);
        university=findViewById(R.id.university);
        country=findViewById(R.id.country);
        // Because the lists are static, these assignments replace any lists an earlier instance
        // left behind rather than reusing them.
        studentstudyTreatmentforid1 = new ArrayList<String>();
        studentstudyTreatmentfor1 = new ArrayList<String>();
        studentstudyTreatmentforid12 = new ArrayList<String>();
        studentstudyTreatmentfor12 = new ArrayList<String>();
        studentstudyTreatmentforid13 = new ArrayList<String>();
        studentstudyTreatmentfor13 = new ArrayList<String>();
        studentstudyTreatmentforid14 = new ArrayList<String>();
        studentstudyTreatmentfor14 = new ArrayList<String>();
        studentstudyTreatmentforid15 = new ArrayList<String>();
        studentstudyTreatmentfor15 = new ArrayList<String>();
        studentstudyTreatmentforid16 = new ArrayList<String>();
        studentstudyTreatmentfor16 = new ArrayList<String>();
        studentstudyTreatmentforid17 = new ArrayList<String>();
        studentstudyTreatmentfor17 = new ArrayList<String>();
        TextView tv = findViewById(R.id.batches_test_title);
        // String concatenation renders a missing fullName extra as the text null in the title.
        tv.setText("Add Application ("+fullName+")");


        // Checks the fields in the order country, university, study level, course, field of study,
        // intake, status and stops at the first empty one with an error mark and a toast; with
        // country and university filled but study level empty, only study level is flagged. Only
        // the text is checked, not the stored ids.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(country.getText().toString())) {
                    country.setError("Please select country");
                    Toast.makeText(AddNewMyApplications2.this, "Please select country", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(university.getText().toString())) {
                    university.setError("Please select university");
                    Toast.makeText(AddNewMyApplications2.this, "Please select university", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(studylevel.getText().toString())) {
                    studylevel.setError("Please select study level");
                    Toast.makeText(AddNewMyApplications2.this, "Please select study level", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(universitycourse.getText().toString())) {
                    universitycourse.setError("Please select Course");
                    Toast.makeText(AddNewMyApplications2.this, "Please select course", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(fieldofstudy.getText().toString())) {
                    fieldofstudy.setError("Please select field of study");
                    Toast.makeText(AddNewMyApplications2.this, "Please select field of study", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(intake.getText().toString())) {
                    intake.setError("Please select intake");
                    Toast.makeText(AddNewMyApplications2.this, "Please select intake", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(status.getText().toString())) {
                    status.setError("Please select status");
                    Toast.makeText(AddNewMyApplications2.this, "Please select status", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The application is sent by submit only after the move reports success, so
                    // every press of the button repeats the move first.
                    moveToCRM(leadid);
                }
            }
        });

        // Status has no prerequisite. A new non-cancelable loading dialog is made on every tap and
        // kept in its field so the loader's callbacks and the chooser can dismiss it.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseSearchProgressDialog17 = new ProgressDialog(AddNewMyApplications2.this);
                courseSearchProgressDialog17.setMessage("Loading Data....");
                courseSearchProgressDialog17.setCancelable(false);
                courseSearchProgressDialog17.show();
                loadStatus();

            }
        });

        // Intake has no prerequisite either; the field can also be filled without this picker when
        // a course is chosen.
        intake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseSearchProgressDialog16 = new ProgressDialog(AddNewMyApplications2.this);
                courseSearchProgressDialog16.setMessage("Loading Data....");
                courseSearchProgressDialog16.setCancelable(false);
                courseSearchProgressDialog16.show();
                loadIntake();
            }
        });

        // Only the field just before in the chain is checked; that field gets text only when its
        // own OK found a pick, and startOverAfter blanks this one whenever an earlier link
        // changes.
        universitycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fieldofstudy.getText().toString())) {
                    Toast.makeText(AddNewMyApplications2.this, "Please select Field Study first", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    courseSearchProgressDialog15 = new ProgressDialog(AddNewMyApplications2.this);
                    courseSearchProgressDialog15.setMessage("Loading Data....");
                    courseSearchProgressDialog15.setCancelable(false);
                    courseSearchProgressDialog15.show();
                    loadUniversityCourse();
                }

            }
        });


        // Field of study needs a study level, whose id goes into the subject request along with
        // the university and country ids.
        fieldofstudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(studylevel.getText().toString())) {
                    Toast.makeText(AddNewMyApplications2.this, "Please select Study Level first", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    courseSearchProgressDialog14 = new ProgressDialog(AddNewMyApplications2.this);
                    courseSearchProgressDialog14.setMessage("Loading Data....");
                    courseSearchProgressDialog14.setCancelable(false);
                    courseSearchProgressDialog14.show();
                    loadFieldofStudy();
                }

            }
        });

        // Study level needs a university; its request sends both the university and the country
        // id.
        studylevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(university.getText().toString())) {
                    Toast.makeText(AddNewMyApplications2.this, "Please select University first", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    courseSearchProgressDialog13 = new ProgressDialog(AddNewMyApplications2.this);
                    courseSearchProgressDialog13.setMessage("Loading Data....");
                    courseSearchProgressDialog13.setCancelable(false);
                    courseSearchProgressDialog13.show();
                    loadStudyLevel();
                }

            }
        });

       // University needs a country, whose id filters the university request.
       university.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(country.getText().toString())) {
                    Toast.makeText(AddNewMyApplications2.this, "Please select Country first", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    courseSearchProgressDialog12 = new ProgressDialog(AddNewMyApplications2.this);
                    courseSearchProgressDialog12.setMessage("Loading Data....");
                    courseSearchProgressDialog12.setCancelable(false);
                    courseSearchProgressDialog12.show();
                    loadUniversity();
                }

            }
        });

        // Country heads the chain and always opens; choosing a country clears every later chain
        // field.
        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseSearchProgressDialog1 = new ProgressDialog(AddNewMyApplications2.this);
                courseSearchProgressDialog1.setMessage("Loading Data....");
                courseSearchProgressDialog1.setCancelable(false);
                courseSearchProgressDialog1.show();
                loadCountry();
            }
        });

        // The back icon and the system back key both start the home screen and close this one, so
        // every pick is dropped.
        ImageView back = findViewById(R.id.navagitionvie);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AddNewMyApplications2.this, NewHomeActivity.class));
                finish();
            }
        });
    }

    /**
     * Starts the home screen explicitly rather than only finishing this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NewHomeActivity.class));
        finish();
    }

    /**
     * Moves the enquiry to the CRM for the user in NewHomeActivity.userid and, on a success reply,
     * keeps the returned student id and name and calls submit. The shared loading dialog stays up
     * until the reply; a success, another msg, bad JSON and a network error each remove it.
     */
    private void moveToCRM(final String leadid) {
        showSimpleProgressDialog(AddNewMyApplications2.this,"Loading...","Fetching Details",false);
        Log.e("strrrr","https://api.counsellor-portal.example/API/LandingEnquiriesAPI/MoveEnquiries?EnquiryIds=" + leadid + "&UserId=" + NewHomeActivity.userid);
        // The query values are concatenated as they are, so leadid must already be URL-safe.
        updatecrmApi = "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/MoveEnquiries?EnquiryIds=" + leadid + "&UserId=" + NewHomeActivity.userid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, updatecrmApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("strrrrr", ">>" +response);

                try {
                    // A reply that is not a JSON object lands in the catch below, which only
                    // removes the dialog and shows no toast.
                    JSONObject j = new JSONObject(response);
                    // The check ignores case, so success, Success and SUCCESS all pass; optString
                    // returns an empty string when msg is absent, which falls to the error branch.
                    if (j.optString("msg").equalsIgnoreCase("success")) {
                        removeSimpleProgressDialog();
                        // Both values replace the earlier ones; optString yields an empty string
                        // for a missing key, and that empty string is what submit would then send
                        // as StudentId.
                        studentid = j.optString("studentId");
                        fullName = j.optString("name");
                        Toast.makeText(AddNewMyApplications2.this, "Student has been moved to CRM successfully", Toast.LENGTH_SHORT).show();
                        // submit needs studentid, which is set only on this line above, so it must
                        // run after a successful move and not before.
                        submit();
                    }
                    else
                    {
                        Toast.makeText(AddNewMyApplications2.this, "Error", Toast.LENGTH_SHORT).show();
                        removeSimpleProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    removeSimpleProgressDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error in toast if it occurs

                removeSimpleProgressDialog();
                // getMessage can return null, in which case the fallback text Error is shown.
                Toast.makeText(getApplicationContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // A new request queue is created and started for this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the shared dialog if it is showing and then clears the reference, so the next show
     * builds a fresh one. A dialog that exists but is not showing keeps its reference. Exceptions
     * from dismissing, such as IllegalArgumentException for a window that is gone, are printed and
     * swallowed.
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
     * Creates and shows the shared dialog on first use, as ProgressDialog.show both builds and
     * shows it. Later calls reuse that same dialog, so the context, title and message passed in
     * take effect only when it is created.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(false);
            }


            // Covers a dialog that was created earlier but is no longer showing; it is shown again
            // with its first title and message.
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

    /**
     * Sends the application with the student id from the move and the picked chain ids; a Success
     * reply opens the student's applications screen and closes this one. Other replies and bad
     * JSON end with nothing shown, and a network failure shows an Error toast.
     */
    public void submit() {
        // Stays null only if the encoding in the block below throws.
        String url = null;
        try {
            // Intake is sent as field text, not as selectedIdsTreatmentfor16, because
            // loadCourseIntake can fill the intake field from course details without any intake
            // being picked. The two text values are URL-encoded as UTF-8; the ids are appended as
            // they are.
            url = "https://api.counsellor-portal.example/API/StudentsAPI/AddAppliCation?" +
                    "Email=" + NewHomeActivity.email +
                    "&StudentId=" + studentid +
                    "&Country=" + selectedIdsTreatmentfor1 +
                    "&University=" + selectedIdsTreatmentfor12 +
                    "&StudyLevel=" + selectedIdsTreatmentfor13 +
                    "&FieldoStudy=" + selectedIdsTreatmentfor14 +
                    "&UniversityCourseId=" + selectedIdsTreatmentfor15 +
                    "&Intake=" + URLEncoder.encode(intake.getText().toString(), "UTF-8") +
                    "&Status=" + URLEncoder.encode(status.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this catch is not expected to run. If it
            // did, url would stay null.
            e.printStackTrace();
        }

        // Concatenating an empty string makes a null url log as the text null.
        Log.e("strrr",url+"");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("strrrrr", ">>" + response);

                try {
                    JSONObject j = new JSONObject(response);
                    // Any other msg ends here silently, with no toast and the screen left open for
                    // another try.
                    if (j.optString("msg").equalsIgnoreCase("Success")) {
                        Toast.makeText(AddNewMyApplications2.this, "Application Added Successfully", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(AddNewMyApplications2.this, NewMyApplications.class);
                        // The next screen gets the id and name from the move reply, not the ones
                        // this screen was launched with.
                        i.putExtra("studentid",studentid);
                        i.putExtra("fullName",fullName);
                        startActivity(i);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddNewMyApplications2.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });


        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the master lists, fills the status lists from masterStatusList and opens the status
     * picker. A parse or network failure only dismisses the loading dialog.
     */
    public void loadStatus() {

        // loadIntake and loadCountry use this same master list URL; each reads its own array from
        // the reply.
        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/StudentsAPI/GetMasterStatusList",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply without a masterStatusList array throws just below, before
                            // the lists are cleared, so the entries from an earlier load survive.
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("masterStatusList");

                            // Both lists are cleared together so that name i stays paired with id
                            // i.
                            studentstudyTreatmentforid17.clear();
                            studentstudyTreatmentfor17.clear();

                            //Iterate the jsonArray and collect the ids and names
                            for (int i = 0; i < jsonArray.length(); i++) {


                                // A failure inside one entry is printed and the loop carries on
                                // with the next entry.
                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // The masterStatus1 text is stored in both lists, and that
                                    // same text is the label the picker shows.
                                    studentstudyTreatmentforid17.add(jsonObject.getString("masterStatus1"));
                                    studentstudyTreatmentfor17.add(jsonObject.getString("masterStatus1"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The label and checked arrays are built only while the flag is true.
                            // Nothing sets the status flag back, so only the first successful load
                            // builds them; later loads refill the lists but the picker keeps the
                            // first labels.
                            if (TreatmentforFirstExe17) {

                                // toArray copies the names, and the loop casts each back to
                                // String, the type setSingleChoiceItems takes; the new checked
                                // array starts all false.
                                Object[] objNames = studentstudyTreatmentfor17.toArray();
                                TreatmentforLength17 = studentstudyTreatmentfor17.size();
                                Treatmentfor17 = new String[TreatmentforLength17];
                                checkedTreatmentfor17 = new boolean[TreatmentforLength17];
                                for (int i = 0; i < objNames.length; i++) {
                                    Treatmentfor17[i] = (String) objNames[i];
                                }
                                // Clearing the flag stops later loads from rebuilding the arrays.
                                TreatmentforFirstExe17 = false;
                            }

                        // Reached only after the reply parsed; the chooser dismisses the loading
                        // dialog itself.
                        chooseStudyClickedTreatmentfor7();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Without this dismiss the non-cancelable dialog would stay up and
                            // block the screen.
                            courseSearchProgressDialog17.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Timeouts also land here, once the retries set below are used up.
                courseSearchProgressDialog17.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Each attempt may wait up to 20000 ms, with Volley's default retry count and backoff
        // multiplier, before the error listener runs.
        requestQueue.add(catalogRequest);
    }


    /**
     * Tap state per label, indexed by list position and written by the chooser's tap handler.
     */
    boolean[] checkedTreatmentfor17;
    /**
     * Labels the status picker shows, copied from the name list by the flag-guarded block in
     * loadStatus.
     */
    String[] Treatmentfor17;
    int TreatmentforLength17;
    /**
     * True until the first successful status load builds the arrays.
     */
    boolean TreatmentforFirstExe17 = true;
    /**
     * Kept in a field so the Cancel handler can reach the dialog.
     */
    AlertDialog mDialogStudy17 = null;
    /**
     * Status pick written on each tap, before OK; for status this id equals the name. Null until
     * the first tap.
     */
    String selectedIdsTreatmentfor17 = null;
    /**
     * Text that OK copies into the status field.
     */
    String selectedIdsTreatmentforNames17 = null;

    /**
     * Swaps the loading dialog for the status picker and installs a tap handler that records the
     * pick at once, before OK is pressed.
     */
    public void chooseStudyClickedTreatmentfor7() {
        courseSearchProgressDialog17.dismiss();
        mDialogStudy17 = onCreateStudyDialogTreatmentfor7(null);
        mDialogStudy17.show();
        final ListView listView = mDialogStudy17.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // In single-choice mode the ListView updates its checked item before
                        // calling this listener, so the value read is the state after the tap.
                        boolean currentCheck = listView
                                .isItemChecked(position);
                        checkedTreatmentfor17[position] = currentCheck;
                        // Cleared first so an unchecked tap leaves no pick; a checked tap then
                        // stores the id and the name at the same position.
                        selectedIdsTreatmentfor17 = null;
                        selectedIdsTreatmentforNames17 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor17 = studentstudyTreatmentforid17
                                    .get(position);
                            selectedIdsTreatmentforNames17 = studentstudyTreatmentfor17
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * Builds, without showing it, the status dialog: a single-choice list with no item preselected
     * (-1) plus OK and Cancel.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor7(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Status")
                .setSingleChoiceItems(Treatmentfor17, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // OK with no pick marks the field and shows an error toast; the dialog
                        // still closes, as AlertDialog buttons dismiss it, so the user must tap
                        // the field again.
                        if (selectedIdsTreatmentfor17 == null) {
                            status.setError("Please select Status");
                            Toasty.error(AddNewMyApplications2.this, "Please select Status", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            // Status feeds no other picker, so nothing is reset here.
                            status.setText("" + selectedIdsTreatmentforNames17);
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy17.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * Same flow as loadStatus, but reads intakesList, storing each numeric intakeId as text and
     * intakeName as the label.
     */
    public void loadIntake() {

        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/StudentsAPI/GetMasterStatusList",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("intakesList");

                            // Cleared only after intakesList was found; a reply without it keeps
                            // the previous intake entries.
                            studentstudyTreatmentforid16.clear();
                            studentstudyTreatmentfor16.clear();

                            //Iterate the jsonArray and collect the ids and names
                            for (int i = 0; i < jsonArray.length(); i++) {


                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // getInt followed by String.valueOf turns an id of 7 into "7",
                                    // the text form both id lists hold.
                                    studentstudyTreatmentforid16.add(String.valueOf(jsonObject.getInt("intakeId")));
                                    studentstudyTreatmentfor16.add(jsonObject.getString("intakeName"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Nothing resets the intake flag, so the labels are built once for the
                            // life of this activity.
                            if (TreatmentforFirstExe16) {

                                Object[] objNames = studentstudyTreatmentfor16.toArray();
                                TreatmentforLength16 = studentstudyTreatmentfor16.size();
                                Treatmentfor16 = new String[TreatmentforLength16];
                                checkedTreatmentfor16 = new boolean[TreatmentforLength16];
                                for (int i = 0; i < objNames.length; i++) {
                                    Treatmentfor16[i] = (String) objNames[i];
                                }
                                TreatmentforFirstExe16 = false;
                            }

                            // Opening the picker also dismisses the intake loading dialog.
                            chooseStudyClickedTreatmentfor6();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The non-cancelable dialog must be dismissed here, as the chooser is
                            // not reached.
                            courseSearchProgressDialog16.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure or timeout only dismisses the dialog; no message is shown.
                courseSearchProgressDialog16.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Same 20000 ms timeout and default retries as the other master list loads.
        requestQueue.add(catalogRequest);
    }


    boolean[] checkedTreatmentfor16;
    String[] Treatmentfor16;
    int TreatmentforLength16;
    boolean TreatmentforFirstExe16 = true;
    AlertDialog mDialogStudy16 = null;
    /**
     * Set by taps in the intake picker; loadCourseIntake writes the intake field but leaves this
     * value untouched.
     */
    String selectedIdsTreatmentfor16 = null;
    String selectedIdsTreatmentforNames16 = null;

    /**
     * Intake chooser: dismisses its loading dialog, shows the picker and records each tap.
     */
    public void chooseStudyClickedTreatmentfor6() {
        courseSearchProgressDialog16.dismiss();
        mDialogStudy16 = onCreateStudyDialogTreatmentfor6(null);
        mDialogStudy16.show();
        final ListView listView = mDialogStudy16.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        boolean currentCheck = listView
                                .isItemChecked(position);
                        // position indexes the shown labels, and the same index is read from both
                        // intake lists.
                        checkedTreatmentfor16[position] = currentCheck;
                        selectedIdsTreatmentfor16 = null;
                        selectedIdsTreatmentforNames16 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor16 = studentstudyTreatmentforid16
                                    .get(position);
                            selectedIdsTreatmentforNames16 = studentstudyTreatmentfor16
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * Intake dialog; OK with a pick overwrites whatever loadCourseIntake put in the field.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor6(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Intake")
                .setSingleChoiceItems(Treatmentfor16, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // With no tap since the lists were made, OK only flags the field and
                        // leaves its text as it was.
                        if (selectedIdsTreatmentfor16 == null) {
                            intake.setError("Please select Intake");
                            Toasty.error(AddNewMyApplications2.this, "Please select Intake", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            // The "" prefix turns the picked name into a plain string for setText.
                            intake.setText("" + selectedIdsTreatmentforNames16);
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy16.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * Fetches the courses for the picked subject, study level and university. Unlike the status,
     * intake and country loaders it also requires msg to equal success; any other msg empties the
     * course lists, dismisses the loading dialog and reports that no courses were found.
     */
    public void loadUniversityCourse() {
        // The three stored ids are sent as they are; the field of study check in the click handler
        // stands in for them, since that field gets text only when its OK finds a subject id.
        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/StudentsAPI/GetUniversityCoursesBySubjectId?SubjectId=" + selectedIdsTreatmentfor14 + "&StudyLevelId=" + selectedIdsTreatmentfor13 + "&UniversityId=" + selectedIdsTreatmentfor12,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // The course array is read before msg is checked, so a reply without
                            // universityCoursesList goes to the catch, which dismisses the dialog
                            // with no toast.
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("universityCoursesList");


                            // Cleared before the msg check, so a failure reply also drops courses
                            // from an earlier load.
                            studentstudyTreatmentforid15.clear();
                            studentstudyTreatmentfor15.clear();
                            // Case is ignored, so Success passes as well.
                            if (jsonRootObject.optString("msg").equalsIgnoreCase("success")) {

                                //Iterate the jsonArray and collect the ids and names
                                for (int i = 0; i < jsonArray.length(); i++) {


                                    try {

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // universityCourseId becomes the id that submit sends and
                                        // that loadCourseIntake looks up.
                                        studentstudyTreatmentforid15.add(String.valueOf(jsonObject.getInt("universityCourseId")));
                                        studentstudyTreatmentfor15.add(jsonObject.getString("courseName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // startOverAfter sets this flag back to true whenever an earlier
                                // link changes, so after a new subject is picked the next course
                                // load rebuilds the labels from that subject's courses instead of
                                // keeping the previous subject's list.
                                if (TreatmentforFirstExe15) {

                                    Object[] objNames = studentstudyTreatmentfor15.toArray();
                                    TreatmentforLength15 = studentstudyTreatmentfor15.size();
                                    Treatmentfor15 = new String[TreatmentforLength15];
                                    checkedTreatmentfor15 = new boolean[TreatmentforLength15];
                                    for (int i = 0; i < objNames.length; i++) {
                                        Treatmentfor15[i] = (String) objNames[i];
                                    }
                                    TreatmentforFirstExe15 = false;
                                }

                                // Opening the picker also dismisses the course loading dialog.
                                chooseStudyClickedTreatmentfor5();
                            }
                            else
                            {
                                // This branch dismisses the loading dialog itself because the
                                // chooser, which normally does it, is not called.
                                courseSearchProgressDialog15.dismiss();
                                Toast.makeText(AddNewMyApplications2.this, "No Courses found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure anywhere in the reply ends here without a toast.
                            courseSearchProgressDialog15.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure or timeout only dismisses the dialog.
                courseSearchProgressDialog15.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Uses the same 20000 ms timeout and default retries as the other picker loads.
        requestQueue.add(catalogRequest);
    }


    boolean[] checkedTreatmentfor15;
    String[] Treatmentfor15;
    int TreatmentforLength15;
    boolean TreatmentforFirstExe15 = true;
    AlertDialog mDialogStudy15 = null;
    /**
     * Course id sent as UniversityCourseId by submit and looked up by loadCourseIntake; cleared by
     * startOverAfter when any earlier link changes.
     */
    String selectedIdsTreatmentfor15 = null;
    String selectedIdsTreatmentforNames15 = null;

    /**
     * Course chooser: dismisses its loading dialog, shows the picker and records each tap.
     */
    public void chooseStudyClickedTreatmentfor5() {
        courseSearchProgressDialog15.dismiss();
        mDialogStudy15 = onCreateStudyDialogTreatmentfor5(null);
        mDialogStudy15.show();
        final ListView listView = mDialogStudy15.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        boolean currentCheck = listView
                                .isItemChecked(position);
                        // The same position picks both the id and the name from the course lists.
                        checkedTreatmentfor15[position] = currentCheck;
                        selectedIdsTreatmentfor15 = null;
                        selectedIdsTreatmentforNames15 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor15 = studentstudyTreatmentforid15
                                    .get(position);
                            selectedIdsTreatmentforNames15 = studentstudyTreatmentfor15
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * Course dialog; OK with a pick fills the field and then requests that course's intake.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor5(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Course List")
                .setSingleChoiceItems(Treatmentfor15, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // With no course tapped, OK flags the field and sends no intake request.
                        if (selectedIdsTreatmentfor15 == null) {
                            universitycourse.setError("Please select Course List");
                            Toasty.error(AddNewMyApplications2.this, "Please select Course List", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            // This runs before the intake request below, so the course name shows
                            // while the intake loads.
                            universitycourse.setText("" + selectedIdsTreatmentforNames15);
                            // fill the intake from the chosen course's details
                            loadCourseIntake(selectedIdsTreatmentfor15);
                        }

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy15.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * Fetches the details of the course whose id is passed in as courseId and copies its "intake"
     * value into the intake field. Any other reply, and any error, leaves the field unchanged.
     */
    private void loadCourseIntake(final String courseId) {
        // Logs the course id before the details request.
        Log.d("code", courseId);
        // Unlike the picker loaders, this request shows no loading dialog and keeps Volley's
        // default retry policy.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/StudentsAPI/GetCounrseDetailsById?UnivarsityCourseId=" + courseId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("strrrrr", ">>" + response);

                try {
                    JSONObject j = new JSONObject(response);
                    // Only a Success msg, in any case, writes the field; optString gives an empty
                    // string when intake is missing, which blanks the field.
                    if (j.optString("msg").equalsIgnoreCase("Success")) {
                        intake.setText("" + j.optString("intake"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Failures are ignored: the intake field keeps its text, which may be empty or an
            // intake picked earlier.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications2.this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the subjects offered for the picked study level, university and country and opens the
     * subject picker; like the course loader it requires msg success and otherwise reports that no
     * subjects were found.
     */
    public void loadFieldofStudy() {
        String url = "https://api.counsellor-portal.example/API/StudentsAPI/GetSubjectsByStudyLevelId?StudyLevelId=" + selectedIdsTreatmentfor13 + "&UniversityId=" + selectedIdsTreatmentfor12 + "&CountryId=" + selectedIdsTreatmentfor1;
        // Logs the full subject URL with all three ids.
        Log.e("Strrr",url);
        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply without subjectsList fails just below, before the lists are
                            // cleared or msg is checked, and the catch only dismisses the dialog.
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("subjectsList");


                            // Cleared before the msg check, so a failure reply also drops subjects
                            // from an earlier load.
                            studentstudyTreatmentforid14.clear();
                            studentstudyTreatmentfor14.clear();
                            if (jsonRootObject.optString("msg").equalsIgnoreCase("success")) {

                                //Iterate the jsonArray and collect the ids and names
                                for (int i = 0; i < jsonArray.length(); i++) {


                                    try {

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // subjectId is the id later sent as SubjectId to the
                                        // course loader.
                                        studentstudyTreatmentforid14.add(String.valueOf(jsonObject.getInt("subjectId")));
                                        studentstudyTreatmentfor14.add(jsonObject.getString("subjectName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // startOverAfter(1), (12) and (13) set this back to true, so a new
                                // country, university or study level makes the next load rebuild
                                // the subject labels.
                                if (TreatmentforFirstExe14) {

                                    Object[] objNames = studentstudyTreatmentfor14.toArray();
                                    TreatmentforLength14 = studentstudyTreatmentfor14.size();
                                    Treatmentfor14 = new String[TreatmentforLength14];
                                    checkedTreatmentfor14 = new boolean[TreatmentforLength14];
                                    for (int i = 0; i < objNames.length; i++) {
                                        Treatmentfor14[i] = (String) objNames[i];
                                    }
                                    TreatmentforFirstExe14 = false;
                                }

                                // Opening the picker also dismisses the subject loading dialog.
                                chooseStudyClickedTreatmentfor4();
                            }
                            else
                            {
                                // The dialog is dismissed here because the chooser is not reached
                                // on this branch.
                                courseSearchProgressDialog14.dismiss();
                                Toast.makeText(AddNewMyApplications2.this, "No Subjects Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure ends here without a toast.
                            courseSearchProgressDialog14.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure or timeout only dismisses the dialog.
                courseSearchProgressDialog14.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Same 20000 ms timeout and default retries as the other picker loads.
        requestQueue.add(catalogRequest);
    }


    boolean[] checkedTreatmentfor14;
    String[] Treatmentfor14;
    int TreatmentforLength14;
    boolean TreatmentforFirstExe14 = true;
    AlertDialog mDialogStudy14 = null;
    /**
     * Subject id; sent as SubjectId when loading courses and as FieldoStudy by submit.
     */
    String selectedIdsTreatmentfor14 = null;
    String selectedIdsTreatmentforNames14 = null;

    /**
     * Subject chooser: dismisses its loading dialog, shows the picker and records each tap.
     */
    public void chooseStudyClickedTreatmentfor4() {
        courseSearchProgressDialog14.dismiss();
        mDialogStudy14 = onCreateStudyDialogTreatmentfor4(null);
        mDialogStudy14.show();
        final ListView listView = mDialogStudy14.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        boolean currentCheck = listView
                                .isItemChecked(position);
                        // The same position picks both the id and the name from the subject lists.
                        checkedTreatmentfor14[position] = currentCheck;
                        selectedIdsTreatmentfor14 = null;
                        selectedIdsTreatmentforNames14 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor14 = studentstudyTreatmentforid14
                                    .get(position);
                            selectedIdsTreatmentforNames14 = studentstudyTreatmentfor14
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * Subject dialog; OK with a pick fills the field and clears the course through
     * startOverAfter(14).
     */
    public AlertDialog onCreateStudyDialogTreatmentfor4(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Field of study")
                .setSingleChoiceItems(Treatmentfor14, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (selectedIdsTreatmentfor14 == null) {
                            fieldofstudy.setError("Please select Field of study");
                            Toasty.error(AddNewMyApplications2.this, "Please select Field of study", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            fieldofstudy.setText("" + selectedIdsTreatmentforNames14);
                            // Runs only case 14 of the switch: the course field, its id and name,
                            // and its rebuild flag.
                            startOverAfter(14);
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy14.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * Loads study levels for the picked university and country from studyLevelsList, with no msg
     * check, and opens the study level picker.
     */
    public void loadStudyLevel() {

        // Both ids come from earlier picks and are appended as stored.
        String url="https://api.counsellor-portal.example/API/StudentsAPI/GetStudyLevelByUniversityId?UniversityId=" + selectedIdsTreatmentfor12 + "&CountryId=" + selectedIdsTreatmentfor1;

        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply without studyLevelsList goes to the catch, so the old study
                            // level entries stay in the lists.
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("studyLevelsList");


                            // Both lists are cleared together to keep ids and names aligned.
                            studentstudyTreatmentforid13.clear();
                            studentstudyTreatmentfor13.clear();

                            //Iterate the jsonArray and collect the ids and names
                            for (int i = 0; i < jsonArray.length(); i++) {


                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // studyLevelId is stored as text, the form later put into the
                                    // subject and course URLs.
                                    studentstudyTreatmentforid13.add(String.valueOf(jsonObject.getInt("studyLevelId")));
                                    studentstudyTreatmentfor13.add(jsonObject.getString("studyLevel"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // startOverAfter(1) and (12) set this back to true, so a new country
                            // or university rebuilds the study level labels.
                            if (TreatmentforFirstExe13) {

                                Object[] objNames = studentstudyTreatmentfor13.toArray();
                                TreatmentforLength13 = studentstudyTreatmentfor13.size();
                                Treatmentfor13 = new String[TreatmentforLength13];
                                checkedTreatmentfor13 = new boolean[TreatmentforLength13];
                                for (int i = 0; i < objNames.length; i++) {
                                    Treatmentfor13[i] = (String) objNames[i];
                                }
                                TreatmentforFirstExe13 = false;
                            }

                            // Opening the picker also dismisses the study level loading dialog.
                            chooseStudyClickedTreatmentfor3();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure ends here without a toast.
                            courseSearchProgressDialog13.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure or timeout only dismisses the dialog.
                courseSearchProgressDialog13.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Same 20000 ms timeout and default retries as the other picker loads.
        requestQueue.add(catalogRequest);
    }


    boolean[] checkedTreatmentfor13;
    String[] Treatmentfor13;
    int TreatmentforLength13;
    boolean TreatmentforFirstExe13 = true;
    AlertDialog mDialogStudy13 = null;
    /**
     * Study level id; sent as StudyLevelId to the subject and course loaders and as StudyLevel by
     * submit.
     */
    String selectedIdsTreatmentfor13 = null;
    String selectedIdsTreatmentforNames13 = null;

    /**
     * Study level chooser: dismisses its loading dialog, shows the picker and records each tap.
     */
    public void chooseStudyClickedTreatmentfor3() {
        courseSearchProgressDialog13.dismiss();
        mDialogStudy13 = onCreateStudyDialogTreatmentfor3(null);
        mDialogStudy13.show();
        final ListView listView = mDialogStudy13.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        boolean currentCheck = listView
                                .isItemChecked(position);
                        // The same position picks both the id and the name from the study level
                        // lists.
                        checkedTreatmentfor13[position] = currentCheck;
                        selectedIdsTreatmentfor13 = null;
                        selectedIdsTreatmentforNames13 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor13 = studentstudyTreatmentforid13
                                    .get(position);
                            selectedIdsTreatmentforNames13 = studentstudyTreatmentfor13
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * Study level dialog; OK with a pick fills the field and clears field of study and course.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor3(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Study Level")
                .setSingleChoiceItems(Treatmentfor13, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (selectedIdsTreatmentfor13 == null) {
                            studylevel.setError("Please select Study Level");
                            Toasty.error(AddNewMyApplications2.this, "Please select Study Level", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            studylevel.setText("" + selectedIdsTreatmentforNames13);
                            // Falls through cases 13 and 14, so field of study and course are
                            // cleared along with their ids and rebuild flags.
                            startOverAfter(13);
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy13.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * Loads the universities of the picked country from universitiesList, keyed by universityId
     * and universityName, and opens the university picker.
     */
    public void loadUniversity() {

        // CountryId is the country picker's stored id.
        String url="https://api.counsellor-portal.example/API/StudentsAPI/GetUniversityByCountryId?CountryId=" + selectedIdsTreatmentfor1;

        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply without universitiesList goes to the catch before the lists
                            // are cleared.
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("universitiesList");

                            // Both lists are cleared together to keep ids and names aligned.
                            studentstudyTreatmentforid12.clear();
                            studentstudyTreatmentfor12.clear();

                            //Iterate the jsonArray and collect the ids and names
                            for (int i = 0; i < jsonArray.length(); i++) {


                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // universityId is stored as text for the later chain URLs and
                                    // submit.
                                    studentstudyTreatmentforid12.add(String.valueOf(jsonObject.getInt("universityId")));
                                    studentstudyTreatmentfor12.add(jsonObject.getString("universityName"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only startOverAfter(1) sets this back to true. Switching from a
                            // country with 5 universities to one with 3 makes the flag true again,
                            // so the next load builds 3-label arrays that match the 3 refreshed
                            // list entries.
                            if (TreatmentforFirstExe12) {

                                Object[] objNames = studentstudyTreatmentfor12.toArray();
                                TreatmentforLength12 = studentstudyTreatmentfor12.size();
                                Treatmentfor12 = new String[TreatmentforLength12];
                                checkedTreatmentfor12 = new boolean[TreatmentforLength12];
                                for (int i = 0; i < objNames.length; i++) {
                                    Treatmentfor12[i] = (String) objNames[i];
                                }
                                TreatmentforFirstExe12 = false;
                            }

                            // Opening the picker also dismisses the university loading dialog.
                            chooseStudyClickedTreatmentfor2();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure ends here without a toast.
                            courseSearchProgressDialog12.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure or timeout only dismisses the dialog.
                courseSearchProgressDialog12.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Same 20000 ms timeout and default retries as the other picker loads.
        requestQueue.add(catalogRequest);
    }


    boolean[] checkedTreatmentfor12;
    String[] Treatmentfor12;
    int TreatmentforLength12;
    boolean TreatmentforFirstExe12 = true;
    AlertDialog mDialogStudy12 = null;
    /**
     * University id; used in the study level, subject and course requests and sent as University
     * by submit.
     */
    String selectedIdsTreatmentfor12 = null;
    String selectedIdsTreatmentforNames12 = null;

    /**
     * University chooser: dismisses its loading dialog, shows the picker and records each tap.
     */
    public void chooseStudyClickedTreatmentfor2() {
        courseSearchProgressDialog12.dismiss();
        mDialogStudy12 = onCreateStudyDialogTreatmentfor2(null);
        mDialogStudy12.show();
        final ListView listView = mDialogStudy12.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        boolean currentCheck = listView
                                .isItemChecked(position);
                        // The same position picks both the id and the name from the university
                        // lists.
                        checkedTreatmentfor12[position] = currentCheck;
                        selectedIdsTreatmentfor12 = null;
                        selectedIdsTreatmentforNames12 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor12 = studentstudyTreatmentforid12
                                    .get(position);
                            selectedIdsTreatmentforNames12 = studentstudyTreatmentfor12
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * University dialog; OK with a pick fills the field and clears study level, field of study and
     * course.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select University")
                .setSingleChoiceItems(Treatmentfor12, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (selectedIdsTreatmentfor12 == null) {
                            university.setError("Please select University");
                            Toasty.error(AddNewMyApplications2.this, "Please select University", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            university.setText("" + selectedIdsTreatmentforNames12);
                            // Cases 12, 13 and 14 run, so study level, field of study and course
                            // are cleared.
                            startOverAfter(12);
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy12.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * Fills the country lists from the master list reply's countrieslist array and opens the
     * country picker.
     */
    public void loadCountry() {

        final StringRequest catalogRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/StudentsAPI/GetMasterStatusList",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply without countrieslist goes to the catch before the lists are
                            // cleared.
                            JSONObject jsonRootObject = new JSONObject(response);

                            //Get the instance of JSONArray that contains JSONObjects
                            JSONArray jsonArray = jsonRootObject.getJSONArray("countrieslist");

                            // Both lists are cleared together to keep ids and names aligned.
                            studentstudyTreatmentforid1.clear();
                            studentstudyTreatmentfor1.clear();

                            //Iterate the jsonArray and collect the ids and names
                            for (int i = 0; i < jsonArray.length(); i++) {


                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // countryId is stored as text, the form every later chain URL
                                    // and submit use.
                                    studentstudyTreatmentforid1.add(String.valueOf(jsonObject.getInt("countryId")));
                                    studentstudyTreatmentfor1.add(jsonObject.getString("countryName"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Nothing sets the country flag back, so the labels built on the first
                            // load serve for the life of this activity.
                            if (TreatmentforFirstExe1) {

                                Object[] objNames = studentstudyTreatmentfor1.toArray();
                                TreatmentforLength1 = studentstudyTreatmentfor1.size();
                                Treatmentfor1 = new String[TreatmentforLength1];
                                checkedTreatmentfor1 = new boolean[TreatmentforLength1];
                                for (int i = 0; i < objNames.length; i++) {
                                    Treatmentfor1[i] = (String) objNames[i];
                                }
                                TreatmentforFirstExe1 = false;
                            }

                            // Opening the picker also dismisses the country loading dialog.
                            chooseStudyClickedTreatmentfor();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure ends here without a toast.
                            courseSearchProgressDialog1.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure or timeout only dismisses the dialog.
                courseSearchProgressDialog1.dismiss();

            }
        }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        catalogRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Same 20000 ms timeout and default retries as the other picker loads.
        requestQueue.add(catalogRequest);
    }


    boolean[] checkedTreatmentfor1;
    String[] Treatmentfor1;
    int TreatmentforLength1;
    boolean TreatmentforFirstExe1 = true;
    AlertDialog mDialogStudy1 = null;
    /**
     * Country id; used by the university, study level and subject requests and sent as Country by
     * submit.
     */
    String selectedIdsTreatmentfor1 = null;
    String selectedIdsTreatmentforNames1 = null;

    /**
     * Country chooser: dismisses its loading dialog, shows the picker and records each tap.
     */
    public void chooseStudyClickedTreatmentfor() {
        courseSearchProgressDialog1.dismiss();
        mDialogStudy1 = onCreateStudyDialogTreatmentfor(null);
        mDialogStudy1.show();
        final ListView listView = mDialogStudy1.getListView();
        listView
                .setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        boolean currentCheck = listView
                                .isItemChecked(position);
                        // The same position picks both the id and the name from the country lists.
                        checkedTreatmentfor1[position] = currentCheck;
                        selectedIdsTreatmentfor1 = null;
                        selectedIdsTreatmentforNames1 = null;
                        if (currentCheck) {
                            selectedIdsTreatmentfor1 = studentstudyTreatmentforid1
                                    .get(position);
                            selectedIdsTreatmentforNames1 = studentstudyTreatmentfor1
                                    .get(position);
                        }
                    }
                });
    }

    /**
     * Country dialog; OK with a pick fills the field and clears all later chain fields.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Country")
                .setSingleChoiceItems(Treatmentfor1, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (selectedIdsTreatmentfor1 == null) {
                            country.setError("Please select country");
                            Toasty.error(AddNewMyApplications2.this, "Please select country", Toast.LENGTH_SHORT, true).show();
                        }
                        else
                        {
                            country.setText(""+ selectedIdsTreatmentforNames1);
                            // Runs the whole switch from case 1, so all four later chain fields
                            // are cleared; intake and status are kept.
                            startOverAfter(1);
                        }

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialogStudy1.dismiss();
                            }
                        });


        return builder.create();
    }

    /**
     * The picks after this one in the chain country, university, study level, subject, course
     * depend on it: they start over, and their pickers rebuild their lists on their next load.
     */
    private void startOverAfter(int picker) {
        // The cases have no break, so each entry point also runs every case below it:
        // startOverAfter(12) clears study level, field of study and course but leaves university
        // alone. Any other value, such as 15, matches no case and changes nothing.
        switch (picker) {
            case 1:
                // A blank field also blocks the next picker until this one is picked again.
                university.setText("");
                selectedIdsTreatmentfor12 = null;
                selectedIdsTreatmentforNames12 = null;
                // The next university load then builds its labels from the new country's list.
                TreatmentforFirstExe12 = true;
            case 12:
                // Blanking study level keeps the field of study picker closed until a study level
                // is picked again.
                studylevel.setText("");
                selectedIdsTreatmentfor13 = null;
                selectedIdsTreatmentforNames13 = null;
                // The next study level load then rebuilds its labels for the new university or
                // country.
                TreatmentforFirstExe13 = true;
            case 13:
                // Blanking field of study keeps the course picker closed until a subject is picked
                // again.
                fieldofstudy.setText("");
                selectedIdsTreatmentfor14 = null;
                selectedIdsTreatmentforNames14 = null;
                // The next subject load then rebuilds its labels for the new earlier picks.
                TreatmentforFirstExe14 = true;
            case 14:
                // The course is blanked, but an intake that loadCourseIntake filled from the old
                // course stays in its field.
                universitycourse.setText("");
                selectedIdsTreatmentfor15 = null;
                selectedIdsTreatmentforNames15 = null;
                // The next course load then rebuilds its labels for the new subject, study level
                // or university.
                TreatmentforFirstExe15 = true;
        }
    }
}
