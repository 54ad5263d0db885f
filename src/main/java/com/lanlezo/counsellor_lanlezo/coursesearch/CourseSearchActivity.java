/*
 * Lets the user narrow a course search by picking countries, then subjects, then one study level,
 * each from a list fetched over HTTP with Volley, and hands the picked ids to Coursesearchdata.
 * Each step runs the same way: fetch, parse into parallel id and name lists, build the dialog
 * arrays, then show the picker. A picker's OK joins the ticked ids into a comma-separated string
 * and, for countries and subjects, arms the next field's tap listener. Later requests send the
 * earlier joined strings as query parameters, and confirming an earlier step clears the later
 * picks. All steps share one progress dialog, which field taps show and each picker dismisses.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole selection state in fields, so the three pickers, the reset button and the search
 * button all read and write the same strings, lists and arrays.
 */
public class CourseSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Country ids as strings, kept parallel by index with the country names in countryNames; the
     * picker's position i indexes both.
     */
    public static ArrayList<String> countryIds;
    public static ArrayList<String> countryNames;
    /**
     * Subject ids as strings, parallel by index with subjectlist; both are cleared and refilled on
     * each subject load.
     */
    public static ArrayList<String> subjectlistid;
    /**
     * Study level ids, parallel by index with studentstudylevel; position i in the level picker
     * indexes both.
     */
    public static ArrayList<String> studentstudylevelid;
    public static ArrayList<String> studentstudylevel;
    ArrayList<String> subjectlist;
    Button searchButton, resetButton;
    TextView textCountry;
    TextView textFieldStudy;
    TextView textLevelStudy;
    JSONObject json;
    /**
     * Comma-joined ids confirmed with OK, for example "3,7"; null means nothing is confirmed.
     * These three are the values sent with a search.
     */
    String selectedIds = null, selectedIdsbranch = null, selectedIdsLevel = null;
    /**
     * Display text for the confirmed picks, joined with commas in the same order as the matching
     * id string.
     */
    String selectedIdsNames = null, selectedIdsbranchNames = null, selectedIdsLevelNames = null;
    ProgressDialog courseSearchProgressDialog;
    /**
     * Ids of ticked items in tick order, kept side by side with the matching name lists below so
     * that index k in each list is the same item.
     */
    ArrayList<String> mSelectedCountries, mSelectedFields, mSelectedLevels;
    ArrayList<String> mSelectedCountriesNames, mSelectedFieldsNames, mSelectedLevelsNames;
    /**
     * Item labels and tick states handed to the multi-choice dialogs; each pair has the same
     * length.
     */
    String[] countries;
    boolean[] checkedCountries;
    boolean[] checkedFields;
    boolean[] checkedLevels;
    String[] field;
    ListView listView;
    String[] level;
    /**
     * Sizes of the dialog arrays when they were built; Reset uses them to bound its unchecking
     * loop.
     */
    int countryLength, studyLength, levelLength;
    AlertDialog mDialogCountry = null, mDialogSubject = null, mDialogStudy = null;
    boolean selectAll = true;
    /**
     * These flags make the dialog arrays (countries/checkedCountries, field/checkedFields,
     * level/checkedLevels) get built only on the first load in this activity instance (for
     * subjects and levels: the first since the countries or subjects were confirmed), so ticks
     * persist when a picker is reopened.
     */
    boolean countryFirstExe = true;
    boolean fieldFirstExe = true;
    boolean levelFirstExe = true;
    String notificationCourseSearchData = null, notificationCountry = null, notificationSubject = null, notificationLevel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);

        // Every new activity instance replaces the static lists with empty ones, so data from a
        // previous instance is not reused.
        countryNames = new ArrayList<>();
        countryIds = new ArrayList<>();
        subjectlistid = new ArrayList<>();
        studentstudylevelid = new ArrayList<>();
        studentstudylevel = new ArrayList<>();
        subjectlist = new ArrayList<>();

        mSelectedCountries = new ArrayList<>();
        mSelectedFields = new ArrayList<>();
        mSelectedLevels = new ArrayList<>();
        mSelectedCountriesNames = new ArrayList<>();
        mSelectedFieldsNames = new ArrayList<>();
        mSelectedLevelsNames = new ArrayList<>();

        searchButton = findViewById(R.id.btnsearch);
        searchButton.setOnClickListener(this);

        resetButton = findViewById(R.id.btnreset);
        // Reset clears every pick but leaves the already-armed field listeners in place.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetData();
            }
        });

        textCountry = findViewById(R.id.chooseCountry);
        textFieldStudy = findViewById(R.id.fieldStudy);
        textLevelStudy = findViewById(R.id.stuyLevel);

        textCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is only created here. The subject and level taps call show()
                // on it, which works because those fields become tappable only after the country
                // picker has been opened.
                courseSearchProgressDialog = new ProgressDialog(CourseSearchActivity.this);
                courseSearchProgressDialog.setMessage("Loading Data....");
                courseSearchProgressDialog.setCancelable(false);
                courseSearchProgressDialog.show();
                loadcountrylist();
            }
        });

        ImageView imageView = findViewById(R.id.navagitionvie);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going home finishes this activity, so all picks are dropped rather than restored
                // later.
                startActivity(new Intent(getApplicationContext(), NewHomeActivity.class));
                finish();
            }
        });
    }

    /**
     * On back press
     */
    @Override
    public void onBackPressed() {
        // Back returns to the home screen rather than to whatever activity is underneath.
        startActivity(new Intent(getApplicationContext(), NewHomeActivity.class));
        finish();
    }

    /**
     * Function to reset data
     */
    private void resetData() {

        // Only state is cleared here. The dialog label arrays and the FirstExe flags stay as they
        // are, so a reopened picker shows the same items with nothing ticked.
        selectedIds = null;
        selectedIdsbranch = null;
        selectedIdsLevel = null;

        selectedIdsNames = null;
        selectedIdsbranchNames = null;
        selectedIdsLevelNames = null;

        textCountry.setText("Choose");
        textFieldStudy.setText("Choose");
        textLevelStudy.setText("Choose");

        mSelectedCountries.clear();
        mSelectedFields.clear();
        mSelectedLevels.clear();
        mSelectedCountriesNames.clear();
        mSelectedFieldsNames.clear();
        mSelectedLevelsNames.clear();

        // The tick arrays are null until their first load, so each one is guarded.
        if (checkedCountries != null) {
            for (int i = 0; i < checkedCountries.length; i++) {
                checkedCountries[i] = false;
            }
        }

        if (checkedFields != null) {
            for (int i = 0; i < checkedFields.length; i++) {
                checkedFields[i] = false;
            }
        }

        if (checkedLevels != null) {
            for (int i = 0; i < checkedLevels.length; i++) {
                checkedLevels[i] = false;
            }
        }
    }

    // Show the country picker dialog
    private void chooseCountryClicked() {

        // Runs from the load callback, so the loading indicator closes just before the picker
        // appears.
        courseSearchProgressDialog.dismiss();

        // A new dialog is built on every open from the current countries and checkedCountries
        // arrays, so earlier ticks show again.
        mDialogCountry = onCreateCountryDialog(null);

        mDialogCountry.show();

        // Stored in the field so the dialog's Reset button can uncheck items in this list.
        listView = mDialogCountry.getListView();

        // The dialog was given no choice listener, so this one mirrors each tap into
        // checkedCountries and both selection lists. For example, ticking item 2 appends
        // countryNames.get(2) and countryIds.get(2); unticking removes the first equal entry from
        // each list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                boolean checked = listView.isItemChecked(i);

                checkedCountries[i] = checked;

                if (checked) {
                    mSelectedCountriesNames.add(countryNames.get(i));
                    mSelectedCountries.add(countryIds.get(i));
                } else if (mSelectedCountries.contains(countryIds.get(i))) {
                    mSelectedCountriesNames.remove(countryNames.get(i));
                    mSelectedCountries.remove(countryIds.get(i));
                }
            }
        });
    }

    public AlertDialog onCreateCountryDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Countries")
                .setMultiChoiceItems(countries, checkedCountries, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (!mSelectedCountries.isEmpty()) {

                            // Joins the lists in tick order. For example, ids ["3","7"] with names
                            // ["A","B"] give selectedIds "3,7" and selectedIdsNames "A,B".
                            for (int i = 0; i < mSelectedCountries.size(); i++) {
                                if (i == 0) {
                                    selectedIdsNames = mSelectedCountriesNames.get(i);
                                    selectedIds = mSelectedCountries.get(i);
                                } else {
                                    selectedIdsNames = selectedIdsNames + "," + mSelectedCountriesNames.get(i);
                                    selectedIds = selectedIds + "," + mSelectedCountries.get(i);
                                }
                            }
                        } else {
                            // Only the id string is cleared; the check below treats null as no
                            // country chosen.
                            selectedIds = null;
                        }

                        // With no country, the subject and level labels and ids are cleared as
                        // well, because both depend on the country.
                        if (selectedIds == null) {
                            textCountry.setText("Choose");
                            textFieldStudy.setText("Choose");
                            textLevelStudy.setText("Choose");
                            selectedIdsbranch = null;
                            selectedIdsLevel = null;
                            Toast.makeText(CourseSearchActivity.this, "Select atleast one Country", Toast.LENGTH_SHORT).show();
                        } else {
                            textCountry.setText(selectedIdsNames);
                            textFieldStudy.setText("Choose");
                            textLevelStudy.setText("Choose");
                            // Other countries have other subjects and levels: those picks start over.
                            selectedIdsbranch = null;
                            selectedIdsLevel = null;
                            mSelectedFields.clear();
                            mSelectedFieldsNames.clear();
                            // Setting both flags makes the next subject and level loads rebuild
                            // their label and tick arrays from fresh data instead of reusing old
                            // ones.
                            fieldFirstExe = true;
                            levelFirstExe = true;
                            // The subject field becomes tappable only once a country is confirmed.
                            // The listener reads selectedIds when tapped, so a later country
                            // choice is the one sent; after a reset it has none and does nothing.
                            textFieldStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each tap of the armed subject field starts a new fetch with
                                    // the current country string.
                                    if (!textFieldStudy.getText().toString().equals("") && selectedIds != null) {
                                        courseSearchProgressDialog.show();
                                        loadsubjectsList(selectedIds);
                                    }
                                }
                            });
                        }
                    }
                })
                .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Unchecks every item, empties the country selection and then fetches the
                        // list again.
                        clearAllButtonClicked(listView, countryLength, checkedCountries, mSelectedCountries, mSelectedCountriesNames, textCountry, "Country");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        mDialogCountry.dismiss();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void loadcountrylist() {

        String url = "https://api.coursefinder.example/API/UniversityCourses/Index";

        StringRequest ser = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    final JSONObject obj = new JSONObject(response);
                    JSONArray countriesArray = obj.getJSONArray("countriesList");

                    // The old lists are cleared only when the response has items, so an empty
                    // countriesList leaves the previous countries in place.
                    if (countriesArray.length() > 0) {
                        countryIds.clear();
                        countryNames.clear();
                    }
                    for (int i = 0; i < countriesArray.length(); i++) {

                        // A bad entry is skipped on its own. Its id and name are added only after
                        // both are read, so the two lists stay the same length.
                        try {
                            JSONObject jsonObject = countriesArray.getJSONObject(i);

                            int countryId = jsonObject.getInt("countryId");
                            String countryName = jsonObject.getString("countryName");

                            countryIds.add(String.valueOf(countryId));
                            countryNames.add(countryName);

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The label and tick arrays are built only on the first load. Later loads
                    // refresh countryIds and countryNames, while the picker keeps showing the
                    // first-built labels.
                    if (countryFirstExe) {
                        String[] names = new String[countryNames.size()];
                        Object[] temp = countryNames.toArray();
                        countryLength = countryNames.size();
                        countries = new String[countryLength];
                        checkedCountries = new boolean[countryLength];
                        for (int i = 0; i < temp.length; i++) {
                            names[i] = (String) temp[i];
                            countries[i] = names[i];
                        }
                        countryFirstExe = false;
                    }
                    // The picker opens only after parsing has finished, since it reads the arrays
                    // built above.
                    chooseCountryClicked();

                } catch (JSONException e) {
                    // If the response is not an object with countriesList, the loading dialog
                    // closes and no picker opens.
                    courseSearchProgressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the loading dialog closes and nothing else changes.
                courseSearchProgressDialog.dismiss();
            }
        });
        // Each request creates its own Volley queue.
        Volley.newRequestQueue(this).add(ser);
    }


    //  Show the subject picker dialog
    private void chooseSubjectsClicked() {

        courseSearchProgressDialog.dismiss();

        mDialogSubject = onCreateSubjectDialog(null);

        mDialogSubject.show();

        // Overwrites the shared field, so a later Reset press works on the subject list.
        listView = mDialogSubject.getListView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                boolean checked = listView.isItemChecked(i);

                // Same mirroring as the country picker, using subjectlist and subjectlistid by the
                // tapped position.
                checkedFields[i] = checked;

                if (checked) {
                    mSelectedFieldsNames.add(subjectlist.get(i));
                    mSelectedFields.add(subjectlistid.get(i));
                } else if (mSelectedFields.contains(subjectlistid.get(i))) {
                    mSelectedFieldsNames.remove(subjectlist.get(i));
                    mSelectedFields.remove(subjectlistid.get(i));
                }

            }
        });

    }

    public AlertDialog onCreateSubjectDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Subjects")
                .setMultiChoiceItems(field, checkedFields, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (!mSelectedFields.isEmpty()) {

                            // Joins subject ids and names in tick order, the same way as
                            // countries.
                            for (int i = 0; i < mSelectedFields.size(); i++) {
                                if (i == 0) {
                                    selectedIdsbranchNames = mSelectedFieldsNames.get(i);
                                    selectedIdsbranch = mSelectedFields.get(i);
                                } else {
                                    selectedIdsbranchNames = selectedIdsbranchNames + "," + mSelectedFieldsNames.get(i);
                                    selectedIdsbranch = selectedIdsbranch + "," + mSelectedFields.get(i);
                                }
                            }
                        } else {
                            // Only the id string is cleared; the check below treats null as no
                            // subject chosen.
                            selectedIdsbranch = null;
                        }

                        // With no subject, the level label and level id are cleared, since levels
                        // depend on subjects.
                        if (selectedIdsbranch == null) {
                            textFieldStudy.setText("Choose");
                            textLevelStudy.setText("Choose");
                            selectedIdsLevel = null;
                            Toast.makeText(CourseSearchActivity.this, "Select atleast one Branch", Toast.LENGTH_SHORT).show();
                        } else {
                            textFieldStudy.setText(selectedIdsbranchNames);

                            textLevelStudy.setText("Choose");
                            // Other subjects have other levels: the level pick starts over.
                            selectedIdsLevel = null;
                            levelFirstExe = true;
                            // The level field becomes tappable only after a subject is confirmed.
                            // It sends the current country and subject strings, once both are set.
                            textLevelStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!textLevelStudy.getText().toString().equals("") && selectedIds != null && selectedIdsbranch != null) {
                                        courseSearchProgressDialog.show();
                                        loadstudylevel(selectedIds, selectedIdsbranch);
                                    }
                                }
                            });
                        }
                    }
                })
                .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Unchecks items, empties the subject selection, then fetches subjects
                        // again for the current countries.
                        clearAllButtonClicked(listView, studyLength, checkedFields, mSelectedFields, mSelectedFieldsNames, textFieldStudy, "Subject");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        mDialogSubject.dismiss();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void loadsubjectsList(final String selectedIds) {

        // The comma-joined country ids go straight into the query, for example CountryIds=3,7.
        String url = "https://api.coursefinder.example/API/UniversityCourses/GetStudyByCountry?CountryIds=" + selectedIds;

        StringRequest ser = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    final JSONObject obj = new JSONObject(response);
                    JSONArray subjectsArray = obj.getJSONArray("subjectsList");

                    // Unlike the country load, these lists are cleared even when the response is
                    // empty.
                    subjectlistid.clear();
                    subjectlist.clear();

                    for (int i = 0; i < subjectsArray.length(); i++) {

                        try {
                            JSONObject jsonObject = subjectsArray.getJSONObject(i);

                            int subjectId = jsonObject.getInt("subjectId");
                            String subjectName = jsonObject.getString("subjectName");

                            subjectlistid.add(String.valueOf(subjectId));
                            subjectlist.add(subjectName);


                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The dialog arrays are filled only on the first subject load since the
                    // countries were confirmed.
                    if (fieldFirstExe) {
                        // The size is taken after parsing, so skipped entries are not counted.
                        String[] names = new String[subjectlist.size()];

                        Object[] temp = subjectlist.toArray();
                        studyLength = subjectlist.size();
                        field = new String[studyLength];
                        checkedFields = new boolean[studyLength];


                        for (int i = 0; i < temp.length; i++) {
                            names[i] = (String) temp[i];
                            field[i] = names[i];

                        }
                        fieldFirstExe = false;
                    }

                    // Opening the picker also dismisses the loading dialog shown before the
                    // request.
                    chooseSubjectsClicked();

                } catch (JSONException e) {
                    // On a parse failure the loading dialog closes and no picker opens.
                    courseSearchProgressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error only the loading dialog closes.
                courseSearchProgressDialog.dismiss();
            }
        });
        Volley.newRequestQueue(this).add(ser);
    }


    /**
     * Shows the single-choice level picker. Its list view is kept in a local, so the shared
     * listView field still refers to the last country or subject list.
     */
    private void chooseStudyClicked() {

        courseSearchProgressDialog.dismiss();

        mDialogStudy = onCreateStudyDialog(null);

        mDialogStudy.show();

        final ListView listView = mDialogStudy.getListView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {

                    // Every tap replaces the pick. Both values are cleared first, so a tap that
                    // leaves the item unchecked leaves no level chosen.
                    boolean checked = listView.isItemChecked(i);

                    checkedLevels[i] = checked;

                    selectedIdsLevel = null;
                    selectedIdsLevelNames = null;

                    if (checked) {
                        // Position i indexes the level id and name lists loaded for the current
                        // country and subject ids.
                        selectedIdsLevel = studentstudylevelid.get(i);
                        selectedIdsLevelNames = studentstudylevel.get(i);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    startActivity(new Intent(CourseSearchActivity.this, NewHomeActivity.class));
                    finish();
                }
            }
        });
    }

    public AlertDialog onCreateStudyDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Study Level")
                .setSingleChoiceItems(level, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // OK with no pick puts "Select Level" in the field.
                        if (selectedIdsLevel == null) {
                            textLevelStudy.setText("Select Level");
                            Toast.makeText(CourseSearchActivity.this, "Select any one level", Toast.LENGTH_SHORT).show();
                        } else {
                            textLevelStudy.setText(selectedIdsLevelNames);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        mDialogStudy.dismiss();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void loadstudylevel(final String selectedIds, String selectedIdsbranch) {

        // Both joined id strings go into the query, for example CountryIds=3,7&SubjectIds=12.
        String url = "https://api.coursefinder.example/API/UniversityCourses/GetStudyLevelBySubject?CountryIds=" + selectedIds + "&SubjectIds=" + selectedIdsbranch;
        StringRequest ser = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject obj = new JSONObject(response);
                    JSONArray studyLevelsArray = obj.getJSONArray("studyLevelsList");

                    // Cleared on each load so positions line up with this response only.
                    studentstudylevelid.clear();
                    studentstudylevel.clear();

                    for (int i = 0; i < studyLevelsArray.length(); i++) {

                        try {
                            JSONObject jsonObject = studyLevelsArray.getJSONObject(i);

                            int studyLevelId = jsonObject.getInt("studyLevelId");
                            String studyLevel = jsonObject.getString("studyLevel");

                            studentstudylevelid.add(String.valueOf(studyLevelId));
                            studentstudylevel.add(studyLevel);

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The label and tick arrays are rebuilt only when levelFirstExe is set, which
                    // happens on the first load and after each country or subject OK.
                    if (levelFirstExe) {
                        String[] names = new String[studentstudylevel.size()];

                        Object[] temp = studentstudylevel.toArray();
                        levelLength = studentstudylevel.size();
                        level = new String[levelLength];
                        checkedLevels = new boolean[levelLength];
                        for (int i = 0; i < temp.length; i++) {

                            names[i] = (String) temp[i];
                            level[i] = names[i];

                        }
                        levelFirstExe = false;
                    }
                    // The picker reads level, built above, so it is opened last.
                    chooseStudyClicked();

                } catch (JSONException e) {
                    courseSearchProgressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                courseSearchProgressDialog.dismiss();
            }
        });

        RequestQueue r = Volley.newRequestQueue(this);
        // This request gets a 20000 ms timeout with Volley's default retry count and backoff
        // multiplier.
        ser.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        r.add(ser);
    }

    @Override
    public void onClick(View view) {
        // Registered only on the search button in onCreate.
        validty();
    }

    private void validty() {

        // The search is blocked only when all three are null. Any one pick lets it through, for
        // example countries alone with null subject and level extras.
        if (selectedIds == null && selectedIdsbranch == null && selectedIdsLevel == null) {
            Toast.makeText(this, "Select any one option", Toast.LENGTH_SHORT).show();
        } else {
            // Extra keys as used: countryid carries the country ids, subids the subject ids and
            // branchid the study level id.
            Intent intent = new Intent(this, Coursesearchdata.class);
            intent.putExtra("countryid", selectedIds);
            intent.putExtra("subids", selectedIdsbranch);
            intent.putExtra("branchid", selectedIdsLevel);
            startActivity(intent);
        }
    }

    /**
     * Clears the given selection, unchecks the list items and reloads the list.
     */
    private void clearAllButtonClicked(ListView listView, int size, boolean[] checkCourses, ArrayList<String> selectedCourseId, ArrayList<String> selectedCourseName, TextView courseTextView, String courseName) {

        // Empties the selection lists passed in, which are the activity's own lists for the
        // country or subject picker.
        selectedCourseId.clear();
        selectedCourseName.clear();
        // The field shows "Search Here" after this, not "Choose".
        courseTextView.setText("Search Here");
        //The below is to make uncheck the list items //
        for (int i = 0; i < size; i++) {
            boolean isChecked = listView.isItemChecked(i);
            // Clearing the tick array means the next dialog built from it opens with nothing
            // ticked.
            checkCourses[i] = false;
            if ((isChecked && !listView.isItemChecked(i)) || (!isChecked && listView.isItemChecked(i))) {
                listView.performItemClick(listView, i, 0);
            }
        }

        // Chooses what to refetch, and whose joined ids to forget, by the label passed in. The
        // country path calls chooseCountryClicked, which dismisses the already-created loading
        // dialog.
        if (courseName.equals("Country")) {
            // Forgets the joined country string before the list is fetched and the picker
            // reopened.
            selectedIds = null;
            loadcountrylist();
        } else if (courseName.equals("Subject")) {
            selectedIdsbranch = null;
            // Shows the loading dialog here because chooseSubjectsClicked dismisses it once the
            // subjects arrive.
            courseSearchProgressDialog.show();

            // Refetches with the current country string, which Reset does not change.
            loadsubjectsList(selectedIds);
        }
    }
}
