/*
 * Shows one university's details, with one tab per study level. onCreate reads the university id,
 * subject ids and study level id from the launching intent, and setupViewPager builds a details
 * URL from them and sends it through GETAPIRequest with fetchGetResultListener. When the response
 * arrives, the listener fills the name and location header and adds a OneFragment per study level
 * to adapter1. It then sets that adapter on the pager. setupWithViewPager runs in onCreate, but
 * the pager only gets its adapter once the response has been parsed.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlezo.counsellor_lanlezo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniversityDetails extends AppCompatActivity {
    /**
     * Static and rewritten on every loop pass in onFetchComplete, so after a response it holds the
     * last study level id as a string.
     */
    public static String value;
    String name,universityId,location,city,selectedIds,selectedsubids;
    TextView textView,textlocation;TabLayout tabLayout;private String jsonResponse = null;
    ViewPagerAdapter adapter1;
    ViewPager viewPager;
    String selectedIdsbrach;
    TextView textarea;
    String images, textare, textlocatio;
    SharedPreferences sharedpreferences;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_details);
        textView=findViewById(R.id.textcolla);
        textlocation=findViewById(R.id.textlocation);
        textarea=findViewById(R.id.textares);
    tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicatorHeight(5);
    viewPager = findViewById(R.id.pager);

        // These extras may be null, and their nullness picks which URL form setupViewPager builds.
        universityId = getIntent().getStringExtra("universityId");
        selectedsubids=getIntent().getStringExtra("subid");
        selectedIdsbrach=getIntent().getStringExtra("brancid");

        setupViewPager(viewPager,universityId,selectedsubids,selectedIdsbrach);
        ImageView imageView=findViewById(R.id.navagitionvie);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
  tabLayout.setupWithViewPager(viewPager);

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager,String data,String selectedsubids,String selectedIdsbrach) {
         adapter1 = new ViewPagerAdapter(getSupportFragmentManager());
        LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        universityId = getIntent().getStringExtra("universityId");

        try
        {
            GETAPIRequest apiRequest = new GETAPIRequest();
            // Subject and study level filters are appended only when they were passed in
            String url;
            // Example: universityId "12", subid null and brancid "3" falls to the last branch and
            // gives "UniversitiesAPI/Details?UniversityId=12&StudyLevelId=3". The last branch also
            // covers both filters being set.
            if (selectedsubids == null && selectedIdsbrach == null) {
                url = "UniversitiesAPI/Details?UniversityId=" + data;
            } else if (selectedsubids != null && selectedIdsbrach == null) {
                url = "UniversitiesAPI/Details?UniversityId=" + data + "&SubjectIds=" + selectedsubids;
            } else {
                url = "UniversitiesAPI/Details?UniversityId=" + data + (selectedsubids == null ? "" : "&SubjectIds=" + selectedsubids) + "&StudyLevelId=" + selectedIdsbrach;
            }

            String url1 = Config.Universitydetails+ universityId;
            // The listener gets onFetchStart and then either onFetchComplete or onFetchFailure. It
            // is a field initialised at construction, so it is already non-null here.
            apiRequest.request(UniversityDetails.this,fetchGetResultListener,url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    FetchDataListener fetchGetResultListener = new FetchDataListener() {
        @Override
        public void onFetchComplete(JSONObject data)
        {
            // Closes the progress dialog opened in onFetchStart before parsing, so a parse error
            // does not leave it on screen.
            RequestQueueService.cancelProgressDialog();
            try
            {
                JSONObject obj = data.getJSONObject("objUniversities");
                name = obj.getString("universityName");
                city= obj.getString("city");



                // org.json returns the text "null" for a JSON null, so a missing city-level
                // location falls back to the country alone. Otherwise it becomes "location ,
                // country".
                if (obj.getString("location").equalsIgnoreCase("null"))
                {
                    location=obj.getString("countryName");
                }
                else

                {
                     location = obj.getString("location")+" , "+obj.getString("countryName");
                }



                // Each entry becomes one tab whose title is studyLevel. The numeric studyLevelId
                // is handed to addFrag with the fragment.
                JSONArray studyLevelsArray = data.getJSONArray("studyLevelsList");
                for (int pos2 = 0; pos2 < studyLevelsArray.length(); pos2++)
                {
                    JSONObject obj2 = studyLevelsArray.getJSONObject(pos2);
                    value = String.valueOf(obj2.getInt("studyLevelId"));
                    String studyLevel = obj2.getString("studyLevel");

                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("NAME_KEY", value);
                    dataBundle.putString("universityname",name);
                    dataBundle.putString("YEAR_KEY", universityId);
                    // "subid" is always empty here, while the incoming subject filter travels
                    // separately as "Subid_fr".
                    dataBundle.putString("subid","");
                    dataBundle.putString("loacaton",location);
                    dataBundle.putString("Subid_fr",selectedsubids);
                    dataBundle.putString("branch_fr",selectedIdsbrach);
                    OneFragment fr = new OneFragment();
                    fr.setArguments(dataBundle);

                    // Tabs are added in the order the server lists study levels.
                    adapter1.addFrag(fr,obj2.getString("studyLevel"),obj2.getInt("studyLevelId"));
                }

                jsonResponse = " ";

                textView.setText(name);

                // This matches only when the first branch took a countryName that was itself JSON
                // null.
                if (location.equalsIgnoreCase("null"))
                {
                    textlocation.setText(" ");
                }
                else {
                    textlocation.setText(location);
                }

                // Unlike textlocation, this view gets location unfiltered, so it can show the text
                // "null".
                textarea.setText(location);


                // The adapter is attached only after every fragment has been added, which
                // populates the tabs already bound in onCreate.
                viewPager.setAdapter(adapter1);


            }

            catch (Exception e)
            {
                // Any missing key or wrong type aborts the whole parse: the pager keeps no adapter
                // and the header may be left partly filled.
                RequestQueueService.showAlert("Something went wrong",UniversityDetails.this);
                e.printStackTrace();
            }


        }

        @Override
        public void onFetchFailure(String msg)
        {
            RequestQueueService.cancelProgressDialog();
            try
            {
                // A failure body that is JSON with a "message" field shows that message. Otherwise
                // the parse fails and the raw text is shown as is.
                JSONObject obj = new JSONObject(msg);
                msg = obj.getString("message");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            RequestQueueService.showAlert1(msg,UniversityDetails.this);
        }

        @Override
        public void onFetchStart()
        {
            RequestQueueService.showProgressDialog(UniversityDetails.this);
        }
    };

}
