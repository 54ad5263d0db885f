package com.lanlezo.counsellor_lanlezo.webinar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlezo.counsellor_lanlezo.R;

/**
 * Opened by the join button. Shows the webinar the launching intent names: title, meeting id, the
 * joining user and email, and the start and end times as sent ("yyyy-MM-dd HH:mm:ss"). The meeting
 * itself runs on the meeting service, outside this app. A missing extra leaves its field empty.
 */
public class WebinarActivity extends AppCompatActivity {

    TextView webinarTitle, webinarMeetingId, webinarUserName, webinarEmail, webinarStartTime, webinarEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar);

        webinarTitle = findViewById(R.id.webinar_title);
        webinarMeetingId = findViewById(R.id.webinar_meeting_id);
        webinarUserName = findViewById(R.id.webinar_user_name);
        webinarEmail = findViewById(R.id.webinar_email);
        webinarStartTime = findViewById(R.id.webinar_start_time);
        webinarEndTime = findViewById(R.id.webinar_end_time);

        webinarTitle.setText(getIntent().getStringExtra("webinar_title"));
        webinarMeetingId.setText(getIntent().getStringExtra("meeting_id"));
        webinarUserName.setText(getIntent().getStringExtra("user_name"));
        webinarEmail.setText(getIntent().getStringExtra("email_id"));
        webinarStartTime.setText(getIntent().getStringExtra("start_time"));
        webinarEndTime.setText(getIntent().getStringExtra("end_time"));
    }
}
