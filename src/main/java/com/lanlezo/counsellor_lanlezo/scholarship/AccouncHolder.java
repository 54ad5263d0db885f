/*
 * Holds the views of one announcement row and reports taps on it. The constructor looks up the
 * date, description and heading views once and makes the holder the row's click listener. onClick
 * then gives the tapped view and the row's layout position to whatever ItemClickListener was last
 * passed to setItemClickListener, so that call has to come before the row is tapped.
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

public class AccouncHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView  date1,nameTxt,posTxt,country;
    Context c;
    ImageView img;
    ItemClickListener itemClickListener;
    LinearLayout realtive_announmenct;
    ArrayList<AccouncHolder> heroList = new ArrayList<>();
    /**
     * Views are looked up once here from the inflated row, so binding code can set their text
     * without searching the row again.
     */
    public AccouncHolder(View itemView) {
        super(itemView);
        this.date1 = itemView.findViewById(R.id.date_posted);
        this.nameTxt = itemView.findViewById(R.id.descripion);
        this.posTxt = itemView.findViewById(R.id.heading);
        this.realtive_announmenct = itemView.findViewById(R.id.realtive_announmenct);
        itemView.setOnClickListener(this);
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(c);
        View v = inflater.inflate(R.layout.announcemenadpter, null, true);
        date1 = itemView.findViewById(R.id.date_posted);
        nameTxt = itemView.findViewById(R.id.descripion);
        posTxt = itemView.findViewById(R.id.heading);

        //getting the hero of the specified position
        AccouncHolder hero = heroList.get(i);


        return v;
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's current place in the layout, which can differ from its
        // adapter position while an update is still being laid out.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
