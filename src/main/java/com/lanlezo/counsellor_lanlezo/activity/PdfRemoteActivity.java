/*
 * Loads the document URL from the intent into a WebView with JavaScript enabled.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlezo.counsellor_lanlezo.R;

/**
 * Shows the PDF document whose URL comes in the extra "doc".
 */
public class PdfRemoteActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_remote);
        String doc = getIntent().getStringExtra("doc");
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation and redirects inside this view instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(doc);
    }
}
