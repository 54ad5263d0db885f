/*
 * Runs the scholarship search screen in two network steps. onCreate shows a blocking progress
 * dialog and starts openpouup, whose Volley response fills the parallel countryIds and
 * countryNames lists. On the first load that response also builds the dialog arrays and opens the
 * country dialog. Taps in that dialog add or remove country ids in mSelectedCountries. OK joins
 * those ids into selectedIds, Skip sends the "All" marker, and both go through loadscholarships to
 * GETAPIRequest. fetchGetResultListener turns the reply into ScholarshipMode rows and puts an
 * adapter on rv.
 */
package com.lanlezo.counsellor_lanlezo.scholarship;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.FetchDataListener;
import com.lanlezo.counsellor_lanlezo.coursesearch.GETAPIRequest;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that fetches the country list, shows a multi-choice country dialog, and lists the
 * scholarships for the chosen countries. Each result replaces the adapter, which shares
 * scholarshipList.
 */
public class ScholarshipActivity extends AppCompatActivity {
    RecyclerView rv;
    /**
     * Every adapter built in onFetchComplete shares this list. Each response appends rows to it,
     * and they are removed only when the select-countries option is tapped.
     */
    ArrayList<ScholarshipMode> scholarshipList = new ArrayList<>();
//**************************Country Popup**********************//
ListView listView;
    /**
     * Static, so every instance sees the same lists. countryIds holds country ids and countryNames
     * holds names, and the same index must mean the same country in both.
     */
    public static   ArrayList<String> countryNames,countryIds;
    /**
     * Country names in the order of countryNames, used as the dialog's item labels. The array is
     * built once, on the first country-list load.
     */
    String[] countries;
    /**
     * Ids of the checked countries in the order they were ticked, which is the order they take in
     * the request.
     */
    ArrayList<String> mSelectedCountries;
    /**
     * Checked state for each dialog row, the same length as countries. Each new dialog starts from
     * this array, so checks survive reopening until Clear All resets them.
     */
    boolean[] checkedCountries;
    /**
     * Comma-separated ids from the last OK. It is null after Clear All, after an OK with nothing
     * ticked, and after a tap on the select-countries option.
     */
    public static String selectedIds;
    /**
     * True until the first country-list response has built countries and checkedCountries.
     */
    boolean isFirst;
    ArrayAdapter<String> adapter2 = null;
    LinearLayout selectContriesOption;
    /**
     * Row count of the country arrays, set when they are built and used as the bound of the Clear
     * All loop.
     */
    int length;
    Fragment fragment = null;
    AlertDialog mDialog = null;
    boolean selectAll = true;
    String notificationCountryID = null;
ScholarshipAdpter adapter;
    ProgressDialog scholorshipProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scholarship);
        rv = findViewById(R.id.rv_scholarship);
        scholorshipProgressDialog = new ProgressDialog(ScholarshipActivity.this);
        scholorshipProgressDialog.setMessage("Loading Data....");
        scholorshipProgressDialog.setCancelable(false);
        // The dialog can't be cancelled, so it covers the screen until the country-list request
        // answers or fails. loadscholarships also dismisses it.
        scholorshipProgressDialog.show();
        countryIds = new ArrayList<>();
        countryNames = new ArrayList<>();
        mSelectedCountries = new ArrayList<>();
        isFirst = true;
       // This only queues the request. The country dialog opens later from its response, so the
       // rest of onCreate runs first.
       openpouup();
        selectContriesOption = findViewById(R.id.selectContriesOption);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        selectContriesOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current adapter still shares scholarshipList, so scrolling is stopped before
                // that list is emptied, and the adapter is told of it.
                rv.stopScroll();
                // Any exception while clearing or reopening is swallowed, and the screen stays as
                // it was.
                try{
                    selectedIds = null;
                    scholarshipList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    onDailog();
                }catch (Exception ex){
                }

            }
        });

        ImageView navagitionvie = findViewById(R.id.navagitionvie);
        navagitionvie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home and back both start NewHomeActivity and finish this screen, so coming back
                // later starts a new search.
                startActivity(new Intent(getApplicationContext(),NewHomeActivity.class));
                finish();
            }
        });
    }







    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),NewHomeActivity.class));
        finish();
    }





    public void onDailog() {
        // A new dialog is built on each call, so its checks come from checkedCountries as the
        // array stands now.
        mDialog = onCreateDialog(null);
        mDialog.show();
        // The list is read after show, once the dialog has built it. The listener set below then
        // takes over the handling of item taps.
        listView = mDialog.getListView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap has already toggled the row, so this reads the new state.
                boolean isChecked = listView.isItemChecked(position);
                // The position indexes countryIds, so countries and countryIds must stay in the same
                // order. Ids, not names, are collected.
                checkedCountries[position] = isChecked;

                if (isChecked) {
                    mSelectedCountries.add(countryIds.get(position));

                } else if (mSelectedCountries.contains(countryIds.get(position))) {
                    // The argument is a String, so this is remove(Object): it drops the id by
                    // value, not by index.
                    mSelectedCountries.remove(countryIds.get(position));
                }

            }
        });

    }


    public AlertDialog onCreateDialog(Bundle savedInstanceState) {

        /*****************************************************
         * Create dialog containing list of countries
         *****************************************************/
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be cancelled, so it closes only through OK, Clear All or Skip.
        builder.setCancelable(false);
        /*************************************************************
         *  Setup the dialog
         *************************************************************/
        builder.setTitle("Countries").setMultiChoiceItems(countries, checkedCountries, null).setPositiveButton("OK", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                /*******************************************************
                 * Put comma separated list of country ids into a String
                 * to be included in http request
                 *******************************************************/
                if(!mSelectedCountries.isEmpty()) {
                    for (int i = 0; i < mSelectedCountries.size(); i++) {
                        if (i == 0) {
                            // The first id overwrites selectedIds, so nothing from an earlier OK
                            // is carried over. Ids 3 and 7 ticked in that order give "3,7".
                            selectedIds = mSelectedCountries.get(i);
                        } else {
                            selectedIds += "," + mSelectedCountries.get(i);
                        }
                    }
                }else {
                    // With nothing selected, selectedIds is null. loadscholarships's data.equals
                    // then throws, its catch only prints the trace, and no request is sent.
                    selectedIds=null;
                }

                loadscholarships(selectedIds);

            }

        }).setNeutralButton("Clear All",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Clear All sends no request. It only resets the selection and opens the
                        // dialog again.
                        clearAllButtonClicked();
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {



                // "All" is the marker that loadscholarships maps to Config.Scholarship1 instead of
                // appending ids.
                loadscholarships("All");



            }
        });


        // The dialog is returned unshown. onDailog shows it and then reads its list.
        return builder.create();

    }
    private void loadscholarships(String data) {
        // This closes the onCreate progress dialog if it is still showing. Progress for the
        // scholarship request comes from onFetchStart instead.
        scholorshipProgressDialog.dismiss();
        try {
            GETAPIRequest getAPIRequest = new GETAPIRequest();
            String urlValueData = null;
            if (data.equals("All")) {

                urlValueData = Config.Scholarship1;
            } else {

                // The ids are appended to the Config.Scholarship prefix as they stand, so a
                // selection of 3 and 7 adds "3,7".
                urlValueData = Config.Scholarship + data;
            }
            // The reply arrives in fetchGetResultListener.
            getAPIRequest.request(ScholarshipActivity.this, fetchGetResultListener, urlValueData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    FetchDataListener fetchGetResultListener = new FetchDataListener() {
        @Override
        public void onFetchComplete(JSONObject data)
        {
            // The progress dialog from onFetchStart is closed before parsing, so it also closes
            // when parsing fails.
            RequestQueueService.cancelProgressDialog();

            try {
                // Rows are appended. scholarshipList is emptied only by the select-countries click,
                // so the list is not cleared again when Clear All leads to a new search.
                if (data.getString("msg").equalsIgnoreCase("Success")) {
                // A missing scholorshipsList key throws, and the catch below reports it as no
                // scholarships found.
                JSONArray jsonArrayScholor = data.getJSONArray("scholorshipsList");

                    for (int i=0;i<jsonArrayScholor.length();i++){
                        JSONObject jsonObject1 = jsonArrayScholor.getJSONObject(i);

                    // Each key is read with getString, so an entry that lacks any of these eight
                    // keys throws. Rows added before that entry stay in scholarshipList, and no
                    // new adapter is set.
                    ScholarshipMode scholarshipMode = new ScholarshipMode(
                            jsonObject1.getString("scholorshipId"),
                            jsonObject1.getString("filed2"),
                            jsonObject1.getString("universityName"),
                            jsonObject1.getString("courseLevel"),
                            jsonObject1.getString("amount"),
                                    jsonObject1.getString("title"),
                                    jsonObject1.getString("filed1"),
                            jsonObject1.getString("program")

                                    );


                    scholarshipList.add(scholarshipMode);

                    }

                } else {


                    // On any msg other than Success the dialog is reopened, but the adapter below
                    // is still rebuilt from whatever scholarshipList holds.
                    onDailog();

                }

                // A new adapter on every response. It keeps a reference to scholarshipList rather
                // than a copy.
                adapter = new ScholarshipAdpter(ScholarshipActivity.this, scholarshipList);
                rv.setAdapter(adapter);

            }catch (Exception ex){

                // Any exception during parsing or adapter setup ends here with this alert.
                RequestQueueService.showAlert("No Scholorships found for the given Country ", ScholarshipActivity.this);
                ex.printStackTrace();

            }
        }
        @Override
        public void onFetchFailure(String msg) {
            RequestQueueService.cancelProgressDialog();
            // The failure message is shown as it was given, and scholarshipList is left as it was.
            RequestQueueService.showAlert(msg, ScholarshipActivity.this);
        }
        @Override
        public void onFetchStart() {

            // This shows RequestQueueService's progress dialog, which onFetchComplete and
            // onFetchFailure cancel.
            RequestQueueService.showProgressDialog(ScholarshipActivity.this);

        }

    };


    private void openpouup() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.studyabroad.example/API/scholorshipAPI/CountryList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The onCreate dialog is closed before parsing, so a malformed reply still
                        // unblocks the screen.
                        scholorshipProgressDialog.cancel();

                        JSONObject jobj = null;
                        try {

                            jobj = new JSONObject(response);
                        JSONArray jsonArray = jobj.getJSONArray("countriesList");
                        // The lists are replaced only when the reply has countries. An empty array
                        // keeps the current lists, which may themselves be empty.
                        if (jsonArray.length() > 0) {
                            countryIds = new ArrayList<>();
                            countryNames = new ArrayList<>();

                        }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A JSONException on one entry is printed, and the loop goes on
                                // with the next entry.
                                try {
                                    JSONObject json = jsonArray.getJSONObject(i);

                                    // countryId is read as an int and stored as a string, which is
                                    // the form it later takes in selectedIds.
                                    countryIds.add(String.valueOf(json.getInt("countryId")));
                                    countryNames.add(json.getString("countryName"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // countries and checkedCountries are sized from countryNames on the first
                            // load only. Later loads do not resize them.
                            if (isFirst) {
                                // The names are copied into a fixed String array because
                                // setMultiChoiceItems takes an array. checkedCountries gets the
                                // same length, with every entry false.
                                Object[] names = countryNames.toArray();

                                length = countryNames.size();

                                countries = new String[length];
                                checkedCountries = new boolean[length];


                                for (int i = 0; i < names.length; i += 1) {
                                    countries[i] = (String) names[i];


                                }
                                isFirst = false;


                            // The dialog opens on its own only here, on the first load. Later it
                            // opens from the select-countries option or from Clear All.
                            onDailog();



                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // When the request fails, only the progress dialog is closed, and no
                        // country dialog opens.
                        scholorshipProgressDialog.dismiss();

                    }
                });
        // A new request queue is created for this call.
        Volley.newRequestQueue(this).add(stringRequest);


    }





    private void clearAllButtonClicked() {


        /*****************************************************
         * User clicked Clear All button: forget the selected
         * countries, uncheck every item and show the dialog again.
         *****************************************************/
        mSelectedCountries.clear();

        selectedIds = null;


        for (int i = 0; i < length; i++) {
            boolean isChecked = listView.isItemChecked(i);
            // Resetting checkedCountries is what makes the dialog opened below show every row
            // unchecked.
            checkedCountries[i] = false;

            if (isChecked && (!listView.isItemChecked(i)) || (!isChecked && listView.isItemChecked(i))) {
                listView.performItemClick(listView, i, 0);
            }

        }
        // A fresh dialog replaces the current one, which has already closed when its button was
        // pressed.
        onDailog();

    }

}
