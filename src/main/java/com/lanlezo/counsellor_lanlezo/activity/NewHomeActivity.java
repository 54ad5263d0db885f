/*
 * onCreate reloads the counsellor statics from SessionManager when they are empty, hooks each
 * drawer item through openOnClick, and adds the dashboard fragment only on first creation. Opening
 * the drawer is driven by an Intent extra: onCreate checks it for a new instance, onNewIntent for
 * one already on top, and the static opendrawer builds such an Intent from the application
 * context.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanlezo.counsellor_lanlezo.MyApplication;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.fragment.NewHomeFragment;
import com.lanlezo.counsellor_lanlezo.scholarship.ScholarshipActivity;
import com.lanlezo.counsellor_lanlezo.utils.SessionManager;

import java.util.HashMap;

/**
 * Home: the dashboard fragment in flContent and a drawer with the screens no tile opens. The
 * logged-in counsellor is kept in the statics the other screens read.
 */
public class NewHomeActivity extends AppCompatActivity {
    /**
     * A boolean extra that makes onCreate or onNewIntent open the drawer; opendrawer is the only
     * code here that sets it.
     */
    private static final String EXTRA_OPEN_DRAWER = "opendrawer";

    /**
     * Set by AutoVerificationActivity on login or reloaded from the session below, and they last
     * as long as the process.
     */
    public static String userid, namess, email, phonenumber;

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        // A null userid, as after a process restart, is the signal to reload all four values from
        // the stored session.
        if (userid == null) {
            HashMap<String, String> user = SessionManager.getInstance(getApplicationContext()).getUserDetails();
            userid = user.get(SessionManager.KEY_USER_ID);
            namess = user.get(SessionManager.KEY_NAME);
            email = user.get(SessionManager.KEY_EMAIL);
            phonenumber = user.get(SessionManager.KEY_PHONE);
        }
        // The home arrow acts as the drawer button; onOptionsItemSelected opens the drawer when it
        // is pressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = findViewById(R.id.drawer_layout);
        ((TextView) findViewById(R.id.tvDrawerName)).setText(namess);
        openOnClick(R.id.navScholarships, ScholarshipActivity.class);
        openOnClick(R.id.navCrm, Crm.class);
        openOnClick(R.id.navAddStudent, AddStudentsActivity.class);

        // On recreation the fragment manager restores the fragment itself, so a new one is added
        // only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new NewHomeFragment()).commit();
        }
        // Checked last, so drawerLayout is already bound.
        openDrawerIfAsked(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top receives the Intent here
        // instead of being created again.
        super.onNewIntent(intent);
        openDrawerIfAsked(intent);
    }

    private void openDrawerIfAsked(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_OPEN_DRAWER, false)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Each item closes the drawer and then starts its screen without finishing home, so Back
     * returns here.
     */
    private void openOnClick(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(NewHomeActivity.this, screen));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the drawer. The lists that call this have finished the home screen, so it is brought
     * back on top of them with its drawer open.
     */
    public static void opendrawer() {
        // A start from the application context, which has no task, needs FLAG_ACTIVITY_NEW_TASK;
        // SINGLE_TOP reuses a home screen already on top.
        Intent intent = new Intent(MyApplication.getContext(), NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_OPEN_DRAWER, true);
        MyApplication.getContext().startActivity(intent);
    }
}
