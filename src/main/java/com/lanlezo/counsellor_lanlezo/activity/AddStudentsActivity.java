/*
 * Shows the web CRM's add page in a WebView for the user id held in NewHomeActivity.userid, with
 * JavaScript on and form data neither kept nor saved. A WebViewClient keeps http and https links
 * inside the view, sends tel: links to the dialer and toggles the progress bar around navigation.
 * On a load error it blanks the page and offers a Try Again button that restarts this activity
 * with the same intent. Back, up and the toolbar image all open NewHomeActivity and finish this
 * screen.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlezo.counsellor_lanlezo.R;

public class AddStudentsActivity extends AppCompatActivity {
    ProgressBar progressBar;
    WebView webViewMyApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_students);
        progressBar = findViewById(R.id.progressMyApplication);
        webViewMyApplication = findViewById(R.id.webViewMyApplication);
        WebSettings webSettings = webViewMyApplication.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webViewMyApplication.clearFormData();
        webSettings.setSaveFormData(false);
        webViewMyApplication.loadUrl("https://crm.agency-portal.example/login.html?q=app&UserId=" + NewHomeActivity.userid + "&p=add");
        webViewMyApplication.setWebViewClient(new WebViewClient() {
            // Hides the bar and stops loading, steps back if possible, then loads about:blank so
            // the failed page is not left showing. The dialog is non-cancelable, so only Try Again
            // closes it.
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
                AlertDialog dialog = new AlertDialog.Builder(AddStudentsActivity.this).create();
                dialog.setTitle("Error");
                dialog.setCancelable(false);
                dialog.setMessage("Check your internet connection and try again.");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Finishing and then starting getIntent() reloads the page from scratch in
                        // a new instance.
                        AddStudentsActivity.this.finish();
                        AddStudentsActivity.this.startActivity(AddStudentsActivity.this.getIntent());
                    }
                });

                dialog.show();
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                progressBar.setVisibility(View.GONE);
                super.onPageStarted(webView, url, favicon);
            }

            // Always returns true, so the WebView never navigates on its own, and schemes other
            // than tel, http and https are dropped. The bar is shown after each handled URL, and
            // onPageStarted hides it again.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        AddStudentsActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    webView.loadUrl(url);
                }
                progressBar.setVisibility(View.VISIBLE);

                return true;
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        ImageView imageView=findViewById(R.id.navagitionvie);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),NewHomeActivity.class));
                finish();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), NewHomeActivity.class));
        finish();
    }
}
