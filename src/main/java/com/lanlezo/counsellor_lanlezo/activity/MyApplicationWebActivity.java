package com.lanlezo.counsellor_lanlezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lanlezo.counsellor_lanlezo.R;

/**
 * The student's profile page of the web CRM, shown as Crm shows its pages. The menu's More
 * Details opens MoreDetails for the same student.
 */
public class MyApplicationWebActivity extends Crm {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("fullName"));
    }

    @Override
    String url() {
        return "https://crm.counsellor.example/login.html?q=app&UserId=" + NewHomeActivity.userid + "&p=" + page()
                + "&StudentId=" + getIntent().getStringExtra("studentid");
    }

    /** The CRM page shown for the student. */
    String page() {
        return "profile";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moredetails, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.moredetails) {
            Intent intent = new Intent(this, MoreDetails.class);
            intent.putExtra("email", getIntent().getStringExtra("email"));
            intent.putExtra("fullName", getIntent().getStringExtra("fullName"));
            intent.putExtra("mobileNo", getIntent().getStringExtra("mobileNo"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
