/*
 * Shows the CRM web page for the signed-in user inside a WebView and keeps navigation inside it.
 * onCreate enables JavaScript, turns off saved form data, loads the address from url() and
 * installs a WebViewClient that handles links, the progress bar and load errors. Phone links open
 * the dialer, web links load in the same view, and a load error blanks the page and shows a dialog
 * that restarts the screen.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlezo.counsellor_lanlezo.R;

public class Crm extends AppCompatActivity {
    WebView webViewMyApplication;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_students);
        progressBar = findViewById(R.id.progressMyApplication);
        webViewMyApplication = findViewById(R.id.webViewMyApplication);
        webViewMyApplication.getSettings().setJavaScriptEnabled(true);

        webViewMyApplication.clearFormData();
        webViewMyApplication.getSettings().setSaveFormData(false);

        webViewMyApplication.loadUrl(url());
        webViewMyApplication.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                try {
                    webViewMyApplication.stopLoading();
                } catch (Exception e) {
                }
                if (webViewMyApplication.canGoBack()) {
                    webViewMyApplication.goBack();
                }
                webViewMyApplication.loadUrl("about:blank");


                AlertDialog alertDialog = new AlertDialog.Builder(Crm.this).create();
                alertDialog.setTitle("Error");
                // The dialog cannot be dismissed, so its button is the only way forward.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Check your internet connection and try again.");
                alertDialog.setButton(alertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing and relaunching with the same intent creates a fresh WebView
                        // that loads url() again.
                        finish();
                        startActivity(getIntent());

                    }
                });

                alertDialog.show();

                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // The bar is hidden as soon as a page starts, so it shows only from a link tap
                // until the new page begins.
                progressBar.setVisibility(View.GONE);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                progressBar.setVisibility(View.VISIBLE);
                return true;

            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);
            }


        });
        ImageView im = findViewById(R.id.navagitionvie);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /** The CRM page this screen shows. */
    String url() {
        // The user id is read from NewHomeActivity.userid at call time and appended without
        // encoding.
        return "https://crm.counsellor.example/login.html?q=app&UserId="+NewHomeActivity.userid+"&p=home";
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
