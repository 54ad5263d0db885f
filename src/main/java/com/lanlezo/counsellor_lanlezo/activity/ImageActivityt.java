package com.lanlezo.counsellor_lanlezo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlezo.counsellor_lanlezo.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image document whose URL comes in the extra "doc"; a document not uploaded yet has
 * no URL and shows a note instead.
 */
public class ImageActivityt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        String doc = getIntent().getStringExtra("doc");
        ImageView imageView = findViewById(R.id.imageView);
        TextView nodoc = findViewById(R.id.nodoc);
        if (doc == null || doc.isEmpty()) {
            nodoc.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(doc).into(imageView);
        }
    }
}
