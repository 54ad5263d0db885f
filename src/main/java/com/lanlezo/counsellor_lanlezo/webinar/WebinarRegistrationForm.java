/*
 * Shows a registration form for either a batch or a webinar, prefilled from static user details on
 * the home screen, and sends the entry to a remote API with a Volley GET request. The intent
 * extras read in onCreate decide which request registerButtonClicked builds, and the form is
 * checked for empty fields before anything is sent. A reply whose msg is Success opens a thank-you
 * dialog, and from there the user either goes home or is sent on to install or open a separate
 * webinar app. Several paths leave through onBackPressed, which starts the home screen and
 * finishes every activity in this task.
 */
package com.lanlezo.counsellor_lanlezo.webinar;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class WebinarRegistrationForm extends AppCompatActivity {

    /**
     * Editable fields. They are prefilled in onCreate and read again at send time, so any edits
     * the user makes are the values that are sent.
     */
    private EditText givenUserName, givenEmailId, givenMobileNumber;
    private EditText textWebinarDescription;
    private Button webinarRegistrationButton;
    /**
     * Filled from the launching intent in onCreate. A key the caller did not supply stays null,
     * and the request branch is chosen by which of batchId and webinarBatchId is null.
     */
    String batchId, webinarBatchId, batchCode, batchDescripition, batchStartTime, webinarDescription, webinarStartTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, so it does not cover the prefilled
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.webinar_registration_form);

        webinarRegistrationButton = findViewById(R.id.webinar_register_button);

        // prefill the user details known from the home screen
        givenUserName = findViewById(R.id.webinar_registration_username);
        givenEmailId = findViewById(R.id.webinar_registration_email);
        givenMobileNumber = findViewById(R.id.webinar_registration_phonenumber);

        // Strips every space, not just leading or trailing ones; for example, "a b c" becomes
        // "abc". The same applies to the email and phone values.
        String nams = NewHomeActivity.namess.replace(" ","");
        String emailcmg = NewHomeActivity.email.replace(" ","");
        String phonenummm = NewHomeActivity.phonenumber.replace(" ","");

        givenUserName.setText(nams);
        givenEmailId.setText(emailcmg);
        givenMobileNumber.setText(phonenummm);


        // getString returns null for an absent key. Both batchStartTime and webinarStartTime below
        // read the same start_time key.
        batchId = getIntent().getExtras().getString("batch_id");
        batchCode = getIntent().getExtras().getString("batch_code");
        batchDescripition = getIntent().getExtras().getString("batch_des");
        batchStartTime = getIntent().getExtras().getString("start_time");
        webinarBatchId = getIntent().getExtras().getString("webinar_id");
        webinarDescription = getIntent().getExtras().getString("webinar_des");
        webinarStartTime = getIntent().getExtras().getString("start_time");

        ImageView closetoolbar = findViewById(R.id.navagitionvie);
        closetoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        webinarRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerButtonClicked(v);
            }
        });
        // Tapping the close icon opens the home screen as a new activity and finishes every
        // activity in this task.
        ImageView closetool = findViewById(R.id.navagitionvie);
        closetool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebinarRegistrationForm.this, NewHomeActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts home first, then finishAffinity clears this task, so pressing back does not
        // return to earlier screens.
        Intent intent = new Intent(WebinarRegistrationForm.this, NewHomeActivity.class);
        startActivity(intent);
        finishAffinity();
        super.onBackPressed();
    }

    /**
     * Handles a tap on the register button. Exactly one of the two ids must be non-null; if both
     * are null or both are set, no request is made and nothing is shown.
     */
    public void registerButtonClicked(View view){
        String userName = givenUserName.getText().toString();
        String userEmail = givenEmailId.getText().toString();
        String userMobileNumber = givenMobileNumber.getText().toString();

        String url = "";
        // Webinar-only case. The URL uses a fixed host and a fixed BatchId value instead of
        // Config.base_url.
        if (batchId == null && webinarBatchId != null){

            // Validation runs before the URL is built. An empty field puts an error on that field
            // and stops the request.
            if (checkDataExistance()) {
                url = "https://api.counsellor.example/api/WebinarsRequestAPI/InsertWebinarsRequest?Name="+Uri.encode(userName)+
                        "&Email="+Uri.encode(userEmail)+
                        "&Phone="+Uri.encode(userMobileNumber)+
                        "&webinarId="+webinarBatchId+
                        "&BatchId="+"40";
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws when msg is absent; the catch below only
                                    // logs that, so the user sees no message.
                                    if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {

                                        thankyouDialog();
                                    } else if (jsonObject.getString("msg").equalsIgnoreCase("Already Exist")) {
                                        Toast.makeText(WebinarRegistrationForm.this,
                                                "User Already Exist Batch", Toast.LENGTH_SHORT).show();

                                    } else {

                                        Toast.makeText(WebinarRegistrationForm.this,
                                                "API Failure!!", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(WebinarRegistrationForm.this,
                                "API Failure!!", Toast.LENGTH_SHORT).show();
                    }
                }
                );
                // A new request queue is created on every tap. Volley calls these listeners on the
                // main thread, which is why they can show toasts and dialogs directly.
                RequestQueue queue = Volley.newRequestQueue(WebinarRegistrationForm.this);
                queue.add(stringRequest);
            }
        }
        else if(batchId != null && webinarBatchId == null){
            if (checkDataExistance()) {
                url = Config.base_url +"WebinarsRequestAPI/InsertWebinarsRequest?Name="+Uri.encode(userName)+
                        "&Email="+Uri.encode(userEmail)+
                        "&Phone="+Uri.encode(userMobileNumber)+
                        "&BatchId="+batchId;
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("msg").equalsIgnoreCase("Success")) {

                                        thankyouDialog();
                                    } else if (jsonObject.getString("msg").equalsIgnoreCase("Already Exist")) {
                                        Toast.makeText(WebinarRegistrationForm.this,
                                                "User Already Exist Webinar", Toast.LENGTH_SHORT).show();

                                    } else {

                                        Toast.makeText(WebinarRegistrationForm.this,
                                                "API Failure!!", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(WebinarRegistrationForm.this ,""+e.toString(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The snackbar is anchored to the tapped button view passed into
                        // registerButtonClicked.
                        Snackbar snackbar;
                        // When Volley gives no message, for example a timeout, the error's
                        // toString is added after a network hint instead.
                        if (error.getMessage() == null) {
                            snackbar = Snackbar.make(view, "Bad Network Connection" + error.toString(), Snackbar.LENGTH_SHORT);
                        } else {
                            snackbar = Snackbar.make(view, "" + error.getMessage(), Snackbar.LENGTH_SHORT);
                        }
                        snackbar.show();
                    }
                }
                );
                RequestQueue queue = Volley.newRequestQueue(WebinarRegistrationForm.this);
                queue.add(stringRequest);
            }
        }
    }

    /**
     * The dialog is not cancelable, so leaving it is only possible through its two buttons. Home
     * leads home via onBackPressed; download checks for the webinar app (checkWebinarApp).
     */
    private void thankyouDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.webinar_registration_success_dialog,
                null, false);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView titleTextView = view.findViewById(R.id.webinar_registered_title);

        // The time shown comes from the start_time extra, so the webinar and batch flows display
        // the same value.
        String description = "Thanks for registering for the meeting.\n" +
                "The meeting is scheduled at " + batchStartTime+". ";

        TextView descriptionTextView = view.findViewById(R.id.webinar_registered_discription);
        descriptionTextView.setText(description);

        Button homeButton = view.findViewById(R.id.webinar_registered_go_home_button);
        Button downLoadButton = view.findViewById(R.id.webinar_registered_download_button);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes home through onBackPressed, which clears the task, rather than just closing
                // the dialog.
                onBackPressed();

            }
        });

        downLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkWebinarApp();
            }
        });

        dialog.show();
    }

    /**
     * Checks fields in the order email, mobile, name, and returns at the first empty one, so only
     * one error shows at a time. Text made only of spaces is not empty here and passes.
     */
    private boolean checkDataExistance(){

        String email = givenEmailId.getText().toString();
        String mobileNumber = givenMobileNumber.getText().toString();
        String userName = givenUserName.getText().toString();

        if (email.isEmpty()){

            givenEmailId.setError("Please Enter Email Id");
            return false;
        }
        if (mobileNumber.isEmpty()){

            givenMobileNumber.setError("Please Enter Mobile Number");
            return false;
        }
        if (userName.isEmpty()){
            givenUserName.setError("Please Enter User Name");
            return false;
        }


        return true;
    }

    private void redirectToHomePage(){
        // Unlike onBackPressed, this finishes only this activity, so earlier screens in the task
        // stay in place.
        Intent intent = new Intent(this, NewHomeActivity.class);
        startActivity(intent);
        finish();
    }


    public void checkWebinarApp(){

        try{

            PackageManager packMan = getPackageManager();

            String packageName = "com.example.partner.webinar";

            // Returns null when the package is not installed or has no launchable activity. That
            // null is how the app being absent is detected.
            Intent launchIntent = packMan.getLaunchIntentForPackage(packageName);

            if (launchIntent != null){

                // The app is already present, so the user is sent home instead of to the store.
                Toast.makeText(this, "You have alredy downloaded", Toast.LENGTH_LONG).show();

                redirectToHomePage();

            } else {

                // Opens the store listing for the webinar app through an ACTION_VIEW intent. That
                // call throws ActivityNotFoundException if no installed app can open the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                        ("https://play.google.com/store/apps/details?id=com.example.partner.webinar"));
                startActivity(intent);

            }

        } catch (ActivityNotFoundException e){

            // The failure is only logged. The dialog stays open and the user gets no message.
            e.printStackTrace();
        }



    }
}
