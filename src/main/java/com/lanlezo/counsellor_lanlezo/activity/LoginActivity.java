/*
 * Shows the counsellor login screen. In onCreate it registers a OneSignal callback that stores the
 * push user id as the device id, and fills the dial-code spinner from a Volley GET for the
 * locale's country, or for India when the locale's country is not one of the four listed names.
 * The button sends the typed number and the device id to the login service. On a "success" reply
 * it hands the number, the chosen code and the user fields from objUsers to
 * AutoVerificationActivity and closes itself. A static progress dialog is shared by the show and
 * remove helpers and is open while the login request is pending.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the spinner's selection listener, so picking a code updates countryCode and
 * countryName.
 */
public class LoginActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Spinner spinner;
    /**
     * Filled in step with countryNameList, so position i in the spinner maps to
     * countryNameList.get(i).
     */
    List<String> countryCodeList;
    List<String> countryNameList;
    String sCountryCode;
    String sCountryName;
    EditText eMobileNumnebr;
    String mnumber;
    /**
     * Holds whatever OneSignal last passed to the ids callback; it stays null if login runs before
     * that callback fires.
     */
    String playierid;
    /**
     * Starts as "+91" and keeps that value until the spinner reports a selection.
     */
    private String countryCode = "+91";
    private String countryName;
    /**
     * Static, so it is shared by every instance of this activity; the helpers below keep at most
     * one dialog in it at a time.
     */
    private static ProgressDialog mProgressDialog;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Onesignal
         */
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);
                playierid = userId;
            }
        });
        setContentView(R.layout.activity_login);
        spinner = findViewById(R.id.spinner);
        countryCodeList = new ArrayList<>();
        countryNameList = new ArrayList<>();
        spinner.setOnItemSelectedListener(this);

        String countryname;
        // getDisplayCountry names the country in the device's display language, so the English
        // names below only match English-language locales. For example, an en_LK locale gives "Sri
        // Lanka" and loads its codes, while en_US gives "United States" and falls back to India.
        countryname = getResources().getConfiguration().locale.getDisplayCountry();
        if ("India".equals(countryname) || "Indonesia".equals(countryname) || "Sri Lanka".equals(countryname) || "Philippines".equals(countryname)) {
            getContryCodeList(countryname);
        } else {
            getContryCodeList("India");
        }

        Button btnOTPVerification = findViewById(R.id.btnOTPVerification);
        eMobileNumnebr =  findViewById(R.id.eMobileNumnebr);
        sessionManager = SessionManager.getInstance(getApplicationContext());

        /**
         * Login for otp verification.
         */
        btnOTPVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mnumber = eMobileNumnebr.getText().toString();
                login();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter is built from countryCodeList, so the selected item is a dial code and the
        // same index picks its name from the parallel list.
        this.countryCode = adapterView.getItemAtPosition(i).toString();
        this.countryName = countryNameList.get(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Requests dial codes for one country name and appends each returned code/name pair to the two
     * lists before attaching the adapter. A non-success msg, an empty lstCodes, bad JSON or a
     * network error all leave the spinner without an adapter, so countryCode stays "+91".
     */
    private void getContryCodeList(final String country) {
        Log.d("code", country);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,"https://api.consultancy-service.example/API/StudentsAPI/GetCountryCodes?Name="+Uri.encode(country), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("strrrrr", ">>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // optString gives "" when msg is absent, so a reply without msg is treated
                    // like a failure.
                    if (msg.equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("lstCodes");
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                sCountryCode = jsonObject1.getString("code");
                                sCountryName = jsonObject1.getString("name");
                                countryCodeList.add(sCountryCode);
                                countryNameList.add(sCountryName);
                            }
                            ArrayAdapter arrayadapter = new ArrayAdapter(LoginActivity.this, android.R.layout.simple_spinner_item, countryCodeList);
                            arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(arrayadapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        //adding our stringrequest to queue
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Opens the progress dialog before sending. Every outcome below (success, other msg, bad JSON,
     * network error) removes it again.
     */
    private void login( ) {
        Log.e("strrrr",
                "https://api.consultancy-service.example/API/CounsellorAPI/Login?MobileNo="
                        +mnumber+"" +
                        "&DeviceId="+playierid+"" +
                        "&AppType=android" +
                        "&AppVersion=29");
        showSimpleProgressDialog(this, "Loading...", "Fetching Details", false);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.consultancy-service.example/API/CounsellorAPI/Login?MobileNo="+Uri.encode(mnumber)+"" +
                        "&DeviceId="+Uri.encode(playierid)+"" +
                        "&AppType=android" +
                        "&AppVersion=29", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("strrrrr", ">>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // getJSONObject and each getString below throw if a key is missing; the catch
                    // then closes the dialog and toasts the parser's message.
                    if (msg.equalsIgnoreCase("success")) {
                        JSONObject objUsers = jsonObject.getJSONObject("objUsers");
                        removeSimpleProgressDialog();

                        String mnumber2=mnumber;
                        String countryCode2=countryCode;

                        // Falls back to "+91" when the stored code is blank or the literal text
                        // "null". Only the copy sent onward changes; countryCode itself keeps its
                        // value.
                        if (countryCode.equals("null") || countryCode.equals(null) || countryCode.equals("") || countryCode.equals(" ")) {
                            countryCode2="+91";
                        }
                        Intent intent= new Intent(LoginActivity.this, AutoVerificationActivity.class);
                        intent.putExtra("phonenumber",mnumber2);
                        intent.putExtra("phonecode",countryCode2);
                        intent.putExtra("userId",objUsers.getString("userId"));
                        intent.putExtra("userCode",objUsers.getString("userCode"));
                        intent.putExtra("userName",objUsers.getString("userName"));
                        intent.putExtra("email",objUsers.getString("email"));
                        LoginActivity.this.startActivity(intent);
                        // Finishing removes the login screen, so Back from the verification screen
                        // does not return here.
                        LoginActivity.this.finish();
                    } else {
                        removeSimpleProgressDialog();
                        Toast.makeText(LoginActivity.this, "Counselor not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    removeSimpleProgressDialog();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeSimpleProgressDialog();
                // VolleyError may carry no message (for example on a timeout), so "Error" is shown
                // instead.
                Toast.makeText(getApplicationContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        //adding our stringrequest to queue
        Volley.newRequestQueue( this).add(stringRequest);
    }
    /**
     * Dismisses and clears the shared dialog only when it is showing. A dialog that exists but is
     * hidden stays in the field and is reused by the next show call. Any exception is only
     * printed.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();

        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates a dialog only when the field is empty; otherwise it re-shows the existing one.
     * isCancelable is applied only at creation, so later calls with a different flag do not change
     * it, and the first caller's context is kept.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(isCancelable);
            }

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
