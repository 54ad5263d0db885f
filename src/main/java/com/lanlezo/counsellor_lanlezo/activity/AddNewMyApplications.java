/*
 * Puts together one study application for a student by having the user pick a country, university,
 * study level, field of study, course, intake and status, then sends it with a GET request. Each
 * pick opens its own server-loaded single-choice dialog. The pickers share one pattern: a load
 * method fills parallel id and name lists, builds a display array, and opens a dialog whose row
 * taps set a selected id and name, which OK copies into the matching field. Country, university,
 * study level, field of study and course form a chain: each picker refuses to open until the field
 * before it has text, and each of the first four picks clears the picks after it through
 * startOverAfter. The selected ids, with the intake and status text, make up the query string that
 * submit sends; the back key and the navigation icon both return to NewMyApplications with the
 * same student extras.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
 * The seven pickers are numbered by field suffix: 1 is country, 12 university, 13 study level, 14
 * field of study, 15 course, 16 intake and 17 status, as the dialog titles and the fields each OK
 * button writes show.
 */
public class AddNewMyApplications extends AppCompatActivity {

    Button btnsubmit;
    String studentid,fullName;
    /**
     * These fields act as tap targets that open the pickers. Their text is what the submit button
     * checks, and for intake and status it is also the value that gets sent.
     */
    EditText status,intake,fieldofstudy,universitycourse,studylevel,university,country;
    /**
     * One progress dialog per picker, made anew on each tap. The matching load's success,
     * parse-failure and network-error paths each dismiss it, and it cannot be cancelled by the
     * user.
     */
    ProgressDialog courseSearchProgressDialog1,courseSearchProgressDialog12,courseSearchProgressDialog13,courseSearchProgressDialog14,courseSearchProgressDialog15,courseSearchProgressDialog16,courseSearchProgressDialog17;

    /**
     * Country picker state. The entry at index i of the id list and the name list describe the
     * same country. Both are static, so they belong to the class rather than to one screen, and
     * onCreate replaces them with new empty lists.
     */
    public static ArrayList<String> studentstudyTreatmentforid1;
    public static ArrayList<String> studentstudyTreatmentfor1;
    /**
     * One flag per row of the country display array, sized with it; a row tap writes only the flag
     * for the tapped position.
     */
    boolean[] checkedTreatmentfor1;
    /**
     * Number of names present when the display array was last built, not the current size of the
     * name list.
     */
    int TreatmentforLength1 = 0;
    /**
     * Names shown in the country dialog, copied from the name list only while
     * TreatmentforFirstExe1 is true.
     */
    String[] Treatmentfor1;
    /**
     * True until the first successful country load builds Treatmentfor1. startOverAfter never sets
     * this one back, so later loads refresh the lists but the dialog keeps showing the first
     * build.
     */
    boolean TreatmentforFirstExe1 = true;
    /**
     * The country dialog currently built; the Cancel button dismisses it through this field.
     */
    AlertDialog mDialogStudy1 = null;
    /**
     * Id of the tapped country, or null when no row is checked. It is pasted as text into the
     * university, study level, subject and submit URLs, so a null id shows up there as the word
     * null.
     */
    String selectedIdsTreatmentfor1 = null;
    /**
     * Name of the tapped country; the OK button writes it into the country field.
     */
    String selectedIdsTreatmentforNames1 = null;

    /**
     * University picker state, laid out like the country group. startOverAfter(1) clears its
     * selection and sets its FirstExe flag back to true.
     */
    public static ArrayList<String> studentstudyTreatmentforid12;
    public static ArrayList<String> studentstudyTreatmentfor12;
    boolean[] checkedTreatmentfor12;
    int TreatmentforLength12 = 0;
    String[] Treatmentfor12;
    boolean TreatmentforFirstExe12 = true;
    AlertDialog mDialogStudy12 = null;
    String selectedIdsTreatmentfor12 = null;
    String selectedIdsTreatmentforNames12 = null;

    /**
     * Study level picker state, laid out like the country group; a new country or university pick
     * resets it.
     */
    public static ArrayList<String> studentstudyTreatmentforid13;
    public static ArrayList<String> studentstudyTreatmentfor13;
    boolean[] checkedTreatmentfor13;
    int TreatmentforLength13 = 0;
    String[] Treatmentfor13;
    boolean TreatmentforFirstExe13 = true;
    AlertDialog mDialogStudy13 = null;
    String selectedIdsTreatmentfor13 = null;
    String selectedIdsTreatmentforNames13 = null;

    /**
     * Field of study picker state; the ids come from subjectId, so this selection is sent as the
     * subject and FieldoStudy id. A new country, university or study level pick resets it.
     */
    public static ArrayList<String> studentstudyTreatmentforid14;
    public static ArrayList<String> studentstudyTreatmentfor14;
    boolean[] checkedTreatmentfor14;
    int TreatmentforLength14 = 0;
    String[] Treatmentfor14;
    boolean TreatmentforFirstExe14 = true;
    AlertDialog mDialogStudy14 = null;
    String selectedIdsTreatmentfor14 = null;
    String selectedIdsTreatmentforNames14 = null;

    /**
     * Course picker state. Its selected id is sent as UniversityCourseId and also drives
     * loadCourseIntake. Any of the four earlier picks resets it.
     */
    public static ArrayList<String> studentstudyTreatmentforid15;
    public static ArrayList<String> studentstudyTreatmentfor15;
    boolean[] checkedTreatmentfor15;
    int TreatmentforLength15 = 0;
    String[] Treatmentfor15;
    boolean TreatmentforFirstExe15 = true;
    AlertDialog mDialogStudy15 = null;
    String selectedIdsTreatmentfor15 = null;
    String selectedIdsTreatmentforNames15 = null;

    /**
     * Intake picker state. Nothing sets TreatmentforFirstExe16 back to true, so its display array
     * is built once for each instance of this screen.
     */
    public static ArrayList<String> studentstudyTreatmentforid16;
    public static ArrayList<String> studentstudyTreatmentfor16;
    boolean[] checkedTreatmentfor16;
    int TreatmentforLength16 = 0;
    String[] Treatmentfor16;
    boolean TreatmentforFirstExe16 = true;
    AlertDialog mDialogStudy16 = null;
    String selectedIdsTreatmentfor16 = null;
    String selectedIdsTreatmentforNames16 = null;

    /**
     * Status picker state. Each entry's id and name are both read from masterStatus1, so the two
     * lists hold the same strings. Like intake, its display array is built once per instance.
     */
    public static ArrayList<String> studentstudyTreatmentforid17;
    public static ArrayList<String> studentstudyTreatmentfor17;
    boolean[] checkedTreatmentfor17;
    int TreatmentforLength17 = 0;
    String[] Treatmentfor17;
    boolean TreatmentforFirstExe17 = true;
    AlertDialog mDialogStudy17 = null;
    String selectedIdsTreatmentfor17 = null;
    String selectedIdsTreatmentforNames17 = null;

    String scountry,suiversity,sstudylevel,sfieldofstudy,suniversitycourse,sintake,sstatus;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_my_applications);

        // getStringExtra gives null for an absent extra. A null id or name is then concatenated as
        // the text null into the title, the submit URL and the extras passed back.
        studentid = getIntent().getStringExtra("studentid");
        fullName = getIntent().getStringExtra("fullName");

        btnsubmit=findViewById(R.id.btnsubmit);

        status=findViewById(R.id.status);
        intake=findViewById(R.id.intake);
        fieldofstudy=findViewById(R.id.fieldofstudy);
        universitycourse=findViewById(R.id.universitycourse);
        studylevel=findViewById(R.id.studylevel);
        university=findViewById(R.id.university);
        country=findViewById(R.id.country);

        // Each picker gets an empty id list and name list here, before any load can run. The load
        // callbacks clear and refill these same list objects.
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

        TextView batches_test_title=findViewById(R.id.batches_test_title);
        // Example: a fullName of Sam Lee gives the title Add Application (Sam Lee).
        batches_test_title.setText("Add Application ("+fullName+")");

        // Checks that every field has text before sending, in this order: country, university,
        // study level, course, field of study, intake, status. Only the first empty field gets an
        // error mark and a toast; the later ones are not looked at until it is filled.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(country.getText().toString()))
                {
                    country.setError("Please select country");
                    Toast.makeText(AddNewMyApplications.this, "Please select country", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(university.getText().toString()))
                {
                    university.setError("Please select university");
                    Toast.makeText(AddNewMyApplications.this, "Please select university", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(studylevel.getText().toString()))
                {
                    studylevel.setError("Please select study level");
                    Toast.makeText(AddNewMyApplications.this, "Please select study level", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(universitycourse.getText().toString()))
                {
                    universitycourse.setError("Please select course");
                    Toast.makeText(AddNewMyApplications.this, "Please select course", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(fieldofstudy.getText().toString()))
                {
                    fieldofstudy.setError("Please select field of study");
                    Toast.makeText(AddNewMyApplications.this, "Please select field of study", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(intake.getText().toString()))
                {
                    intake.setError("Please select intake");
                    Toast.makeText(AddNewMyApplications.this, "Please select intake", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(status.getText().toString()))
                {
                    status.setError("Please select status");
                    Toast.makeText(AddNewMyApplications.this, "Please select status", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Reached only when all seven fields have text. The selected ids themselves
                    // are not checked here; submit reads them as they stand.
                    submit();
                }
            }
        });

        // Status needs no earlier pick, so a tap always starts a load.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This progress dialog cannot be cancelled. It stays up until
                // chooseStudyClickedTreatmentfor7() dismisses it after the list arrives, or the
                // load fails.
                courseSearchProgressDialog17 = new ProgressDialog(AddNewMyApplications.this);
                courseSearchProgressDialog17.setMessage("Loading Data....");
                courseSearchProgressDialog17.setCancelable(false);
                courseSearchProgressDialog17.show();
                loadStatus();

            }
        });

        // Intake needs no earlier pick. Its text can also be filled without this dialog, by
        // loadCourseIntake after a course is chosen.
        intake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseSearchProgressDialog16 = new ProgressDialog(AddNewMyApplications.this);
                courseSearchProgressDialog16.setMessage("Loading Data....");
                courseSearchProgressDialog16.setCancelable(false);
                courseSearchProgressDialog16.show();
                loadIntake();

            }
        });

        // Course needs the field of study text to be non-empty. Only the text is checked, not the
        // selected subject id, but both are cleared together by startOverAfter.
        universitycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(fieldofstudy.getText().toString()))
                {
                    Toast.makeText(AddNewMyApplications.this, "Please select Field Study first", Toast.LENGTH_SHORT).show();
                }
                else{
                    courseSearchProgressDialog15 = new ProgressDialog(AddNewMyApplications.this);
                    courseSearchProgressDialog15.setMessage("Loading Data....");
                    courseSearchProgressDialog15.setCancelable(false);
                    courseSearchProgressDialog15.show();
                    loadUniversityCourse();
                }
            }
        });

        // Field of study needs a study level in its field first, because its load URL sends the
        // study level id.
        fieldofstudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(studylevel.getText().toString()))
                {
                    Toast.makeText(AddNewMyApplications.this, "Please select Study Level first", Toast.LENGTH_SHORT).show();
                }
                else{
                    courseSearchProgressDialog14 = new ProgressDialog(AddNewMyApplications.this);
                    courseSearchProgressDialog14.setMessage("Loading Data....");
                    courseSearchProgressDialog14.setCancelable(false);
                    courseSearchProgressDialog14.show();
                    loadFieldofStudy();
                }

            }
        });

        // Study level needs a university in its field first, because its load URL sends the
        // university id.
        studylevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(university.getText().toString()))
                {
                    Toast.makeText(AddNewMyApplications.this, "Please select University first", Toast.LENGTH_SHORT).show();
                }
                else{
                    courseSearchProgressDialog13 = new ProgressDialog(AddNewMyApplications.this);
                    courseSearchProgressDialog13.setMessage("Loading Data....");
                    courseSearchProgressDialog13.setCancelable(false);
                    courseSearchProgressDialog13.show();
                    loadStudyLevel();
                }
            }
        });

        // University needs a country in its field first, because its load URL sends the country
        // id.
        university.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(country.getText().toString()))
                {
                    Toast.makeText(AddNewMyApplications.this, "Please select Country first", Toast.LENGTH_SHORT).show();
                }
                else{
                    courseSearchProgressDialog12 = new ProgressDialog(AddNewMyApplications.this);
                    courseSearchProgressDialog12.setMessage("Loading Data....");
                    courseSearchProgressDialog12.setCancelable(false);
                    courseSearchProgressDialog12.show();
                    loadUniversity();
                }
            }
        });

        // Country starts the chain and needs no earlier pick.
        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseSearchProgressDialog1 = new ProgressDialog(AddNewMyApplications.this);
                courseSearchProgressDialog1.setMessage("Loading Data....");
                courseSearchProgressDialog1.setCancelable(false);
                courseSearchProgressDialog1.show();
                loadCountry();
            }
        });

        // Leaves the form the same way the back key does, starting NewMyApplications with the same
        // student extras and closing this screen.
        ImageView navagitionvie=findViewById(R.id.navagitionvie);
        navagitionvie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AddNewMyApplications.this, NewMyApplications.class);
                i.putExtra("studentid",studentid);
                i.putExtra("fullName",fullName);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Replaces the default back behaviour. It starts NewMyApplications explicitly with the student
     * extras and then finishes this activity, rather than only popping it.
     */
    @Override
    public void onBackPressed() {

        Intent i=new Intent(AddNewMyApplications.this, NewMyApplications.class);
        i.putExtra("studentid",studentid);
        i.putExtra("fullName",fullName);
        startActivity(i);
        finish();
    }

    /**
     * Sends the application and returns to NewMyApplications only when the server replies with a
     * msg of Success. Nothing is sent unless the submit button's checks pass first.
     */
    public void submit(){
        String url = null;

        // The ids for country, university, study level, subject and course go in unencoded,
        // straight from the selected-id fields. Intake and status are taken from the fields' text
        // and URL-encoded as UTF-8; for example, an intake of Fall intake is sent as Fall+intake.
        try {
            url="https://api.studyabroad-portal.example/API/StudentsAPI/AddAppliCation?Email="+NewHomeActivity.email+"&StudentId="+studentid+"&Country="+selectedIdsTreatmentfor1+"&University="+selectedIdsTreatmentfor12+"&StudyLevel="+selectedIdsTreatmentfor13+"&FieldoStudy="+selectedIdsTreatmentfor14+"&UniversityCourseId="+selectedIdsTreatmentfor15+"&Intake="+ URLEncoder.encode(intake.getText().toString(),"UTF-8") +"&Status="+URLEncoder.encode(status.getText().toString(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Logs the full request URL, including the query values.
        Log.e("strrr",""+url);
        // A GET request whose reply body is parsed as a JSON object, with only its msg member
        // read.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strrrrr", ">>" + response);
                        // A body that is not a JSON object lands in the catch below, prints a
                        // stack trace and shows the user nothing.
                        JSONObject jsonBody = null;
                        try {
                            jsonBody = new JSONObject(response);
                            String msg = jsonBody.optString("msg");
                            // Only a msg of "Success", in any letter case, leaves the form. Any
                            // other msg, a parse failure or a network error keeps the user here
                            // with the entered values; a network error also says "Error".
                            if (msg.equalsIgnoreCase("Success")) {
                                Toast.makeText(AddNewMyApplications.this, "Application Added Successfully", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(AddNewMyApplications.this, NewMyApplications.class);
                                i.putExtra("studentid", studentid);
                                i.putExtra("fullName", fullName);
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
                // Network failures and HTTP error statuses show a plain Error toast; the form
                // keeps its values so the user can send again.
                Toast.makeText(AddNewMyApplications.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        // Each send creates and starts a new Volley queue. No retry policy is set on this request,
        // so the library's default timeout and retry count apply.
        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the status list into the status picker and then opens its dialog. The progress dialog
     * that the status tap opened must already exist, because every path here dismisses it.
     */
    public void loadStatus() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetMasterStatusList";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without a masterStatusList array throws JSONException and
                            // takes the outer catch, which only dismisses the progress dialog.
                            JSONArray entries = jsonObject.getJSONArray("masterStatusList");

                            // Both lists are cleared before filling, so tapping the field again
                            // replaces the entries rather than appending duplicates.
                            studentstudyTreatmentforid17.clear();
                            studentstudyTreatmentfor17.clear();
                            for (int i = 0; i < entries.length(); i++) {
                                try {
                                    JSONObject entry = entries.getJSONObject(i);
                                    // Id and name are the same masterStatus1 string, so the
                                    // selected id and the shown name always match.
                                    studentstudyTreatmentforid17.add(entry.getString("masterStatus1"));
                                    studentstudyTreatmentfor17.add(entry.getString("masterStatus1"));

                                } catch (JSONException e) {
                                    // An entry that cannot be read is logged and the loop moves on
                                    // to the next index.
                                    e.printStackTrace();
                                }
                            }

                            // Builds the display array and the same-size flag array only on the
                            // first successful load. Example: a first reply with 3 statuses gives
                            // Treatmentfor17 and checkedTreatmentfor17 length 3. A later reply
                            // refreshes the id and name lists, but the dialog keeps the first
                            // three names.
                            if(TreatmentforFirstExe17){
                                Object[] stateNameTreatmentfor17= studentstudyTreatmentfor17.toArray();
                                TreatmentforLength17= studentstudyTreatmentfor17.size();
                                Treatmentfor17 = new String[TreatmentforLength17];
                                checkedTreatmentfor17= new boolean[TreatmentforLength17];
                                // Copies each name from the list into the Object array and from
                                // there into the String display array, in index order.
                                for(int k=0;k<stateNameTreatmentfor17.length;k++){
                                    stateNameTreatmentfor17[k]= studentstudyTreatmentfor17.get(k);
                                    Treatmentfor17[k]= (String) stateNameTreatmentfor17[k];
                                }
                                TreatmentforFirstExe17=false;
                            }

                            // Hands over to the dialog step, which dismisses the progress dialog
                            // itself.
                            chooseStudyClickedTreatmentfor7();
                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog17.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached after the request fails or times out. The progress dialog is dismissed
                // and no message is shown.
                error.printStackTrace();
                courseSearchProgressDialog17.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        // Sets the first attempt's timeout to 20000 ms, that is 20 seconds, and keeps the
        // library's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the status progress dialog, then builds and shows the picker. The ListView is
     * fetched only after show(), and its item listener is replaced so that each tap records the
     * selection.
     */
    public void chooseStudyClickedTreatmentfor7(){
        courseSearchProgressDialog17.dismiss();
        mDialogStudy17 = onCreateStudyDialogTreatmentfor7(null);
        mDialogStudy17.show();
        final ListView listView17 = mDialogStudy17.getListView();

        listView17.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In single-choice mode the list updates its checked row before calling
                        // this listener, so this reads the state that results from the tap.
                        boolean isChecked=listView17.isItemChecked(position);
                        checkedTreatmentfor17[position]=isChecked;
                        // Both values are reset first, so a tap that leaves the row unchecked ends
                        // with no selection.
                        selectedIdsTreatmentfor17= null;
                        selectedIdsTreatmentforNames17=null;
                        if(isChecked)
                        {
                            // The list position indexes the id and name lists directly. This
                            // relies on the dialog rows being in the same order as those lists.
                            selectedIdsTreatmentfor17 = studentstudyTreatmentforid17.get(position);
                            selectedIdsTreatmentforNames17 = studentstudyTreatmentfor17.get(position);
                        }
                    }
                });
    }

    /**
     * Builds the status dialog from Treatmentfor17 with -1 as the checked index, so no row starts
     * checked. The item listener is null because chooseStudyClickedTreatmentfor7 attaches its own
     * after showing.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor7(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Status")
                .setSingleChoiceItems(Treatmentfor17, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // A positive button closes the dialog after this runs, so with no selection
                    // the user sees the error and must tap the field again. A selection from an
                    // earlier opening still counts if no row is tapped this time.
                    public void onClick(DialogInterface dialog, int id) {
                        if(selectedIdsTreatmentfor17==null){
                            status.setError("Please select Status");
                            Toasty.error(AddNewMyApplications.this, "Please select Status", Toast.LENGTH_SHORT, true).show();
                        }else {
                            status.setText(""+selectedIdsTreatmentforNames17);
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Leaves the field and the current selection as they were.
                    public void onClick(DialogInterface dialog, int id) {
                        mDialogStudy17.dismiss();
                    }
                });

        return builder.create();
    }
    /**
     * Loads the intake list and opens its picker; the flow matches loadStatus but reads the
     * intakesList array from the reply.
     */
    public void loadIntake() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetMasterStatusList";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray entries = jsonObject.getJSONArray("intakesList");

                            studentstudyTreatmentforid16.clear();
                            studentstudyTreatmentfor16.clear();
                            for (int i = 0; i < entries.length(); i++) {
                                try {
                                    JSONObject entry = entries.getJSONObject(i);
                                    // intakeId is read as an int and stored as text. An entry
                                    // without a readable int is logged and the loop goes on.
                                    studentstudyTreatmentforid16.add(String.valueOf(entry.getInt("intakeId")));
                                    studentstudyTreatmentfor16.add(entry.getString("intakeName"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Like status, the intake display array is built once, because nothing
                            // sets TreatmentforFirstExe16 back to true.
                            if(TreatmentforFirstExe16){
                                Object[] stateNameTreatmentfor16= studentstudyTreatmentfor16.toArray();
                                TreatmentforLength16= studentstudyTreatmentfor16.size();
                                Treatmentfor16 = new String[TreatmentforLength16];
                                checkedTreatmentfor16= new boolean[TreatmentforLength16];
                                for(int k=0;k<stateNameTreatmentfor16.length;k++){
                                    stateNameTreatmentfor16[k]= studentstudyTreatmentfor16.get(k);
                                    Treatmentfor16[k]= (String) stateNameTreatmentfor16[k];
                                }
                                TreatmentforFirstExe16=false;
                            }

                            chooseStudyClickedTreatmentfor6();
                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog16.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                courseSearchProgressDialog16.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the intake progress dialog, shows the picker and attaches the row-tap listener
     * that records the intake id and name.
     */
    public void chooseStudyClickedTreatmentfor6(){
        courseSearchProgressDialog16.dismiss();
        mDialogStudy16 = onCreateStudyDialogTreatmentfor6(null);
        mDialogStudy16.show();
        final ListView listView16 = mDialogStudy16.getListView();

        listView16.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position indexes both intake lists and the flag array.
                        boolean isChecked=listView16.isItemChecked(position);
                        checkedTreatmentfor16[position]=isChecked;
                        selectedIdsTreatmentfor16= null;
                        selectedIdsTreatmentforNames16=null;
                        if(isChecked)
                        {
                            selectedIdsTreatmentfor16 = studentstudyTreatmentforid16.get(position);
                            selectedIdsTreatmentforNames16 = studentstudyTreatmentfor16.get(position);
                        }
                    }
                });
    }

    /**
     * Intake dialog with no row checked at first; OK copies the chosen intake name into the field.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor6(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Intake")
                .setSingleChoiceItems(Treatmentfor16, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With no current selection, OK marks the field with an error and the
                        // dialog closes anyway.
                        if(selectedIdsTreatmentfor16==null){
                            intake.setError("Please select Intake");
                            Toasty.error(AddNewMyApplications.this, "Please select Intake", Toast.LENGTH_SHORT, true).show();
                        }else {
                            intake.setText(""+selectedIdsTreatmentforNames16);
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialogStudy16.dismiss();
                    }
                });

        return builder.create();
    }
    /**
     * Loads the courses for the chosen subject, study level and university, whose ids come from
     * pickers 14, 13 and 12, and opens the course picker. Any of those ids that is still null is
     * sent as the word null.
     */
    public void loadUniversityCourse() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetUniversityCoursesBySubjectId?SubjectId="+selectedIdsTreatmentfor14+"&StudyLevelId="+selectedIdsTreatmentfor13+"&UniversityId="+selectedIdsTreatmentfor12;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The array is read before msg is checked, so a reply without
                            // universityCoursesList takes the JSONException path. That path only
                            // dismisses the progress dialog, without the No Courses found toast.
                            JSONArray entries = jsonObject.getJSONArray("universityCoursesList");

                            studentstudyTreatmentforid15.clear();
                            studentstudyTreatmentfor15.clear();

                            // Only a msg equal to success, in any letter case, fills the lists and
                            // opens the dialog.
                            String msg = jsonObject.optString("msg");
                            if(msg.equalsIgnoreCase("success")) {
                                for (int i = 0; i < entries.length(); i++) {
                                    try {
                                        JSONObject entry = entries.getJSONObject(i);
                                        studentstudyTreatmentforid15.add(String.valueOf(entry.getInt("universityCourseId")));
                                        studentstudyTreatmentfor15.add(entry.getString("courseName"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Runs after each change of field of study or anything before it,
                                // because startOverAfter sets this flag back to true. Otherwise a
                                // later load would reuse the earlier course names.
                                if (TreatmentforFirstExe15) {
                                    Object[] stateNameTreatmentfor15 = studentstudyTreatmentfor15.toArray();
                                    TreatmentforLength15 = studentstudyTreatmentfor15.size();
                                    Treatmentfor15 = new String[TreatmentforLength15];
                                    checkedTreatmentfor15 = new boolean[TreatmentforLength15];
                                    for (int k = 0; k < stateNameTreatmentfor15.length; k++) {
                                        stateNameTreatmentfor15[k] = studentstudyTreatmentfor15.get(k);
                                        Treatmentfor15[k] = (String) stateNameTreatmentfor15[k];
                                    }
                                    TreatmentforFirstExe15 = false;
                                }

                                chooseStudyClickedTreatmentfor5();

                            }else{
                                // The lists were already cleared above, so an earlier course list
                                // is gone even though no dialog opens.
                                courseSearchProgressDialog15.dismiss();
                                Toast.makeText(AddNewMyApplications.this, "No Courses found", Toast.LENGTH_SHORT).show();
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog15.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                courseSearchProgressDialog15.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the course progress dialog, shows the picker and attaches the listener that
     * records the tapped course.
     */
    public void chooseStudyClickedTreatmentfor5(){
        courseSearchProgressDialog15.dismiss();
        mDialogStudy15 = onCreateStudyDialogTreatmentfor5(null);
        mDialogStudy15.show();
        final ListView listView15 = mDialogStudy15.getListView();

        listView15.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is used in both course lists and the flag array; a
                        // tap that unchecks the row leaves both selections null.
                        boolean isChecked=listView15.isItemChecked(position);
                        checkedTreatmentfor15[position]=isChecked;
                        selectedIdsTreatmentfor15= null;
                        selectedIdsTreatmentforNames15=null;
                        if(isChecked)
                        {
                            selectedIdsTreatmentfor15 = studentstudyTreatmentforid15.get(position);
                            selectedIdsTreatmentforNames15 = studentstudyTreatmentfor15.get(position);
                        }
                    }
                });
    }

    /**
     * Course dialog. OK copies the course name into its field and starts a lookup of that course's
     * intake. It does not call startOverAfter, so intake and status keep their values.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor5(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Course List")
                .setSingleChoiceItems(Treatmentfor15, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(selectedIdsTreatmentfor15==null){
                            universitycourse.setError("Please select Course List");
                            Toasty.error(AddNewMyApplications.this, "Please select Course List", Toast.LENGTH_SHORT, true).show();
                        }else {
                            universitycourse.setText("" + selectedIdsTreatmentforNames15);
                            // Called only on the branch where a course id has been selected, so
                            // courseId is non-null here.
                            loadCourseIntake(selectedIdsTreatmentfor15);
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialogStudy15.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Fetches details for one course and, on a msg of Success, writes its intake into the intake
     * field. This can replace an intake the user picked by hand earlier.
     */
    private void loadCourseIntake(String courseId) {
        Log.d("code",courseId);
            // No retry policy is set, so this request uses Volley's defaults.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.studyabroad-portal.example/API/StudentsAPI/GetCounrseDetailsById?UnivarsityCourseId=" + courseId,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("strrrrr", ">>" + response);
                            JSONObject jsonBody = null;
                            try {
                                jsonBody = new JSONObject(response);
                                String msg = jsonBody.optString("msg");
                                if (msg.equalsIgnoreCase("Success")) {
                                    // optString gives an empty string when the reply has no intake
                                    // member, which clears the intake field. The submit check then
                                    // asks for an intake again.
                                    intake.setText("" + jsonBody.optString("intake"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Failures are silent: the intake field is left unchanged and no message is shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
            requestQueue.add(stringRequest);
        }

    /**
     * Loads subjects for the chosen study level, university and country, whose ids come from
     * pickers 13, 12 and 1. It opens the field of study picker only when msg is success.
     */
    public void loadFieldofStudy() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetSubjectsByStudyLevelId?StudyLevelId="+selectedIdsTreatmentfor13+"&UniversityId="+selectedIdsTreatmentfor12+"&CountryId="+selectedIdsTreatmentfor1;
        Log.e("Strrr",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without subjectsList throws before msg is checked, so the
                            // user gets only a dismissed progress dialog.
                            JSONArray entries = jsonObject.getJSONArray("subjectsList");

                            studentstudyTreatmentforid14.clear();
                            studentstudyTreatmentfor14.clear();

                            String msg = jsonObject.optString("msg");
                            // Any other msg dismisses the progress dialog and shows No Subjects
                            // Found; the lists have already been emptied above.
                            if(msg.equalsIgnoreCase("success")) {
                            for (int i = 0; i < entries.length(); i++) {
                                try {
                                    JSONObject entry = entries.getJSONObject(i);
                                    studentstudyTreatmentforid14.add(String.valueOf(entry.getInt("subjectId")));
                                    studentstudyTreatmentfor14.add(entry.getString("subjectName"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // TreatmentforFirstExe14 is true after any earlier pick in the chain
                            // changes, so the subject names are rebuilt for the new study level.
                            if(TreatmentforFirstExe14){
                                Object[] stateNameTreatmentfor14= studentstudyTreatmentfor14.toArray();
                                TreatmentforLength14= studentstudyTreatmentfor14.size();
                                Treatmentfor14 = new String[TreatmentforLength14];
                                checkedTreatmentfor14= new boolean[TreatmentforLength14];
                                for(int k=0;k<stateNameTreatmentfor14.length;k++){
                                    stateNameTreatmentfor14[k]= studentstudyTreatmentfor14.get(k);
                                    Treatmentfor14[k]= (String) stateNameTreatmentfor14[k];
                                }
                                TreatmentforFirstExe14=false;
                            }

                            chooseStudyClickedTreatmentfor4();

                            }else{
                                courseSearchProgressDialog14.dismiss();
                                Toast.makeText(AddNewMyApplications.this, "No Subjects Found", Toast.LENGTH_SHORT).show();
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog14.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                courseSearchProgressDialog14.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the subject progress dialog, shows the picker and records the tapped subject's id
     * and name.
     */
    public void chooseStudyClickedTreatmentfor4(){
        courseSearchProgressDialog14.dismiss();
        mDialogStudy14 = onCreateStudyDialogTreatmentfor4(null);
        mDialogStudy14.show();
        final ListView listView14 = mDialogStudy14.getListView();

        listView14.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the tapped row's checked state and stores the subject id and name
                        // at that position, or leaves both null.
                        boolean isChecked=listView14.isItemChecked(position);
                        checkedTreatmentfor14[position]=isChecked;
                        selectedIdsTreatmentfor14= null;
                        selectedIdsTreatmentforNames14=null;
                        if(isChecked)
                        {
                            selectedIdsTreatmentfor14 = studentstudyTreatmentforid14.get(position);
                            selectedIdsTreatmentforNames14 = studentstudyTreatmentfor14.get(position);
                        }
                    }
                });
    }

    /**
     * Field of study dialog. Confirming a subject clears the course pick, because the course list
     * depends on the subject.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor4(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Field of study")
                .setSingleChoiceItems(Treatmentfor14, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(selectedIdsTreatmentfor14==null){
                            fieldofstudy.setError("Please select Field of study");
                            Toasty.error(AddNewMyApplications.this, "Please select Field of study", Toast.LENGTH_SHORT, true).show();
                        }else {
                            fieldofstudy.setText(""+selectedIdsTreatmentforNames14);
                            // Example: confirming a new subject empties the course field and nulls
                            // the course id. A stale course id can then not be sent with the new
                            // subject.
                            startOverAfter(14);
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialogStudy14.dismiss();
                    }
                });

        return builder.create();
    }


    /**
     * Loads study levels for the chosen university and country and opens the study level picker.
     * Unlike the subject and course loads, there is no msg check, so an empty array opens an empty
     * dialog.
     */
    public void loadStudyLevel() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetStudyLevelByUniversityId?UniversityId="+selectedIdsTreatmentfor12+"&CountryId="+selectedIdsTreatmentfor1;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Without a studyLevelsList array, the outer catch only dismisses the
                            // progress dialog.
                            JSONArray entries = jsonObject.getJSONArray("studyLevelsList");

                            studentstudyTreatmentforid13.clear();
                            studentstudyTreatmentfor13.clear();
                            for (int i = 0; i < entries.length(); i++) {
                                try {
                                    JSONObject entry = entries.getJSONObject(i);
                                    studentstudyTreatmentforid13.add(String.valueOf(entry.getInt("studyLevelId")));
                                    studentstudyTreatmentfor13.add(entry.getString("studyLevel"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Rebuilt whenever a new country or university has been picked, since
                            // startOverAfter sets this flag back to true.
                            if(TreatmentforFirstExe13){
                                Object[] stateNameTreatmentfor13= studentstudyTreatmentfor13.toArray();
                                TreatmentforLength13= studentstudyTreatmentfor13.size();
                                Treatmentfor13 = new String[TreatmentforLength13];
                                checkedTreatmentfor13= new boolean[TreatmentforLength13];
                                for(int k=0;k<stateNameTreatmentfor13.length;k++){
                                    stateNameTreatmentfor13[k]= studentstudyTreatmentfor13.get(k);
                                    Treatmentfor13[k]= (String) stateNameTreatmentfor13[k];
                                }
                                TreatmentforFirstExe13=false;
                            }

                            chooseStudyClickedTreatmentfor3();
                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog13.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                courseSearchProgressDialog13.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the study level progress dialog, shows the picker and records the tapped level.
     */
    public void chooseStudyClickedTreatmentfor3(){
        courseSearchProgressDialog13.dismiss();
        mDialogStudy13 = onCreateStudyDialogTreatmentfor3(null);
        mDialogStudy13.show();
        final ListView listView13 = mDialogStudy13.getListView();

        listView13.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the tapped row's checked state; only a checked row sets the study
                        // level id and name.
                        boolean isChecked=listView13.isItemChecked(position);
                        checkedTreatmentfor13[position]=isChecked;
                        selectedIdsTreatmentfor13= null;
                        selectedIdsTreatmentforNames13=null;
                        if(isChecked)
                        {
                            selectedIdsTreatmentfor13 = studentstudyTreatmentforid13.get(position);
                            selectedIdsTreatmentforNames13 = studentstudyTreatmentfor13.get(position);
                        }
                    }
                });
    }

    /**
     * Study level dialog. Confirming a level clears the field of study and course picks that
     * depended on the earlier level.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor3(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Study Level")
                .setSingleChoiceItems(Treatmentfor13, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(selectedIdsTreatmentfor13==null){
                            studylevel.setError("Please select Study Level");
                            Toasty.error(AddNewMyApplications.this, "Please select Study Level", Toast.LENGTH_SHORT, true).show();
                        }else {
                            studylevel.setText(""+selectedIdsTreatmentforNames13);
                            // startOverAfter(13) empties the field of study and course fields and
                            // their selections, but leaves the university and country as they are.
                            startOverAfter(13);
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialogStudy13.dismiss();
                    }
                });

        return builder.create();
    }


    /**
     * Loads the universities for the chosen country and opens the university picker. There is no
     * msg check, so an empty universitiesList opens an empty dialog.
     */
    public void loadUniversity() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetUniversityByCountryId?CountryId="+selectedIdsTreatmentfor1;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray entries = jsonObject.getJSONArray("universitiesList");

                            studentstudyTreatmentforid12.clear();
                            studentstudyTreatmentfor12.clear();
                            for (int i = 0; i < entries.length(); i++) {
                                try {
                                    JSONObject entry = entries.getJSONObject(i);
                                    studentstudyTreatmentforid12.add(String.valueOf(entry.getInt("universityId")));
                                    studentstudyTreatmentfor12.add(entry.getString("universityName"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Rebuilt after each new country pick, because startOverAfter(1) sets
                            // this flag back to true.
                            if(TreatmentforFirstExe12){
                                Object[] stateNameTreatmentfor12= studentstudyTreatmentfor12.toArray();
                                TreatmentforLength12= studentstudyTreatmentfor12.size();
                                Treatmentfor12 = new String[TreatmentforLength12];
                                checkedTreatmentfor12= new boolean[TreatmentforLength12];
                                for(int k=0;k<stateNameTreatmentfor12.length;k++){
                                    stateNameTreatmentfor12[k]= studentstudyTreatmentfor12.get(k);
                                    Treatmentfor12[k]= (String) stateNameTreatmentfor12[k];
                                }
                                TreatmentforFirstExe12=false;
                            }

                            chooseStudyClickedTreatmentfor2();
                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog12.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                courseSearchProgressDialog12.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the university progress dialog, shows the picker and records the tapped
     * university.
     */
    public void chooseStudyClickedTreatmentfor2(){
        courseSearchProgressDialog12.dismiss();
        mDialogStudy12 = onCreateStudyDialogTreatmentfor2(null);
        mDialogStudy12.show();
        final ListView listView12 = mDialogStudy12.getListView();

        listView12.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the tapped row's checked state; only a checked row sets the
                        // university id and name.
                        boolean isChecked=listView12.isItemChecked(position);
                        checkedTreatmentfor12[position]=isChecked;
                        selectedIdsTreatmentfor12= null;
                        selectedIdsTreatmentforNames12=null;
                        if(isChecked)
                        {
                            selectedIdsTreatmentfor12 = studentstudyTreatmentforid12.get(position);
                            selectedIdsTreatmentforNames12 = studentstudyTreatmentfor12.get(position);
                        }
                    }
                });
    }

    /**
     * University dialog. Confirming a university clears the study level, field of study and course
     * picks.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor2(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select University")
                .setSingleChoiceItems(Treatmentfor12, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(selectedIdsTreatmentfor12==null){
                            university.setError("Please select University");
                            Toasty.error(AddNewMyApplications.this, "Please select University", Toast.LENGTH_SHORT, true).show();
                        }else {
                            university.setText(""+selectedIdsTreatmentforNames12);
                            // startOverAfter(12) enters the switch at case 12 and falls through to
                            // 14, so three later pickers are reset.
                            startOverAfter(12);
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialogStudy12.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Loads the country list into the country picker and opens its dialog; it reads the
     * countrieslist array from the reply.
     */
    public void loadCountry() {
        String url="https://api.studyabroad-portal.example/API/StudentsAPI/GetMasterStatusList";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray entries = jsonObject.getJSONArray("countrieslist");

                            studentstudyTreatmentforid1.clear();
                            studentstudyTreatmentfor1.clear();
                            for (int i = 0; i < entries.length(); i++) {
                                try {
                                    JSONObject entry = entries.getJSONObject(i);
                                    // countryId is read as an int and stored as text; that text is
                                    // what later URLs carry as CountryId.
                                    studentstudyTreatmentforid1.add(String.valueOf(entry.getInt("countryId")));
                                    studentstudyTreatmentfor1.add(entry.getString("countryName"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // This block runs only on the first load of this screen: the country
                            // list does not depend on other picks.
                            if(TreatmentforFirstExe1){
                                Object[] stateNameTreatmentfor= studentstudyTreatmentfor1.toArray();
                                TreatmentforLength1= studentstudyTreatmentfor1.size();
                                Treatmentfor1 = new String[TreatmentforLength1];
                                checkedTreatmentfor1= new boolean[TreatmentforLength1];
                                for(int k=0;k<stateNameTreatmentfor.length;k++){
                                    stateNameTreatmentfor[k]= studentstudyTreatmentfor1.get(k);
                                    Treatmentfor1[k]= (String) stateNameTreatmentfor[k];
                                }
                                TreatmentforFirstExe1=false;
                            }

                            chooseStudyClickedTreatmentfor();
                        }catch (JSONException e) {
                            e.printStackTrace();
                            courseSearchProgressDialog1.dismiss();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                courseSearchProgressDialog1.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(AddNewMyApplications.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses the country progress dialog, shows the picker and records the tapped country's id
     * and name.
     */
    public void chooseStudyClickedTreatmentfor(){
        courseSearchProgressDialog1.dismiss();
        mDialogStudy1 = onCreateStudyDialogTreatmentfor(null);
        mDialogStudy1.show();
        final ListView listView1 = mDialogStudy1.getListView();

        listView1.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the tapped row's checked state; only a checked row sets the
                        // country id and name.
                        boolean isChecked=listView1.isItemChecked(position);
                        checkedTreatmentfor1[position]=isChecked;
                        selectedIdsTreatmentfor1= null;
                        selectedIdsTreatmentforNames1=null;
                        if(isChecked)
                        {
                            selectedIdsTreatmentfor1 = studentstudyTreatmentforid1.get(position);
                            selectedIdsTreatmentforNames1 = studentstudyTreatmentfor1.get(position);
                        }
                    }
                });
    }

    /**
     * Country dialog. Confirming a country resets every later pick in the chain.
     */
    public AlertDialog onCreateStudyDialogTreatmentfor(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Country")
                .setSingleChoiceItems(Treatmentfor1, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(selectedIdsTreatmentfor1==null){
                            country.setError("Please select country");
                            Toasty.error(AddNewMyApplications.this, "Please select country", Toast.LENGTH_SHORT, true).show();
                        }else {
                            country.setText(""+selectedIdsTreatmentforNames1);
                            // startOverAfter(1) enters at case 1 and falls through all four cases,
                            // clearing university, study level, field of study and course.
                            startOverAfter(1);
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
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
        // The cases have no break on purpose: entering at one case runs every case below it.
        // Example: picker 13 runs cases 13 and 14, clearing field of study and course. Picker 14
        // clears only the course, and any other value clears nothing.
        switch (picker) {
            case 1:
                // Emptying the text makes the next picker's tap guard refuse to open until this
                // pick is made again. The submit check also stops at this field.
                university.setText("");
                selectedIdsTreatmentfor12 = null;
                selectedIdsTreatmentforNames12 = null;
                // Setting the flag back to true makes the next successful university load rebuild
                // the display array from the new list. Without it, the dialog would keep showing
                // names from the earlier country.
                TreatmentforFirstExe12 = true;
            case 12:
                studylevel.setText("");
                selectedIdsTreatmentfor13 = null;
                selectedIdsTreatmentforNames13 = null;
                TreatmentforFirstExe13 = true;
            case 13:
                fieldofstudy.setText("");
                selectedIdsTreatmentfor14 = null;
                selectedIdsTreatmentforNames14 = null;
                TreatmentforFirstExe14 = true;
            case 14:
                // Only the chain fields are cleared; intake and status keep their text, including
                // an intake that loadCourseIntake filled in.
                universitycourse.setText("");
                selectedIdsTreatmentfor15 = null;
                selectedIdsTreatmentforNames15 = null;
                TreatmentforFirstExe15 = true;
        }
    }
}
