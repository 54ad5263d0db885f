/*
 * Binds a list of DataModel rows into RecyclerView rows inflated from rv_one. Each row shows the
 * document name, and its uploaded and verified strings choose a status icon, a background and
 * which view reacts to taps. A tap on an uploaded row's image, or on a not-yet-uploaded row's
 * experience layout, opens getDocumentUrl. The URL goes to PdfRemoteActivity when it contains
 * "pdf" and to ImageActivityt otherwise, always as the "doc" extra. The constructor keeps the
 * caller's list reference, so rows and getItemCount follow whatever that list holds at bind time.
 */
package com.lanlezo.counsellor_lanlezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.ImageActivityt;
import com.lanlezo.counsellor_lanlezo.activity.PdfRemoteActivity;
import com.lanlezo.counsellor_lanlezo.model.DataModel;

import java.util.ArrayList;

/**
 * Lists one row per DataModel. getUploaded and getVerified decide how the row looks, and
 * getDocumentUrl is the document that gets opened.
 */
public class RvAdapter extends RecyclerView.Adapter<RvAdapter.MyViewHolder> {

    /**
     * Used only to build and start the viewer Intents from the click listeners set in
     * onBindViewHolder.
     */
    Context context;

    private ArrayList<DataModel> dataModelArrayList;

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img,reupload,verifiednot;
        TextView country;
        LinearLayout experience;



        /**
         * Each child view is looked up once per inflated row, so rebinding a recycled holder
         * reuses these references instead of searching the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            country = itemView.findViewById(R.id.country);
            img = itemView.findViewById(R.id.img);
            reupload = itemView.findViewById(R.id.reupload);
            verifiednot = itemView.findViewById(R.id.verifiednot);
            experience = itemView.findViewById(R.id.experience);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public RvAdapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public RvAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_one, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RvAdapter.MyViewHolder holder, final int position) {
        // Holders are recycled, so both branches below set the icons, backgrounds and listeners;
        // otherwise a row would keep the values of the row it showed before.
        holder.country.setText(dataModelArrayList.get(position).getDocumentName());
        // Only the exact, case-sensitive string "Yes" selects this branch; any other value goes to
        // the upload branch. A null getUploaded throws here.
        if (dataModelArrayList.get(position).getUploaded().equals("Yes")) {
            // getVerified "Yes" gives the done icon and background. Any other value gives the
            // processing icon on an orange background.
            if (dataModelArrayList.get(position).getVerified().equals("Yes")){
                holder.verifiednot.setImageResource(R.drawable.verify_done_icon);
                holder.experience.setBackgroundResource(R.drawable.file_upload_bg);
            }
            else {
                holder.verifiednot.setImageResource(R.drawable.processing_icon);
                holder.experience.setBackgroundResource(R.drawable.file_upload_bg_orange);
            }
            // In the uploaded state, black text and the view icon mark the document as openable
            // from the image.
            holder.country.setTextColor(Color.parseColor("#000000"));
            holder.img.setImageResource(R.drawable.viewss);
            // Removes any listener this recycled holder got in the upload branch, so only the
            // image opens the document in this state.
            holder.experience.setOnClickListener(null);
            holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain substring test on the whole URL. A URL ending ".pdf" opens
                // PdfRemoteActivity, one ending ".jpg" opens ImageActivityt, and "pdf" anywhere
                // else in the URL also picks the PDF viewer. position is the value captured when
                // this row was bound.
                if (dataModelArrayList.get(position).getDocumentUrl().contains("pdf")) {
                    Intent intent = new Intent(context, PdfRemoteActivity.class);
                    intent.putExtra("doc", dataModelArrayList.get(position).getDocumentUrl());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ImageActivityt.class);
                    intent.putExtra("doc", dataModelArrayList.get(position).getDocumentUrl());
                    context.startActivity(intent);
                }
            }
        });
        } else {
            // Not uploaded: upload icon, no status icon and a grey background.
            holder.img.setImageResource(R.drawable.upload_icon);
            holder.verifiednot.setImageDrawable(null);
            holder.experience.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Clears the image listener left over from the uploaded branch, so in this state only
            // the experience layout responds to taps.
            holder.img.setOnClickListener(null);
            holder.experience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing rule as the uploaded branch: a URL containing "pdf" goes to the
                    // PDF viewer and anything else to the image viewer.
                    if (dataModelArrayList.get(position).getDocumentUrl().contains("pdf")) {
                        Intent intent = new Intent(context, PdfRemoteActivity.class);
                        intent.putExtra("doc", dataModelArrayList.get(position).getDocumentUrl());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ImageActivityt.class);
                        intent.putExtra("doc", dataModelArrayList.get(position).getDocumentUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so changes the caller makes to it show
        // up on the next layout pass.
        return dataModelArrayList.size();
    }
}
