/*
 * Screen for entering a new lead: it collects name, email, mobile number and a lead source, then
 * sends them as query parameters of a GET request and opens LeadsTabs when the reply's msg is
 * success. On start it fetches country dialling codes into the spinner, and the spinner's
 * selection sets countryCode and countryName. Tapping the branch or source field shows a
 * non-cancelable progress dialog and fetches a pick list from the server; the response or error
 * handler then dismisses that dialog. Each pick list keeps its own labels, check flags and running
 * list of tapped names, and its OK button copies the last tapped name into the field. The
 * loadingDialog field is shared by the source lookup and the submit request, so only the dialog
 * started last can be dismissed through it.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewLeads extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    EditText name,email,mobileno,country,course,branch,source;
    Button btnsubmit;
    /**
     * One static dialog shared by showSimpleProgressDialog and removeSimpleProgressDialog across
     * every instance of this activity.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Branch labels shown in the branch dialog; they are copied from branchNames only on the first
     * successful load, as gated by fieldFirstExe.
     */
    String[] field;
    int studyLength;
    ListView listView;
    ProgressDialog branchLoadingDialog;
    ArrayList<String> branchNames;
    /**
     * One flag per branch label, written from the list's check state on each tap; its length is
     * fixed at the first load.
     */
    boolean[] checkedFields;
    /**
     * Every branch name tapped while its row became checked, in tap order; the dialog's OK button
     * reads the last one.
     */
    ArrayList<String> mSelectedFieldsNames;
    /**
     * Stays true until the first branch response builds field and checkedFields; later responses
     * only refresh branchNames.
     */
    boolean fieldFirstExe = true;
    AlertDialog branchDialog = null;
    String selectedBranchName = null;
    String sCountryCode,sCountryName;
    List<String> countryCodeList,countryNameList;
    String insertLeadApi;
    Spinner spinner;
    /**
     * Dialling code prefixed to the phone number; it stays +91 until the spinner reports a
     * selection.
     */
    private String countryCode = "+91";
    private String countryName;
    /**
     * Source counterparts of field, studyLength, listView, checkedFields, mSelectedFieldsNames and
     * fieldFirstExe, used in the same way by the source dialog.
     */
    String[] field1;
    int studyLength1;
    ListView listView1;
    ProgressDialog loadingDialog;
    ArrayList<String> sourceNames;
    boolean[] checkedFields1;
    ArrayList<String> mSelectedFieldsNames1;
    boolean fieldFirstExe1 = true;
    AlertDialog sourceDialog = null;
    String selectedSourceName = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_leads);
        name=findViewById(R.id.name);
        email=findViewById(R.id.email);
        mobileno=findViewById(R.id.mobileno);
        country=findViewById(R.id.country);
        course=findViewById(R.id.course);
        branch=findViewById(R.id.branch);
        source=findViewById(R.id.source);
        spinner=findViewById(R.id.spinner);
        countryCodeList = new ArrayList<String>();
        countryNameList = new ArrayList<String>();
        spinner.setOnItemSelectedListener(this);
        String getCountryName = getResources().getConfiguration().locale.getDisplayCountry();
        if(getCountryName == "India" && getCountryName =="Indonesia" && getCountryName =="Sri Lanka" &&getCountryName =="Philippines"){
            getContryCodeList(getCountryName);
        }else{
            // Requests the code list with India as the Name parameter; the spinner is filled
            // later, when getContryCodeList's listener runs.
            getContryCodeList("India");
        }


        btnsubmit=findViewById(R.id.btnsubmit);
        branchNames = new ArrayList<String>();
        mSelectedFieldsNames = new ArrayList<String>();
        countryCodeList = new ArrayList<String>();

        sourceNames = new ArrayList<String>();
        mSelectedFieldsNames1 = new ArrayList<String>();
        countryNameList = new ArrayList<String>();
        ImageView back=findViewById(R.id.navagitionvie);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),NewHomeActivity.class));
                finish();
            }
        });

        // Each tap shows a fresh blocking dialog and refetches the whole branch list;
        // chooseBranchClicked or the error handler dismisses it.
        branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                branchLoadingDialog=new ProgressDialog(AddNewLeads.this);
                branchLoadingDialog.setMessage("Loading Data....");
                branchLoadingDialog.setCancelable(false);
                branchLoadingDialog.show();
                loadingBranch();
            }
        });

        // Same flow for sources, but through the loadingDialog field that the submit button also
        // uses.
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog=new ProgressDialog(AddNewLeads.this);
                loadingDialog.setMessage("Loading Data....");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadingSource();
            }
        });

        // Checks run in order and stop at the first failure: name, email, mobile, mobile length of
        // at least 10 characters, then source; branch is not required. Example: "98765" passes the
        // emptiness check but fails the length check, which shows only a toast and sets no field
        // error.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name.getText().toString())){
                    Toast.makeText(AddNewLeads.this, "Please enter name", Toast.LENGTH_SHORT).show();
                    name.setError("Enter Name");
                }
                        else if (TextUtils.isEmpty(email.getText().toString())){
                    Toast.makeText(AddNewLeads.this, "Please enter email", Toast.LENGTH_SHORT).show();
                    email.setError("Enter email");
                }
                        else if (TextUtils.isEmpty(mobileno.getText().toString())){
                    Toast.makeText(AddNewLeads.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                    mobileno.setError("Enter mobile number");
                }
                        else if (!(mobileno.getText().toString().length() >=10)){
                    Toast.makeText(AddNewLeads.this, "Please enter correct number", Toast.LENGTH_SHORT).show();
                }
                        else if (TextUtils.isEmpty(source.getText().toString())){
                    Toast.makeText(AddNewLeads.this, "Please select Source", Toast.LENGTH_SHORT).show();
                    source.setError("Select source");
                }
                else {
                    // This dialog stays up until insertLead's response or error handler dismisses
                    // it.
                    loadingDialog = new ProgressDialog(AddNewLeads.this);
                    loadingDialog.setMessage("Loading");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    String phoneCode;
                    // Any spinner code other than the text "null", an empty string or a single
                    // space is sent as it is; otherwise +91 is used.
                    if(!countryCode.equals("null") && !countryCode.equals(null) && !countryCode.equals("") && !countryCode.equals(" ")){
                         phoneCode=countryCode;
                    }else{
                         phoneCode="+91";

                    }
                    insertLead(phoneCode);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),NewHomeActivity.class));
        finish();
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        countryCode = parent.getItemAtPosition(position).toString();
        countryName = countryNameList.get(position);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Sends a GET with the name appended unencoded, and fills the spinner only when msg equals
     * Success in any case and lstCodes is non-empty. Each entry appends its code and name to the
     * two parallel lists, and a new adapter over countryCodeList is attached after the loop. Parse
     * failures are printed and network errors ignored, which leaves countryCode at its default.
     */
    private void getContryCodeList(String countryName) {
        Log.d("code",countryName);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://api.agency-portal.example/API/StudentsAPI/GetCountryCodes?Name=" + countryName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("strrrrr", ">>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("msg").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("lstCodes");
                       if (jsonArray.length() !=0){
                           for (int i = 0; i < jsonArray.length(); i++) {
                               JSONObject codeObject = jsonArray.getJSONObject(i);
                               sCountryCode =codeObject.getString("code");
                               sCountryName =codeObject.getString("name");
                               countryCodeList.add(sCountryCode);
                               countryNameList.add(sCountryName);
                           }
                           ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddNewLeads.this,android.R.layout.simple_spinner_item,countryCodeList);
                           dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                           spinner.setAdapter(dataAdapter);
                       }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Builds the GET URL from name, email, the prefixed phone, source, the counselor id in
     * NewHomeActivity.userid and a fixed Country value. Example: +91 and 9876543210 become
     * PhoneNo=%2B919876543210, because URLEncoder turns + into %2B.
     */
    private void insertLead(String countryCode) {
        try {
            // The logged URL differs from the one sent: here email and phone are left unencoded.
            Log.e("strrrr", "https://api.agency-portal.example/API/LandingEnquiriesAPI/InsertEnquiriesAPI?Name=" + URLEncoder.encode(AddNewLeads.this.name.getText().toString(), "utf-8") + "&Email=" + AddNewLeads.this.email.getText().toString() + "&PhoneNo=" +countryCode+ AddNewLeads.this.mobileno.getText().toString() + "&Source=" + URLEncoder.encode(AddNewLeads.this.source.getText().toString()) + "&CounselorId=" + NewHomeActivity.userid +"&Country="+ URLEncoder.encode("Counsellor Contact"));
            AddNewLeads.this.insertLeadApi = "https://api.agency-portal.example/API/LandingEnquiriesAPI/InsertEnquiriesAPI?Name=" + URLEncoder.encode(AddNewLeads.this.name.getText().toString(), "utf-8") + "&Email=" + URLEncoder.encode(AddNewLeads.this.email.getText().toString(), "utf-8") + "&PhoneNo=" + URLEncoder.encode(countryCode + AddNewLeads.this.mobileno.getText().toString(), "utf-8") + "&Source=" + URLEncoder.encode(AddNewLeads.this.source.getText().toString()) + "&CounselorId=" + NewHomeActivity.userid+"&Country="+ URLEncoder.encode("Counsellor Contact");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AddNewLeads.this.insertLeadApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("strrrrr", ">>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On a success msg in any case, it shows a toast, opens LeadsTabs and
                    // finishes; any other msg is reported as an existing email or mobile number.
                    // Each branch, including a parse failure, dismisses loadingDialog.
                    if (jsonObject.optString("msg").equalsIgnoreCase("success")) {
                        loadingDialog.dismiss();
                        Toast.makeText(AddNewLeads.this, "New Lead Added Successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddNewLeads.this, LeadsTabs.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(AddNewLeads.this, "Email id or mobile number already exists", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
                // Shows Volley's message, or "Error" when that message is null.
                Toast.makeText(getApplicationContext(), volleyError.getMessage() == null ? "Error" : volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Dismisses and clears the static dialog only when it is showing; a dialog that exists but is
     * hidden is kept for reuse. Any exception is printed, not rethrown.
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
     * Creates the static dialog on the first call and reuses it after that, so the title and
     * message come from the first caller. The dialog is set non-cancelable whatever isCancelable
     * says.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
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
     * Fetches webBranchesList and refills branchNames from each entry's branchName, skipping
     * entries that fail to parse, then opens the branch dialog. A top-level parse failure or a
     * network error dismisses branchLoadingDialog without showing the dialog.
     */
    private void loadingBranch() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://api.agency-portal.example/API/LandingEnquiriesAPI/WebBranchesList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("webBranchesList");
                    branchNames.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject objectInArray = jsonArray.getJSONObject(i);
                            branchNames.add(objectInArray.getString("branchName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The arrays are built only here, sized to branchNames at that moment. Later
                    // responses are not copied, so the dialog labels and the length of
                    // checkedFields stay those of the first load.
                    if (fieldFirstExe) {
                        Object[] objectList = (branchNames.toArray());
                        studyLength = branchNames.size();
                        field = new String[studyLength];
                        checkedFields = new boolean[studyLength];
                        for (int i1 = 0; i1 < objectList.length; i1++) {
                            field[i1] = (String) objectList[i1];
                        }
                        fieldFirstExe = false;
                    }
                    chooseBranchClicked();
                } catch (JSONException e) {
                    e.printStackTrace();
                    branchLoadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                branchLoadingDialog.dismiss();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * The list view is fetched after show() because the AlertDialog builds its list during show.
     * This listener replaces the list's click handling for this dialog.
     */
    private void chooseBranchClicked() {
        branchLoadingDialog.dismiss();
        branchDialog = onCreateBranchDialog(null);
        branchDialog.show();
        listView = branchDialog.getListView();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In single-choice mode the tapped row becomes the checked one, so the
                        // name is appended. Tapping A and then B leaves [A, B] in
                        // mSelectedFieldsNames.
                        boolean newState = listView.isItemChecked(position);
                        checkedFields[position] = newState;
                        if (newState) {
                            mSelectedFieldsNames.add(branchNames.get(position));
                        } else if (mSelectedFieldsNames.contains(branchNames.get(position))) {
                            mSelectedFieldsNames.remove(branchNames.get(position));
                        }

                    }
                }
                );


    }
    /**
     * Builds a single-choice list over field with no row preselected and no item listener, so
     * chooseBranchClicked's listener handles taps. Because mSelectedFieldsNames persists across
     * openings, pressing OK without tapping keeps the earlier choice. Example: taps A and B in one
     * opening and C in the next end with branch showing C.
     */
    public AlertDialog onCreateBranchDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Branch").setSingleChoiceItems(field, -1, null).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The loop leaves selectedBranchName at the last element, which is the most recent
                // tap.
                if (!mSelectedFieldsNames.isEmpty()) {
                    for (int i = 0; i < mSelectedFieldsNames.size(); i++) {
                        selectedBranchName = mSelectedFieldsNames.get(i);
                    }
                } else {
                    selectedBranchName = null;
                }
                if (!(selectedBranchName == null)) {
                    branch.setText(selectedBranchName);
                }


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                branchDialog.dismiss();

            }
        });


        return builder.create();
    }
    /**
     * Mirrors loadingBranch: it reads referredList entries' referredBy1 into sourceNames and opens
     * the source dialog. It dismisses the shared loadingDialog on failure.
     */
    public void loadingSource() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://api.agency-portal.example/API/LandingEnquiriesAPI/SourceList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("referredList");
                    sourceNames.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject objectInArray = jsonArray.getJSONObject(i);
                            sourceNames.add(objectInArray.getString("referredBy1"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // As for branches, field1 and checkedFields1 are fixed by the first successful
                    // source response.
                    if (fieldFirstExe1) {
                        Object[] objectList = (sourceNames.toArray());
                        studyLength1 = sourceNames.size();
                        field1 = new String[studyLength1];
                        checkedFields1 = new boolean[studyLength1];
                        for (int i1 = 0; i1 < objectList.length; i1++) {
                            field1[i1] = (String) objectList[i1];
                        }
                        fieldFirstExe1 = false;
                    }
                    chooseSourceClicked();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Must follow show() for the same reason as chooseBranchClicked; taps append to
     * mSelectedFieldsNames1.
     */
    private void chooseSourceClicked() {
        loadingDialog.dismiss();
        sourceDialog = onCreateSourceDialog(null);
        sourceDialog.show();
        listView1 = sourceDialog.getListView();
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                boolean newState = listView1.isItemChecked(position);
                                                checkedFields1[position] = newState;
                                                if (newState) {
                                                    mSelectedFieldsNames1.add(sourceNames.get(position));
                                                } else if (mSelectedFieldsNames1.contains(sourceNames.get(position))) {
                                                    mSelectedFieldsNames1.remove(sourceNames.get(position));
                                                }

                                            }
                                        }
        );


    }
    /**
     * OK writes the most recently tapped source into the source field, which is the only pick-list
     * value the submit request sends.
     */
    public AlertDialog onCreateSourceDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Source").setSingleChoiceItems(field1, -1, null).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (!mSelectedFieldsNames1.isEmpty()) {
                    for (int i = 0; i < mSelectedFieldsNames1.size(); i++) {
                        selectedSourceName = mSelectedFieldsNames1.get(i);
                    }
                } else {
                    selectedSourceName = null;
                }
                if (!(selectedSourceName == null)) {
                    source.setText(selectedSourceName);
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                sourceDialog.dismiss();


            }
        });


        return builder.create();
    }
}
