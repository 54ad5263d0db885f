/*
 * Holds the name, fee and duration text views of one course row. It forwards taps on the row to an
 * ItemClickListener along with the row's layout position. ReAdapter creates the holders, fills the
 * text views and sets a new listener on each bind.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;

import java.util.ArrayList;

public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Context c;
    ArrayList<Model> heroList = new ArrayList<>();

    TextView nameTxt, feeTxt, des, durationTxt, more;
    ItemClickListener itemClickListener;
    RelativeLayout relative_layout;

    /**
     * Looks up the views once per holder. Note that durationTxt is bound to the university_country
     * id.
     */
    public MyHolder(View itemView) {
        super(itemView);


        this.durationTxt = itemView.findViewById(R.id.university_country);


        this.nameTxt = itemView.findViewById(R.id.nameTxt);
        this.feeTxt = itemView.findViewById(R.id.posTxt);
        this.relative_layout = itemView.findViewById(R.id.relative_layout);

        // The whole row is the tap target, and onClick below handles it.
        itemView.setOnClickListener(this);
    }


    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(c);
        View row = inflater.inflate(R.layout.model, null, true);

        this.durationTxt = itemView.findViewById(R.id.university_country);
        this.nameTxt = itemView.findViewById(R.id.nameTxt);
        this.feeTxt = itemView.findViewById(R.id.posTxt);
        return row;
    }


    @Override
    public void onClick(View view) {
        // Sends the position at the moment of the tap. setItemClickListener must have run before
        // any tap, and ReAdapter calls it on every bind.
        itemClickListener.onItemClick(view, getLayoutPosition());


    }

    public void setItemClickListener(ItemClickListener ic) {
        this.itemClickListener = ic;

    }
}
