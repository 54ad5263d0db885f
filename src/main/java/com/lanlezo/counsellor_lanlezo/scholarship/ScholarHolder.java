/*
 * Holds the views of one scholarship row for ScholarshipAdpter and forwards taps on it. The
 * constructor looks up the country, course level, title, currency, university and background views
 * once and makes the holder the row's click listener. onBindViewHolder fills those views and sets
 * a fresh ItemClickListener, and onClick hands that listener the tapped view and the row's layout
 * position.
 */
package com.lanlezo.counsellor_lanlezo.scholarship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.coursesearch.ItemClickListener;

import java.util.ArrayList;

/**
 * Row holder for one scholarship. Field names do not follow the view ids: countryTxt holds
 * countrycode_tv, courseLevelTxt holds course_tv and titleTxt holds university_tv.
 */
public class ScholarHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView  countryTxt,courseLevelTxt,titleTxt,country,scholorship_university_tv,currencytype,per_scholar_tv,amount_scholar;
    Context c;
    ImageView img;
    ItemClickListener itemClickListener;
    LinearLayout scholarship_bg_change;
    ArrayList<AccouncHolder> heroList = new ArrayList<>();
    public ScholarHolder(View itemView) {
        super(itemView);
        this.countryTxt = itemView.findViewById(R.id.countrycode_tv);
        this.courseLevelTxt = itemView.findViewById(R.id.course_tv);
        this.titleTxt = itemView.findViewById(R.id.university_tv);
        this.currencytype = itemView.findViewById(R.id.currencytype);
        // This is the layout whose background the adapter cycles through three drawables by
        // position.
        this.scholarship_bg_change = itemView.findViewById(R.id.scholarship_bg_change);
        this.scholorship_university_tv = itemView.findViewById(R.id.scholorship_university_tv);


        // The adapter sets a new listener on every bind, replacing the one from the row's earlier
        // position, so a recycled row reports taps for the data it now shows.
        itemView.setOnClickListener(this);
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(c);
        View v = inflater.inflate(R.layout.announcemenadpter, null, true);
        countryTxt = itemView.findViewById(R.id.date_posted);
        courseLevelTxt = itemView.findViewById(R.id.descripion);
        titleTxt = itemView.findViewById(R.id.heading);

        //getting the hero of the specified position
        AccouncHolder hero = heroList.get(i);


        return v;
    }

    @Override
    public void onClick(View v) {
        // The position passed is the layout position, but the adapter's listener ignores it and
        // uses the position it captured at bind time.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
