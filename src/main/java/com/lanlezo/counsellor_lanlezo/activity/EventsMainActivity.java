/*
 * Hosts the events tabs: an EventsPagerAdapter feeds a ViewPager, and a TabLayout bound to it
 * shows one tab per page. After binding, each tab view gets fixed margins, and the strip gets a
 * thicker indicator and black and white text. Both the toolbar arrow and the system back button
 * open NewHomeActivity and finish this screen.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.adapter.EventsPagerAdapter;

public class EventsMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_main);
        EventsPagerAdapter adapter = new EventsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.webinar_view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.webinar_tabs);

        tabs.setupWithViewPager(viewPager);
        // The tab views exist only after setupWithViewPager, so this loop must come after it. The
        // TabLayout's first child is the strip holding them, so child i is tab i. The margins are
        // raw pixels, not dp.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            //noinspection ConstantConditions
            View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            int marginLeft = 10;        // left side margin
            int marginRight = 10;       // right side margin
            int marginTop = 0;          // top side margin
            int marginBottom = 10;      // bottom margin
            p.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            tab.requestLayout();
        }

        // Converts 5 dp to pixels: at a density of 2.0 this gives 10 pixels, and the cast drops
        // any fraction.
        float indicatorHeight = getResources().getDisplayMetrics().density * 5;
        tabs.setSelectedTabIndicatorHeight((int) indicatorHeight);
        // Unselected tabs get black text and the selected tab white text.
        tabs.setTabTextColors(Color.BLACK, Color.WHITE);
        ImageView im = findViewById(R.id.navagitionvie);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NewHomeActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; a new home screen is started instead and this
        // one is finished.
        startActivity(new Intent(getApplicationContext(), NewHomeActivity.class));
        finish();
    }
}
