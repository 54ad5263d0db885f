/*
 * Shows one lead's details, lets a counsellor add a comment with an optional follow-up date and
 * pass-out year, choose an L2 status, and open the application form. onCreate reads the lead id
 * and status labels from the intent, wires the click handlers and starts getDetails, which fills
 * the labels and the comment history. The L2 picker runs as a chain: a click shows
 * statusProgressDialog, loadingL2 fetches the status names, chooseLtwoClicked dismisses that
 * dialog and shows the list from onCreateL2Dialog, and OK writes the choice into the L2 label.
 * Submitting runs submitDetails, and only after it succeeds does ltwoupdatestatus send the label's
 * status and return to LeadsTabs. The static mProgressDialog is shared by the show and remove
 * helpers, and followdate carries the picked date from the date picker to the submit button.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.leads.LeadsTabs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request here is a Volley GET whose JSON body is parsed on the response callback. All of
 * them except loadingL2 treat the reply as successful only when its msg field matches, ignoring
 * case.
 */
public class LeadDetailsActivity extends AppCompatActivity {
   TextView name,leadtype,phonenumber,locations,emails,sources,referalurls,yourquery,followupdate,ltwostatus,lonestatus;
    /**
     * Filled from the enquireid extra. It is put into the lead URLs built here and into the intent
     * for the application form.
     */
    String leadid;
    /**
     * Holds the picked date as year-month-day with no zero padding, or null until a date is
     * picked. submitDetails leaves FollowupDate out of the URL while it is null.
     */
    String followdate;
    EditText etdiagnosis,comments,passoutyear;
    Button btnsubmit;
    /**
     * One slot for the whole class, shared by showSimpleProgressDialog and
     * removeSimpleProgressDialog. Every caller therefore shows and hides the same dialog instance.
     */
    private static ProgressDialog mProgressDialog;
    private int mYear, mMonth, mDay;
    /**
     * When this is "1", onCreate hides the move-to-CRM link.
     */
    String isActive;
    TableRow l2click;
    ScrollView scrollviews;
    String passOutYear;
    TextView movetocrm;
    /**
     * lltwo and lone seed the L2 and L1 labels, and fullname1 is forwarded to the application form
     * as fullName.
     */
    String lltwo,lone,fullname1;
    /**
     * A new instance is made on each L2 click. It is dismissed by chooseLtwoClicked, or by
     * loadingL2 when the load fails.
     */
    ProgressDialog statusProgressDialog;
    /**
     * Refilled from the server on every L2 load. Tap handlers read names from it by row position.
     */
    ArrayList<String> l2StatusList;
    int l2Length;
    /**
     * stComments1 starts as an empty string so the first append does not begin with the text null.
     * stComments holds one formatted entry at a time.
     */
    String stComments1 ="",stComments;
    /**
     * Parallel to l2Statuses: index i records whether row i was left checked by the last tap on
     * it.
     */
    boolean[] checkedL2;
    String[] l2Statuses;
    /**
     * Stays true until the first load parses, then gates the one-time sizing of l2Statuses and
     * checkedL2.
     */
    boolean l2FirstExe = true;
    AlertDialog mDialogL2 = null;
    /**
     * Collects the names of tapped rows across every opening of the picker, because nothing clears
     * it. OK takes its last entry.
     */
    ArrayList<String> mSelectedL2Names;
    ListView listView;
    ImageView ltwodown;
    /**
     * selectedL2Names stays null when nothing was tapped. The three URL fields keep the last URL
     * built by their request methods.
     */
    String selectedL2Names = null,updateApi,updateltwoApi,updatecrmApi;
    /**
     * Filled by getContryCodeList and shown through spinner.
     */
    List<String> countryCodeList;
    Spinner spinner;
    /**
     * Binds the views, reads the intent extras, attaches every listener and only then starts the
     * details load. The listeners are therefore in place before any response can fill the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_details);
        leadid=getIntent().getStringExtra("enquireid");
        isActive=getIntent().getStringExtra("isActive");
        lltwo=getIntent().getStringExtra("ltwo");
        lone=getIntent().getStringExtra("lone");
        fullname1=getIntent().getStringExtra("fullname1");
        l2StatusList = new ArrayList<String>();
        mSelectedL2Names = new ArrayList<String>();
        countryCodeList = new ArrayList<String>();
        ImageView backButton = findViewById(R.id.navagitionvie);
        name=findViewById(R.id.name);
        leadtype=findViewById(R.id.leadtype);
        phonenumber=findViewById(R.id.phonenumber);
        locations=findViewById(R.id.locations);
        emails=findViewById(R.id.emails);
        l2click=findViewById(R.id.l2click);
        sources=findViewById(R.id.sources);
        referalurls=findViewById(R.id.referalurls);
        yourquery=findViewById(R.id.yourquery);
        etdiagnosis=findViewById(R.id.etdiagnosis);
        followupdate=findViewById(R.id.followupdate);
        passoutyear=findViewById(R.id.passoutyear);
        comments=findViewById(R.id.comments);
        btnsubmit=findViewById(R.id.btnsubmit);
        movetocrm=findViewById(R.id.movetocrm);
        scrollviews=findViewById(R.id.scrollviews);
        ltwostatus=findViewById(R.id.ltwostatus);
        ltwodown=findViewById(R.id.ltwodown);
        // The labels show the statuses passed in by the caller until a new L2 status is picked or
        // the screen is reloaded.
        ltwostatus.setText(lltwo);
        lonestatus=findViewById(R.id.lonestatus);
        lonestatus.setText(lone);

        ltwostatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so it stays until chooseLtwoClicked
                // dismisses it after a response, or loadingL2 does when the load fails.
                statusProgressDialog = new ProgressDialog(LeadDetailsActivity.this);
                statusProgressDialog.setMessage("Loading Data....");
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();
                loadingL2();
            }
        });

        // The arrow and the whole L2 row repeat the same steps as the label, so any of the three
        // opens the picker.
        ltwodown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusProgressDialog = new ProgressDialog(LeadDetailsActivity.this);
                statusProgressDialog.setMessage("Loading Data....");
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();
                loadingL2();
            }
        });
        l2click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusProgressDialog = new ProgressDialog(LeadDetailsActivity.this);
                statusProgressDialog.setMessage("Loading Data....");
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();
                loadingL2();
            }
        });

        // Only the exact string "1" hides the link; any other value leaves it visible.
        if(isActive.equals("1")){
            movetocrm.setVisibility(View.GONE);
        }

        // Keeps the comment history scrollable inside the outer ScrollView
        etdiagnosis.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept on every touch keeps the ScrollView from
                // taking the gesture, so the text box scrolls its own content.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // A generic scroll event, such as a mouse wheel, hands interception back to
                    // the parent and is consumed here.
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    // A button press shows the keyboard implicitly, then falls through to return
                    // false.
                    case MotionEvent.ACTION_BUTTON_PRESS:

                        ((InputMethodManager)LeadDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etdiagnosis, InputMethodManager.SHOW_IMPLICIT);

                        break;
                }
                // Returning false lets the EditText run its own touch handling, such as cursor
                // placement and scrolling.
                return false;
            }
        });


        movetocrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty L2 label blocks the move and asks for a status first.
                if(TextUtils.isEmpty(ltwostatus.getText().toString())) {
                    Toast.makeText(LeadDetailsActivity.this, "Please Update the L2 Status", Toast.LENGTH_SHORT).show();
                }
                else if(ltwostatus.getText().toString().equalsIgnoreCase("Submit Application")){
                    Intent intent = new Intent(LeadDetailsActivity.this, AddNewMyApplications2.class);
                    intent.putExtra("leadid", leadid);
                    intent.putExtra("fullName", fullname1);
                    startActivity(intent);
                    finish();
                }
                else {
                        Toast.makeText(LeadDetailsActivity.this, "Please Update the L2 Status to Submit Application", Toast.LENGTH_SHORT).show();
                    }

            }
        });

        referalurls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getDetails writes N/A when the lead has no refUrl, so only a real value is
                // handed to an ACTION_VIEW intent.
                if(!referalurls.getText().toString().equals("N/A")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(referalurls.getText().toString()));
                    startActivity(i);
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pass-out year is read at click time, so any edit to the value prefilled by
                // getDetails is what gets sent.
                String passOutYear = passoutyear.getText().toString();
                String stComments = comments.getText().toString();

                    // Rejects an empty comment, the literal text null and a single space, marking
                    // the field with an error. followdate may still be null here, which
                    // submitDetails handles.
                    if (!stComments.equals("null") && !stComments.equals(" ") && !stComments.equals(null) && !stComments.isEmpty() && !stComments.equals("")) {
                        submitDetails(stComments, followdate, passOutYear);
                    } else {
                        comments.setError("Enter comments");
                    }
            }
        });

        // The detail fields stay empty until this request's response arrives and fills them.
        getDetails();


        // The toolbar arrow opens LeadsTabs without the fromActivity extra, unlike onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(LeadDetailsActivity.this, LeadsTabs.class);
                startActivity(homeIntent);
                LeadDetailsActivity.this.finish();
            }
        });


        followupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today each time, not on the previously picked date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(LeadDetailsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from zero, so one is added before both
                                // strings are built.
                                monthOfYear = monthOfYear + 1;
                                String newDate = dayOfMonth + "-" + monthOfYear + "-" + year;
                                String followdateselect = year + "-" + (monthOfYear) + "-" + dayOfMonth;
                                // The two checks pad day and month to two digits. Day 5 with month
                                // index 2 gives 5-3-YYYY, which the first check turns into
                                // 05-3-YYYY.
                                if(newDate.charAt(1)=='-'){
                                    newDate="0"+newDate;
                                }
                                // After day padding, index 4 is a dash only when the month has one
                                // digit. 05-3-YYYY then becomes 05-03-YYYY, while 15-11-YYYY is
                                // left alone.
                                if(newDate.charAt(4)=='-'){
                                    StringBuilder sb = new StringBuilder(newDate);
                                    sb.insert(3,"0");
                                    newDate= sb.toString();
                                }
                                followupdate.setText(newDate);
                                // The label shows the padded day-first form, but the request gets
                                // the unpadded year-first form, such as YYYY-3-5.
                                followdate= followdateselect;
                            }
                        }, mYear, mMonth, mDay);
                // The lower bound is one second before now, so today remains the earliest
                // selectable day and earlier days are disabled.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                datePickerDialog.show();
            }
        });

    }


    /**
     * Reads masterStatus1 from each entry of l2StatusList on the index endpoint into
     * countryCodeList, then binds that list to spinner.
     */
    private void getContryCodeList() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/Index",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strings) {
                        Log.d("strrrrr", ">>" + strings);
                        try {
                            JSONObject jsonObject = new JSONObject(strings);
                            if (jsonObject.optString("msg").equalsIgnoreCase("Success")) {
                                JSONArray countryCodeListArray = jsonObject.getJSONArray("l2StatusList");
                                if (countryCodeListArray.length() != 0) {
                                    // Only when the array has entries, a blank entry goes first so
                                    // the spinner starts with nothing shown. Entries are appended
                                    // to whatever the list already holds.
                                    countryCodeList.add("");
                                    for (int i = 0; i < countryCodeListArray.length(); i++) {

                                        JSONObject statusObject = countryCodeListArray.getJSONObject(i);
                                        String mt = statusObject.getString("masterStatus1");
                                        countryCodeList.add(mt);
                                    }
                                    // The adapter is built after the loop, so the spinner receives
                                    // the whole list at once.
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LeadDetailsActivity.this, android.R.layout.simple_spinner_item, countryCodeList);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner.setAdapter(arrayAdapter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored and the list keeps its previous contents.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Each request method here creates its own RequestQueue rather than sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Unlike the other requests, this one does not check msg. Any body with an l2StatusList array
     * is accepted.
     */
    private void loadingL2() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://api.counsellor-portal.example/API/LandingEnquiriesAPI/Index", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray parentArray = jsonObj.getJSONArray("l2StatusList");
                    // Clearing first keeps repeated clicks from piling up duplicate names.
                    l2StatusList.clear();
                    for (int i = 0; i < parentArray.length(); i++) {
                        // A malformed entry is skipped and the loop goes on, so the list can be
                        // shorter than the array.
                        try {
                            JSONObject finalObject = parentArray.getJSONObject(i);
                            l2StatusList.add(finalObject.getString("masterStatus1"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // l2Statuses and checkedL2 are sized and filled from the first successful load
                    // only. Later clicks refresh l2StatusList, but the dialog keeps showing the
                    // first list.
                    if (l2FirstExe) {
                        Object[] activityNames = l2StatusList.toArray();
                        l2Length = l2StatusList.size();
                        l2Statuses = new String[l2Length];
                        checkedL2 = new boolean[l2Length];

                        for (int it = 0; it < activityNames.length; it++)
                            l2Statuses[it] = (String) activityNames[it];

                        l2FirstExe = false;

                    }
                    // chooseLtwoClicked dismisses statusProgressDialog. That dialog must
                    // already exist, which is why every click handler creates and shows it before
                    // calling loadingL2.
                    chooseLtwoClicked();

                } catch (
                        JSONException e) {
                    // A body that is not JSON or has no l2StatusList array ends the load without
                    // opening the picker.
                    e.printStackTrace();
                    statusProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the loading dialog.
                statusProgressDialog.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(LeadDetailsActivity.this);
        requestQueue.add(stringRequest);
    }



    /**
     * The item listener is attached after show because onCreateL2Dialog passes no choice
     * listener. Each tap that leaves a row checked appends its name to mSelectedL2Names. In
     * single-choice mode that is the row just tapped, so tapping A then B leaves [A, B].
     */
    private void chooseLtwoClicked() {

        // A new AlertDialog is built on every call, so each opening starts with no row checked.
        statusProgressDialog.dismiss();
            mDialogL2 = this.onCreateL2Dialog(null);
            mDialogL2.show();
            listView = mDialogL2.getListView();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean isChecked = listView.isItemChecked(position);
                    // checkedL2 is indexed by row position and mirrors the list's checked state
                    // after each tap.
                    checkedL2[position] = isChecked;
                    if (isChecked) {
                        mSelectedL2Names.add(l2StatusList
                                .get(position));
                    } else if (mSelectedL2Names
                            .contains(l2StatusList.get(position))) {
                        mSelectedL2Names.remove(l2StatusList.get(position));
                    }
                }
            });

    }

    /**
     * Passing -1 preselects no row, and the null listener leaves tap handling to the listener that
     * chooseLtwoClicked attaches.
     */
    public AlertDialog onCreateL2Dialog(Bundle bundle) {
        // use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(LeadDetailsActivity.this);
        builder.setTitle("L2 Status")
                .setSingleChoiceItems(l2Statuses, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The loop leaves selectedL2Names holding the last tapped status.
                        // With [A, B] it ends as B, which is the row shown as chosen.
                        if (!mSelectedL2Names.isEmpty()) {
                            for (int i = 0; i < mSelectedL2Names.size(); i++) {
                                selectedL2Names = mSelectedL2Names.get(i);
                            }
                        } else {
                            selectedL2Names = null;
                        }
                        // When no tap has ever been recorded, the label keeps its current text.
                        // Because mSelectedL2Names is never cleared, pressing OK without a tap
                        // reapplies the last earlier choice.
                        if (selectedL2Names != null)
                            ltwostatus.setText(selectedL2Names);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // mDialogL2 is the instance built in chooseLtwoClicked, so Cancel closes
                        // the dialog that is open.
                        mDialogL2.dismiss();

                    }
                });

        return builder.create();
    }



    /**
     * The status is URL-encoded, while stdId is appended as given. Type=L2 and
     * InsertedBy=Counsellor are fixed.
     */
    private void ltwoupdatestatus(String stdId,String stats) {
        showSimpleProgressDialog(getApplicationContext(), "Loading...", "Fetching Details", false);
        try {
            Log.e("strrrr",("https://api.counsellor-portal.example/API/LandingEnquiriesAPI/UpdateStudentStatus?StudentId="+stdId+"&Status="+URLEncoder.encode(stats,"utf-8")+"&Type=L2&InsertedBy=Counsellor"));
            // UTF-8 is supported by every Java platform, so the catch below does not fire in
            // practice and updateltwoApi is always rebuilt.
            updateltwoApi="https://api.counsellor-portal.example/API/LandingEnquiriesAPI/UpdateStudentStatus?StudentId="+stdId+"&Status="+URLEncoder.encode(stats,"utf-8")+"&Type=L2&InsertedBy=Counsellor";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, updateltwoApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String strings) {
                Log.e("strrrrr", ">>" + strings);
                try {
                    JSONObject jsonObject = new JSONObject(strings);
                    // Success is the end of the submit chain: it shows a toast, opens LeadsTabs
                    // and finishes this screen.
                    if (jsonObject.optString("msg").equalsIgnoreCase("success")) {
                        removeSimpleProgressDialog();
                        Toast.makeText(LeadDetailsActivity.this, "L2 status updated", Toast.LENGTH_SHORT).show();
                        Intent homeIntent = new Intent(LeadDetailsActivity.this, LeadsTabs.class);
                        startActivity(homeIntent);
                        LeadDetailsActivity.this.finish();
                    } else {
                        Toast.makeText(LeadDetailsActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        removeSimpleProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows Volley's message, or Error when the message is null.
                Toast.makeText(getApplicationContext(), volleyError.getMessage() == null ? "Error" : volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Sends lid and the static NewHomeActivity.userid to MoveEnquiries. On success it shows a
     * toast and stays on this screen.
     */
    private void moveToCRM(String lid) {
        showSimpleProgressDialog(getApplicationContext(), "Loading...", "Fetching Details", false);
            Log.e("strrrr",("https://api.counsellor-portal.example/API/LandingEnquiriesAPI/MoveEnquiries?EnquiryIds="+lid+"&UserId="+NewHomeActivity.userid));
                updatecrmApi = "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/MoveEnquiries?EnquiryIds="+lid+"&UserId="+NewHomeActivity.userid;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, updatecrmApi, new Response.Listener<String>() {
                @Override
                public void onResponse(String strings) {
                    Log.d("strrrrr", ">>" + strings);
                    try {
                        JSONObject jsonObject = new JSONObject(strings);
                        if (jsonObject.optString("msg").equalsIgnoreCase("success")) {
                            removeSimpleProgressDialog();
                            jsonObject.optString("studentId");
                            Toast.makeText(LeadDetailsActivity.this, "Student has been moved to CRM successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LeadDetailsActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            removeSimpleProgressDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(getApplicationContext(), volleyError.getMessage() == null ? "Error" : volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
    }

    /**
     * Four URL shapes are built. FollowupDate is included only when a date was picked, and
     * PassOutYear only when the field is non-empty. TextUtils.isEmpty also treats the null date
     * from before any pick as empty. The comment text and CommentBy (which always gets the
     * " - Counsellor" suffix) are URL-encoded.
     */
    private void submitDetails(String stComments, String date, String passoutyear) {
        // The shared dialog is shown here and removed in the success and error-message branches
        // below.
        showSimpleProgressDialog(getApplicationContext(), "Loading...", "Fetching Details", false);
        try {
            if(TextUtils.isEmpty(passoutyear)){
                Log.e("strrrr",("https://api.counsellor-portal.example/API/LandingEnquiriesAPI/PostLeadFollowupDateComments?LeadId="+leadid+"&Comments="+URLEncoder.encode(stComments,"utf-8")+"&FollowupDate="+date+"&CommentBy="+NewHomeActivity.namess+" - Counsellor"));

                if(TextUtils.isEmpty(date)){
                    updateApi = "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/PostLeadFollowupDateComments?LeadId="+leadid+"&Comments="+URLEncoder.encode(stComments,"utf-8")+"&CommentBy="+URLEncoder.encode(NewHomeActivity.namess+" - Counsellor","utf-8");
                }
                else{
                    updateApi = "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/PostLeadFollowupDateComments?LeadId="+leadid+"&Comments="+URLEncoder.encode(stComments,"utf-8")+"&FollowupDate="+date+"&CommentBy="+URLEncoder.encode(NewHomeActivity.namess+" - Counsellor","utf-8");
                }
            }
            else {
                if (TextUtils.isEmpty(date)) {
                    // The pass-out year is appended as typed, while the comment and CommentBy are
                    // encoded.
                    updateApi ="https://api.counsellor-portal.example/API/LandingEnquiriesAPI/PostLeadFollowupDateComments?LeadId="+leadid+"&Comments="+URLEncoder.encode(stComments,"utf-8")+"&PassOutYear="+passoutyear+"&CommentBy="+URLEncoder.encode(NewHomeActivity.namess+" - Counsellor","utf-8");
                } else {
                    updateApi ="https://api.counsellor-portal.example/API/LandingEnquiriesAPI/PostLeadFollowupDateComments?LeadId="+leadid+"&Comments="+URLEncoder.encode(stComments,"utf-8")+"&FollowupDate="+date+"&PassOutYear="+passoutyear+"&CommentBy="+URLEncoder.encode(NewHomeActivity.namess+" - Counsellor","utf-8");
                }
                Log.e("strrrr",("https://api.counsellor-portal.example/API/LandingEnquiriesAPI/PostLeadFollowupDateComments?LeadId="+leadid+"&Comments="+URLEncoder.encode(stComments,"utf-8")+"&FollowupDate="+date+"&PassOutYear="+passoutyear+"&CommentBy="+NewHomeActivity.namess+" - Counsellor"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // updateApi is rewritten by one of the four branches before each request, so it always
        // holds the URL for this call.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, updateApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String strings) {
                Log.d("strrrrr", ">>" + strings);
                try {
                    JSONObject jsonObject = new JSONObject(strings);
                    if (jsonObject.optString("msg").equalsIgnoreCase("success")) {
                        // Removing the dialog clears the shared reference, so ltwoupdatestatus
                        // creates and shows a new dialog for the second request.
                        removeSimpleProgressDialog();
                        // The comment is posted first, and the L2 status is updated only after
                        // that succeeds. The success handler in ltwoupdatestatus is what returns
                        // to LeadsTabs. The status sent is the one the L2 label shows.
                        ltwoupdatestatus(leadid,ltwostatus.getText().toString());
                        // This toast appears while the status request is still pending.
                        Toast.makeText(LeadDetailsActivity.this, "Comment Added Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeadDetailsActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        removeSimpleProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage() == null ? "Error" : volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the lead from ViewEnquiries and fills every label, the pass-out year and the comment
     * history.
     */
    private void getDetails() {
        // The dialog stays up until the response is parsed.
        showSimpleProgressDialog(getApplicationContext(), "Loading...", "Fetching Details", false);
        Log.e("strrrr",("https://api.counsellor-portal.example/API/LandingEnquiriesAPI/ViewEnquiries?EnquiryId="+leadid));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/ViewEnquiries?EnquiryId="+leadid, new Response.Listener<String>() {
            @Override
            public void onResponse(String strings) {
                Log.d("strrrrr", ">>" + strings);
                try {
                    JSONObject jsonObject = new JSONObject(strings);
                    if (jsonObject.optString("msg").equalsIgnoreCase("Success")) {
                        // optString returns an empty string for a missing key, so a missing field
                        // and a blank field both show N/A.
                        if(jsonObject.optString("name").equals("")){
                            name.setText("N/A");
                        }else {
                            name.setText(jsonObject.optString("name"));
                        }
                        if(jsonObject.optString("leadType").equals("")){
                            leadtype.setText("N/A");
                        }else {
                            leadtype.setText(jsonObject.optString("leadType"));
                        }
                        if(jsonObject.optString("phoneNo").equals("")){
                            phonenumber.setText("N/A");
                        }else {
                            phonenumber.setText(jsonObject.optString("phoneNo"));
                        }
                        if(jsonObject.optString("location").equals("")){
                            locations.setText("N/A");
                        }else {
                            locations.setText(jsonObject.optString("location"));
                        }
                        if(jsonObject.optString("email").equals("")){
                            emails.setText("N/A");
                        }else {
                            emails.setText(jsonObject.optString("email"));
                        }
                        if(jsonObject.optString("source").equals("")){
                            sources.setText("N/A");
                        }else {
                            sources.setText(jsonObject.optString("source"));
                        }
                        if(jsonObject.optString("refUrl").equals("")){
                            referalurls.setText("N/A");
                        }else{
                            referalurls.setText(jsonObject.optString("refUrl"));
                        }

                        // optInt gives 0 when the key is missing or not numeric, which leaves the
                        // field blank. Otherwise the raw string is shown.
                        if(jsonObject.optInt("passOutYear")==0){
                            passoutyear.setText("");
                        }
                        else{
                            passoutyear.setText(jsonObject.optString("passOutYear"));
                        }

                        if(jsonObject.optString("yourQuery").equals("")){
                            yourquery.setText("N/A");
                        }else {
                            yourquery.setText(jsonObject.optString("yourQuery"));
                        }
                        // getJSONArray throws when lstLeadComments is missing, sending control to
                        // the catch.
                        JSONArray parentArray = jsonObject.getJSONArray("lstLeadComments");
                        if(parentArray.length() >0) {
                            for (int i = 0; i < parentArray.length(); i++) {
                                JSONObject finalObject = parentArray.getJSONObject(i);
                                // A comment Call back by X on T becomes "Call back -----  X -- T
                                // -- ", then a line break, a row of dashes and another line break.
                                stComments = finalObject.getString("comments")  +" -----  "+ finalObject.getString("commentBy") + " -- " + finalObject.getString("commentedOn")+" -- " + System.getProperty("line.separator")+"---------------------"+System.getProperty("line.separator");
                                // Entries are appended in array order to the field stComments1.
                                stComments1= stComments1+stComments;
                            }
                            // A leading space is added before the history, and a lead with no
                            // comments shows N/A.
                            etdiagnosis.setText(" "+stComments1);
                        }
                        else {
                            etdiagnosis.setText("N/A");
                        }
                    }
                    // This runs whenever the body parses, whether msg was Success or not.
                    removeSimpleProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage() == null ? "Error" : volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Dismisses and forgets the shared dialog only when it is showing. Exceptions from dismissing
     * are printed, not thrown.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Nulling the reference makes the next showSimpleProgressDialog call build a
                    // new dialog.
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
     * Reuses the shared dialog if one is still held and shows it again if hidden. Otherwise it
     * creates one, and any exception is printed instead of thrown.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                // ProgressDialog.show creates and displays the dialog in one call.
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(false);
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

    /**
     * After the default back handling, opens LeadsTabs with fromActivity set to leaddetails and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent homeIntent = new Intent(LeadDetailsActivity.this, LeadsTabs.class);
        homeIntent.putExtra("fromActivity", "leaddetails");
        startActivity(homeIntent);
        LeadDetailsActivity.this.finish();
    }

}
