/*
 * Builds the students screen from two StudentsListFragment instances, one with type "all" and one
 * with "followup", each with its own arguments bundle. Both go into a ViewPager, which the
 * TabLayout is linked to. The back key and the navigation icon each start NewHomeActivity and
 * finish this activity.
 */
package com.lanlezo.counsellor_lanlezo.students;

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

/**
 * The students screen: one tab lists every student of the counsellor, the other the follow-ups.
 * ChatDetailsActivity comes back here through a new instance (extra fromActivity "chatdetails"),
 * so both lists are fetched again, unread counts included.
 */
public class StudentsTabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_main);

        StudentsListFragment studentsFragment = new StudentsListFragment();
        Bundle bundle = new Bundle();
        // "all" is also the fragment's default, and the fragment treats any value other than
        // "followup" the same way.
        bundle.putString("type", "all");
        studentsFragment.setArguments(bundle);

        StudentsListFragment followupFragment = new StudentsListFragment();
        Bundle bundle1 = new Bundle();
        // Must be exactly "followup", because the fragment compares with equals; "FollowUp" would
        // give a second full list.
        bundle1.putString("type", "followup");
        followupFragment.setArguments(bundle1);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(studentsFragment, "Students", 0);
        adapter.addFrag(followupFragment, "Follow-ups", 1);

        ViewPager viewPager = findViewById(R.id.webinar_view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.webinar_tabs);
        tabs.setupWithViewPager(viewPager);
        // Unselected tabs show white with partial alpha, and the selected tab shows opaque white,
        // as on the leads screen.
        tabs.setTabTextColors(Color.parseColor("#B3FFFFFF"), Color.parseColor("#FFFFFF"));

        ImageView im = findViewById(R.id.navagitionvie);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(getApplicationContext(), NewHomeActivity.class);
                startActivity(call);
                // Finishing after starting home removes this screen from the back stack.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same path as the navigation icon, so back always leads to a new
        // NewHomeActivity.
        Intent call = new Intent(getApplicationContext(), NewHomeActivity.class);
        startActivity(call);
        finish();
    }
}
