/*
 * onCreate reads six extras, makes a four-digit code, passes it to sendOtp and wires the verify
 * button. The otp field is the only link between sending the code and checking it. On a match, the
 * click handler writes both the stored session and NewHomeActivity's statics before it opens home.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.utils.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Sends a one-time code to the number LoginActivity found and checks the code the user types. A
 * right code stores the session and opens the home screen; a wrong one keeps this screen.
 */
public class AutoVerificationActivity extends AppCompatActivity {

    /**
     * Extras from the starting Intent. phonecode must not be null, because onCreate calls replace
     * on it.
     */
    private String phonenumber, phonecode, userId, userCode, userName, email;
    /**
     * Held only by this activity instance; a recreated instance runs onCreate again, so it makes
     * and sends a new code.
     */
    private String otp;
    private EditText etOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_verification);
        Intent intent = getIntent();
        phonenumber = intent.getStringExtra("phonenumber");
        phonecode = intent.getStringExtra("phonecode");
        userId = intent.getStringExtra("userId");
        userCode = intent.getStringExtra("userCode");
        userName = intent.getStringExtra("userName");
        email = intent.getStringExtra("email");

        TextView tvOtpSentTo = findViewById(R.id.tvOtpSentTo);
        tvOtpSentTo.setText("Enter the code sent to " + phonecode + " " + phonenumber);
        etOtp = findViewById(R.id.etOtp);
        Button btnVerify = findViewById(R.id.btnVerify);

        // nextInt(10000) gives 0 to 9999, and %04d pads the result to four digits, so 42 becomes
        // "0042". Locale.US keeps the digits ASCII.
        otp = String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));
        // The plus sign is dropped from the dialling code, so "+1" and "5550100" are sent as
        // "15550100".
        sendOtp(phonecode.replace("+", "") + phonenumber, "Your verification code is " + otp);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that spaces around the typed code still match. The comparison is
                // exact text, so "042" does not match "0042".
                if (otp.equals(etOtp.getText().toString().trim())) {
                    // Saved first, because NewHomeActivity reloads its statics from this session
                    // when they are null, as after a process restart.
                    SessionManager.getInstance(getApplicationContext()).createLoginSession(userId, userCode,
                            userName, email, phonecode, phonenumber);
                    // Set directly so that the home screen does not have to read the session on
                    // this launch.
                    NewHomeActivity.userid = userId;
                    NewHomeActivity.namess = userName;
                    NewHomeActivity.email = email;
                    NewHomeActivity.phonenumber = phonenumber;
                    startActivity(new Intent(AutoVerificationActivity.this, NewHomeActivity.class));
                    // Finished so that Back from home does not return to the code screen.
                    finish();
                } else {
                    // Only the field error is shown, and the same code stays valid for further
                    // tries.
                    etOtp.setError("Invalid code");
                }
            }
        });
    }

    /**
     * Sends the code through the SMS gateway, the same way the student invites are sent.
     */
    private void sendOtp(String mobile, String message) {
        // Stays null only if encoding fails; UTF-8 is a charset that every Java platform must
        // support.
        String encodedMessage = null;
        try {
            encodedMessage = URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The message is form-encoded and the number URI-encoded before both go into the query
        // string.
        String apiURL = "https://smsmaa.com/SMS_API/sendsms.php?username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&mobile=" + Uri.encode(mobile) + "&sendername=YOUR_SENDER_ID&message=" + encodedMessage + "&routetype=1";
        // Both outcomes are only logged, so the screen shows nothing when a send fails.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("SMS Sent", "otp");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SMS", "otp not sent: " + error);
                    }
                });
        // A new queue is made for each send, built with this activity as its context.
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
