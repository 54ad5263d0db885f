/*
 * Sets up the leads screen: onCreate copies six string extras from the launching intent into one
 * bundle and gives each of the two tab fragments its own copy as arguments. Both fragments then go
 * into a ViewPager, which the TabLayout is linked to. The back key and the navigation icon each
 * start NewHomeActivity and finish this activity.
 */
package com.lanlezo.counsellor_lanlezo.leads;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.ViewPagerAdapter;
import com.lanlezo.counsellor_lanlezo.fragment.LeadsFragment;

/**
 * The leads screen: one tab lists every lead, the other the follow-ups. The filter and search
 * extras that FilterActivity sends are handed to both tabs through their arguments, with the text
 * "null" for an extra that is absent.
 */
public class LeadsTabs extends AppCompatActivity {

    /**
     * Each name is used both to read the intent extra and to store the argument, so the fragments
     * read their arguments under the intent's own names.
     */
    String[] keys = {"searchurl", "lone", "ltwo", "datesearch", "startdate", "enddate"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_main);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        for (int i = 0; i < keys.length; i++) {
            String value = intent.getStringExtra(keys[i]);
            // All six keys are always present in the arguments, so a fragment must compare against
            // the text "null" rather than test for a null value.
            bundle.putString(keys[i], value == null ? "null" : value);
        }

        LeadsFragment leadsFragment = new LeadsFragment();
        // Each fragment gets a separate Bundle copy, so a change to one tab's arguments does not
        // reach the other.
        leadsFragment.setArguments(new Bundle(bundle));
        TodayLeadsFragment todayLeadsFragment = new TodayLeadsFragment();
        todayLeadsFragment.setArguments(new Bundle(bundle));

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(leadsFragment, "Leads", 0);
        adapter.addFrag(todayLeadsFragment, "Follow-ups", 1);

        ViewPager viewPager = findViewById(R.id.webinar_view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.webinar_tabs);
        tabs.setupWithViewPager(viewPager);
        // Unselected tabs show white with partial alpha, and the selected tab shows opaque white.
        tabs.setTabTextColors(Color.parseColor("#B3FFFFFF"), Color.parseColor("#FFFFFF"));

        ImageView im = findViewById(R.id.navagitionvie);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(getApplicationContext(), NewHomeActivity.class);
                startActivity(call);
                // Finishing after starting home removes this screen from the back stack, so back
                // from home does not return here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same path as the navigation icon, so back always leads to a new
        // NewHomeActivity rather than to whatever screen was below.
        Intent call = new Intent(getApplicationContext(), NewHomeActivity.class);
        startActivity(call);
        finish();
    }
}
