/*
 * Lets the user build a lead filter and hands it back to LeadsTabs. The filter has L1 and L2
 * status multi-select lists loaded from a web endpoint, a date-search mode and a from/to date
 * range. On creation it restores earlier choices from intent extras, where the literal string
 * "null" marks a value as not set. Tapping a status label shows a progress dialog, fetches the
 * status index with Volley, builds the dialog arrays on the first successful load and then shows a
 * multi-choice dialog. Item clicks keep the checked arrays and selected-name lists in step, and OK
 * joins the names into the label. Apply turns every label that differs from its placeholder into a
 * query parameter and an extra, then starts LeadsTabs with the built "searchurl".
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity {
    TextView lonestatus, ltwostatus,fromdate,todate;
    private int mDay;
    private int mMonth;
    private int mYear;
    Button btnclear,btnapply;
    TextView datesearchby;
    AlertDialog alertDialog1;
    /**
     * The order here matters: the date-search dialog's switch maps position 0 to "Posted Date" and
     * 1 to "Followup".
     */
    CharSequence[] values = {"Posted Date","Followup"};
    /**
     * Names split from the "lone" extra. It is assigned only when that extra is not "null", and it
     * is read only under the same check, so it is never dereferenced while unset.
     */
    ArrayList<String> aList;
    ArrayList<String> ltwolist;
    ArrayList<String> mSelectedL1Names;
    /**
     * Static, but replaced with a new empty list on every onCreate, so each screen instance fills
     * its own copy.
     */
    public static ArrayList<String> l1StatusList;
    ArrayList<String> l2StatusList;
    ArrayList<String> mSelectedL2Names;
    String[] l2Statuses;
    ListView listView;
    int l1Length, l2Length;
    String[] l1Statuses;
    /**
     * checkedL1 and checkedL2 run parallel to l1Statuses and l2Statuses and stay null until the
     * first successful load of their list, which is why resetData null-checks them.
     */
    boolean[] checkedL1,checkedL2,checkedLevels;
    AlertDialog mDialogL1 = null, mDialogL2 = null;
    /**
     * True until the first successful load of the matching list builds the dialog arrays; after
     * that the arrays and their ticks are reused.
     */
    boolean l1FirstExe = true, l2FirstExe = true;
    String selectedIdsNames = null;
    /**
     * apifromdate and apitodate hold dates in month-day-year form for the API, while the labels
     * show day-month-year. For example, monthOfYear 2 and dayOfMonth 5 give a label starting
     * "5-3-" and an API value starting "3-5-".
     */
    String apifromdate,apitodate,selectedL2Names = null;
    /**
     * The literal "null" is the sentinel for an extra that was absent or unset, compared
     * case-insensitively throughout.
     */
    String lone = "null",ltwo = "null",datesearch="null",startdate = "null",enddate = "null";
    String url;

    ProgressDialog statusProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // The back icon opens LeadsTabs with no extras and finishes this screen, so no filter is
        // passed back.
        ImageView back = findViewById(R.id.navagitionvie);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FilterActivity.this,LeadsTabs.class);
                startActivity(intent);
                finish();
            }
        });

        // Both lists are recreated per instance and filled later by the network loads.
        l1StatusList = new ArrayList<String>();
        l2StatusList = new ArrayList<>();

        // Names ticked in each dialog, in the order they were ticked; the OK buttons join these
        // into the labels.
        mSelectedL1Names = new ArrayList<String>();
        mSelectedL2Names = new ArrayList<String>();

        lonestatus = findViewById(R.id.lonestatus);
        ltwostatus = findViewById(R.id.ltwostatus);
        fromdate = findViewById(R.id.fromdate);
        todate = findViewById(R.id.todate);

        btnclear = findViewById(R.id.btnclear);
        btnapply = findViewById(R.id.btnapply);
        datesearchby = findViewById(R.id.datesearchby);

        // Each extra read below is the value that an earlier Apply wrote, so reopening the filter
        // shows the last applied choices.
        Intent intent = getIntent();
        if (intent.hasExtra("lone")){
            lone = getIntent().getStringExtra("lone");
            if (!lone.equalsIgnoreCase("null")){
                // A comma split matches how the OK button joins names, so "A,B" becomes ["A","B"],
                // which are later compared against the loaded names to pre-tick them.
                aList = new ArrayList<String>(Arrays.asList(lone.split(",")));

                for (int i=0;i<aList.size();i++){
                    Log.e("strrrr", "l1 list" + aList.get(i));
                }

                // The label shows the joined string unchanged, so Apply sends it back as-is unless
                // the user edits the selection.
                lonestatus.setText(lone);
            }
        }

        if (intent.hasExtra("ltwo")){
            ltwo = getIntent().getStringExtra("ltwo");
            if (!ltwo.equalsIgnoreCase("null")){
                ltwolist = new ArrayList<String>(Arrays.asList(ltwo.split(",")));

                for (int i=0;i<ltwolist.size();i++){
                    Log.e("strrrr", "l2 list " + ltwolist.get(i));
                }

                ltwostatus.setText(ltwo);
            }
        }

        if (intent.hasExtra("datesearch")){
            datesearch = getIntent().getStringExtra("datesearch");

            if (!datesearch.equalsIgnoreCase("null")){
                datesearchby.setText(datesearch);
            }
        }

        if (intent.hasExtra("startdate")){
            startdate = getIntent().getStringExtra("startdate");

            if (!startdate.equalsIgnoreCase("null")){
                // The restored value is already in API order, so until a new date is picked the
                // label shows month-day-year rather than the picker's day-month-year.
                apifromdate = startdate;
                fromdate.setText(apifromdate);
            }
        }

        if (intent.hasExtra("enddate")){
            enddate = getIntent().getStringExtra("enddate");

            if (!enddate.equalsIgnoreCase("null")){
                apitodate = enddate;
                todate.setText(apitodate);
            }
        }

        // Clear resets the screen's labels and selections but stays on this screen; nothing is
        // sent until Apply.
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

        btnapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FilterActivity.this,LeadsTabs.class);

                // The base query always carries the current user id from NewHomeActivity and a
                // fixed role and type; filters are appended after it.
                url = "https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId=" +NewHomeActivity.userid +"&RoleName=Counsellor&Type=App";

                // A label still showing its placeholder ("Search Here" or "Choose") means unset
                // and is skipped. Otherwise the value is URL-encoded into the query and also put
                // in an extra so the next FilterActivity can restore it. UTF-8 is always
                // supported, so the catch is not reached in practice.
                if (!lonestatus.getText().toString().equalsIgnoreCase("Search Here")){
                    try{
                        // URLEncoder turns the comma separator into %2C and spaces into "+", so "A
                        // B,C" is sent as "A+B%2CC".
                        url = url+"&StudentStatus="+URLEncoder.encode(lonestatus.getText().toString(),"utf-8");
                        intent.putExtra("lone",lonestatus.getText().toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (!ltwostatus.getText().toString().equalsIgnoreCase("Search Here")){

                    try {
                        url = url+"&L2Status="+URLEncoder.encode(ltwostatus.getText().toString(),"utf-8");
                        intent.putExtra("ltwo",ltwostatus.getText().toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (!datesearchby.getText().toString().equalsIgnoreCase("Choose")){

                    try {
                        url = url+"&DSBY="+URLEncoder.encode(datesearchby.getText().toString(),"utf-8");
                        intent.putExtra("datesearch",datesearchby.getText().toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (!fromdate.getText().toString().equalsIgnoreCase("Choose")){

                    try {
                        // The parameter uses apifromdate rather than the label text, because the
                        // label is in day-month-year order.
                        url = url+"&StartDate="+URLEncoder.encode(apifromdate,"utf-8");
                        intent.putExtra("startdate",apifromdate);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (!todate.getText().toString().equalsIgnoreCase("Choose")){

                    try {
                        url = url+"&EndDate="+URLEncoder.encode(apitodate,"utf-8");
                        intent.putExtra("enddate",apitodate);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // searchurl is always added; with no filters set it is just the base query.
                intent.putExtra("searchurl",url);
                startActivity(intent);
                finish();
            }
        });

        lonestatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled and is kept in a field so the load's callbacks
                // can dismiss it on success or failure.
                statusProgressDialog = new ProgressDialog(FilterActivity.this);
                statusProgressDialog.setMessage("Loading Data....");
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();

                // The request is asynchronous; the L1 dialog appears only after the response
                // arrives.
                loadL1();
            }
        });

        ltwostatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                statusProgressDialog = new ProgressDialog(FilterActivity.this);
                statusProgressDialog.setMessage("Loading Data....");
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();

                loadingL2();
            }
        });

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date each time, not on a previously picked one.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(FilterActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so both strings add 1 to get a
                                // month from 1 to 12.
                                fromdate.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                                apifromdate = (monthOfYear + 1) + "-"+ dayOfMonth +"-" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(FilterActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                todate.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                                apitodate = (monthOfYear + 1) + "-"+ dayOfMonth +"-" + year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        datesearchby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(FilterActivity.this);

                builder.setTitle("Select Date Search By");

                // A checked index of -1 means no item starts selected, even if the label already
                // shows a choice.
                builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                datesearchby.setText("Posted Date");
                                break;
                            case 1:
                                datesearchby.setText("Followup");
                                break;
                        }
                        // Picking an item closes the dialog at once. alertDialog1 is kept in a
                        // field so this listener can reach the dialog created below.
                        alertDialog1.dismiss();
                    }
                });
                alertDialog1 = builder.create();
                alertDialog1.show();

            }
        });
    }

    /**
     * Fetches the status index, reads its l1StatusList array and takes each entry's masterStatus1
     * string as a status name, then opens the L1 dialog.
     */
    public void loadL1(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.leads-portal.example/API/LandingEnquiriesAPI/Index",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("l1StatusList");

                            // The list is only cleared when the response has entries, so an empty
                            // l1StatusList in the reply keeps the names from the previous load.
                            if(jsonArray.length() > 0)
                                l1StatusList.clear();

                            for (int i=0;i<jsonArray.length();i++){
                                // A malformed entry is skipped on its own, so one bad item does
                                // not stop the rest from loading.
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    l1StatusList.add(obj.getString("masterStatus1"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The arrays shown by the dialog are built only on the first
                            // successful load. Later loads refill l1StatusList but keep l1Statuses and
                            // checkedL1, so ticks survive reopening the dialog.
                            if (l1FirstExe == true) {
                                // The names are copied into a String array because the
                                // multi-choice dialog takes an array, not a list.
                                Object[] l1Array = l1StatusList.toArray();
                                l1Length = l1StatusList.size();
                                l1Statuses =  new String[l1Length];
                                checkedL1 =  new boolean[l1Length];

                                // Names passed in through the lone extra are pre-ticked here. This
                                // happens only on the first load, because afterwards
                                // checkedL1 already holds the user's ticks.
                                if (!lone.equalsIgnoreCase("null")) {
                                    // Matching is exact and case-sensitive, so a restored name
                                    // that differs in case from the server's name stays unticked.
                                    for (int i=0; i<l1Length;i++){
                                        for (int j=0;j<aList.size();j++){
                                            if (l1StatusList.get(i).equals(aList.get(j))){
                                                Log.e("strrrr ", "Compares :  " + aList.get(j));
                                                checkedL1[i] = true;
                                                mSelectedL1Names.add(l1StatusList.get(i));
                                            }
                                        }
                                    }
                                }

                                for (int i = 0; i<l1Array.length;i++) {
                                    l1Statuses[i] = (String) l1Array[i];
                                }

                                l1FirstExe = false;
                            }

                            // Reached only when the reply parsed as an object with an l1StatusList
                            // array; that path shows the dialog.
                            chooseLoneClicked();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the reply is not a JSON object or lacks the l1StatusList key,
                            // only the progress dialog is closed and no list is shown.
                            statusProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the spinner is closed, and the label can be tapped
                // again to retry.
                statusProgressDialog.dismiss();
            }
        });

        // A fresh request queue is created for each load.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the L1 dialog and wires its item clicks to update checkedL1 and mSelectedL1Names as
     * each item is toggled.
     */
    public void chooseLoneClicked() {
        // The progress dialog shown by the label's click handler is dismissed here once a response
        // has parsed, or by the load itself when it fails.
        statusProgressDialog.dismiss();
        // A new dialog is built on each opening, from the current l1Statuses and checkedL1.
        mDialogL1 = onCreateL1Dialog(null);
        mDialogL1.show();

        // listView is a shared field that points at the list of the most recently shown dialog, L1
        // or L2; the Reset buttons act on it.
        listView = mDialogL1.getListView();
        // The position indexes both the dialog items (l1Statuses) and l1StatusList. This holds while
        // later loads return the names in the same order as the first one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // By the time this listener runs, the ListView has already toggled the item, so
                // isItemChecked returns the new state.
                boolean currentCheck = listView.isItemChecked(position);
                // checkedL1 mirrors the ListView, so the next dialog built from it shows
                // the same ticks.
                checkedL1[position] = currentCheck;
                // A tick appends the name; an untick removes only its first occurrence, if
                // present.
                if (currentCheck)
                    mSelectedL1Names.add(l1StatusList.get(position));
                else if (mSelectedL1Names.contains(l1StatusList.get(position))) {
                    mSelectedL1Names.remove(l1StatusList.get(position));
                }
            }
        });
    }

    /**
     * Builds the L1 dialog. Its items come from l1Statuses and its starting ticks from checkedL1.
     * The multi-choice listener is null because item clicks are handled by the ListView listener
     * set in chooseLoneClicked.
     */
    @SuppressWarnings("deprecation")
    public AlertDialog onCreateL1Dialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("L1 Status")

                .setMultiChoiceItems(l1Statuses, checkedL1, null)
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The names are joined with commas in the order they were ticked; for
                        // example, ticking "B" and then "A" gives "B,A".
                        if (!mSelectedL1Names.isEmpty()) {
                            for (int i = 0; i < mSelectedL1Names.size(); i++) {
                                if(i == 0) {
                                    selectedIdsNames = mSelectedL1Names.get(i);
                                } else {
                                    selectedIdsNames += "," + mSelectedL1Names.get(i);
                                }
                            }
                        }
                        else
                            selectedIdsNames = null;

                        // When nothing is selected the label keeps its current text, so OK alone
                        // never blanks it.
                        if (selectedIdsNames != null) {
                            lonestatus.setText(selectedIdsNames);
                        }
                    }
                })

                .setNeutralButton("Reset", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Reset passes the L1 state and the L1 label; any exception it throws
                            // is swallowed, so the dialog still closes.
                            clearAllButtonClicked(listView, l1Length, checkedL1, mSelectedL1Names, lonestatus, "Country");
                        } catch (Exception e) {
                        }
                    }
                })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog. Ticks changed while it was open
                                // were already written to checkedL1 and mSelectedL1Names by the
                                // item listener, so they stay.
                                mDialogL1.dismiss();
                            }
                        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Works like loadL1 against the same endpoint, but reads the l2StatusList array (again using
     * each entry's masterStatus1 key) and opens the L2 dialog.
     */
    private void loadingL2(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.leads-portal.example/API/LandingEnquiriesAPI/Index",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("l2StatusList");
                            // Unlike the L1 list, this list is always cleared, so an empty
                            // l2StatusList in the reply leaves the list empty.
                            l2StatusList.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                try {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    l2StatusList.add(obj.getString("masterStatus1"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // As with L1, l2Statuses and checkedL2 are fixed after the first load,
                            // so ticks persist across openings.
                            if (l2FirstExe == true) {
                                Object[] stdArray = l2StatusList.toArray();
                                l2Length = l2StatusList.size();
                                l2Statuses =  new String[l2Length];
                                checkedL2 =  new boolean[l2Length];

                                // Names restored from the "ltwo" extra are pre-ticked, only on
                                // this first load, by the same exact-match comparison used for L1.
                                if (!ltwo.equalsIgnoreCase("null")) {
                                    for (int i=0; i<l2Length;i++){
                                        for (int j=0;j<ltwolist.size();j++){
                                            if (l2StatusList.get(i).equals(ltwolist.get(j))){
                                                Log.e("strrrr ", "Compares :  " + ltwolist.get(j));
                                                checkedL2[i] = true;
                                                mSelectedL2Names.add(l2StatusList.get(i));
                                            }
                                        }
                                    }
                                }

                                for (int i = 0; i <stdArray.length;i++) {
                                    l2Statuses[i] = (String) stdArray[i];
                                }

                                l2FirstExe = false;
                            }

                            // Runs only when the reply parsed; a parse failure closes the spinner
                            // in the catch below instead.
                            chooseLtwoClicked();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            statusProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the spinner is closed, and no dialog appears.
                statusProgressDialog.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the L2 dialog and hooks item clicks to update checkedL2 and mSelectedL2Names, indexing
     * both by list position.
     */
    private void chooseLtwoClicked() {
        statusProgressDialog.dismiss();

        mDialogL2 = onCreateL2Dialog(null);
        mDialogL2.show();

        listView = mDialogL2.getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                boolean currentCheck = listView.isItemChecked(position);
                // Keeps checkedL2 in step with the ListView so the next L2 dialog reopens
                // with the same ticks.
                checkedL2[position] = currentCheck;
                if (currentCheck)
                    mSelectedL2Names.add(l2StatusList.get(position));
                else if (mSelectedL2Names.contains(l2StatusList.get(position))) {
                    mSelectedL2Names.remove(l2StatusList.get(position));
                }

            }
        });

    }

    /**
     * Builds the L2 dialog from l2Statuses and checkedL2. Item toggles are handled by the ListView
     * listener set in chooseLtwoClicked, not here.
     */
    @SuppressWarnings("deprecation")
    public AlertDialog onCreateL2Dialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("L2 Status")

                .setMultiChoiceItems(l2Statuses, checkedL2, null)
                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The ticked L2 names are joined with commas in ticking order; an empty
                        // selection leaves the label unchanged.
                        if (!mSelectedL2Names.isEmpty()) {
                            for (int i = 0; i < mSelectedL2Names.size(); i++) {
                                if(i == 0) {
                                    selectedL2Names = mSelectedL2Names.get(i);
                                } else {
                                    selectedL2Names += "," + mSelectedL2Names.get(i);
                                }
                            }
                        }
                        else
                            selectedL2Names = null;

                        if (selectedL2Names != null) {
                            ltwostatus.setText(selectedL2Names);
                        }
                    }
                })

                .setNeutralButton("Reset", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Reset clears the L2 selection, checkedL2 and the L2 label through
                            // the shared helper; exceptions are ignored.
                            clearAllButtonClicked(listView, l2Length, checkedL2, mSelectedL2Names, ltwostatus, "Subject");
                        } catch (Exception e) {
                        }
                    }
                })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the dialog, and ticks already recorded by the item
                                // listener remain.
                                mDialogL2.dismiss();
                            }
                        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Empties the given selection list and resets the label to "Search Here", so Apply skips that
     * parameter. It also sets the first length entries of the checked array to false, so the next
     * dialog built from that array opens with nothing ticked.
     */
    private void clearAllButtonClicked(ListView listView, int length, boolean[] checkedElements, ArrayList<String> selectedObj, TextView txtView, String src) {

        selectedObj.clear();
        txtView.setText("Search Here");

        for (int i=0; i<length;i++){
            boolean currentCheck = listView.isItemChecked(i);
            checkedElements[i] = false;
            if(currentCheck && !listView.isItemChecked(i))
                listView.performItemClick(listView, i, 0);
            else if (!currentCheck && listView.isItemChecked(i))
                listView.performItemClick(listView, i, 0);
        }

        if (src.equals("Country")) {
        } else if (src.equals("Subject")) {
        }
    }

    /**
     * Puts every label back to the placeholder that Apply treats as unset, and clears both
     * selection lists and tick arrays so the next status dialogs open empty. The stored API dates
     * are left alone, but Apply ignores them while the date labels read "Choose".
     */
    private void resetData() {
        selectedIdsNames = null;
        selectedL2Names = null;

        datesearchby.setText("Choose");
        lonestatus.setText("Search Here");
        ltwostatus.setText("Search Here");
        fromdate.setText("Choose");
        todate.setText("Choose");

        mSelectedL1Names.clear();
        mSelectedL2Names.clear();

        if(checkedL1!= null) {
            for (int i = 0; i < checkedL1.length; i++)
                checkedL1[i] = false;
        }

        if(checkedL2!= null) {
            for (int i = 0; i < checkedL2.length; i++)
                checkedL2[i] = false;
        }

        if(checkedLevels!= null) {
            for (int i = 0; i < checkedLevels.length; i++)
                checkedLevels[i] = false;
        }
    }

    /**
     * Unlike the Apply button, back returns to LeadsTabs with no extras, so no filter is passed
     * on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The framework finishes this screen, and a new LeadsTabs is started in its place.
        Intent i = new Intent(FilterActivity.this, LeadsTabs.class);
        startActivity(i);
        finish();
    }
}
