/*
 * Shows leads as rows in a RecyclerView and lets a search narrow them. Both list fields start as
 * the same object, and a filter run replaces only mFilteredList. Every bind, click and count reads
 * that shown list by position. Tapping the phone icon opens the dialer. Tapping either detail view
 * opens LeadDetailsActivity with the lead's fields as string extras and then finishes the host
 * screen.
 */
package com.lanlezo.counsellor_lanlezo.leads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.LeadDetailsActivity;
import com.lanlezo.counsellor_lanlezo.fragment.LeadsListModel;

import java.util.ArrayList;

/**
 * Adapter for the leads list. allLeads is the full list that search runs over, and
 * mFilteredList is the list actually shown and clicked.
 */
public class TodayLeadsListAdapter extends RecyclerView.Adapter<TodayLeadsListAdapter.MyViewHolder>implements Filterable {
    /**
     * Starts the dial and detail activities and is cast to Activity to finish it, so it must be an
     * Activity or a detail tap throws ClassCastException.
     */
    Context context;
    private ArrayList<LeadsListModel> allLeads;
    private ArrayList<LeadsListModel> mFilteredList;

    public TodayLeadsListAdapter(Context context, ArrayList<LeadsListModel> allLeads) {
        this.context = context;
        this.allLeads = allLeads;
        // Until a filter publishes, the adapter shows the caller's own list, so the caller's later
        // edits to it appear after a notify call.
        mFilteredList = allLeads;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; parent is
        // passed only so the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leadslistadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.name.setText(mFilteredList.get(position).getName());
        holder.status.setText(mFilteredList.get(position).getL2Status());
        holder.dates.setText(mFilteredList.get(position).getFollowupDate());
        // Each listener keeps the position from this bind and looks it up in mFilteredList when
        // the tap happens.
        holder.callingicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in but
                // does not place the call.
                intent.setData(Uri.parse("tel:" + mFilteredList.get(position).getPhone()));
                context.startActivity(intent);

            }
        });
        holder.viewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LeadDetailsActivity.class);
                // Prefixing "" turns each value into a String, so a null field arrives as the text
                // "null" and a number such as 42 as "42".
                intent.putExtra("enquireid", "" + mFilteredList.get(position).getLeadId());
                intent.putExtra("isActive", "" + mFilteredList.get(position).getIsActive());
                intent.putExtra("ltwo", "" + mFilteredList.get(position).getL2Status());
                intent.putExtra("lone", "" + mFilteredList.get(position).getL1Status());
                intent.putExtra("fullname1", "" + mFilteredList.get(position).getName());
                // After the details screen starts, the current activity is finished, so Back from
                // details does not return to this list.
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });
        holder.totoals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the same extras as the viewdata listener above, so a change to what the
                // details screen receives must be made in both places.
                Intent intent = new Intent(context, LeadDetailsActivity.class);
                intent.putExtra("enquireid", "" + mFilteredList.get(position).getLeadId());
                intent.putExtra("isActive", "" + mFilteredList.get(position).getIsActive());
                intent.putExtra("ltwo", "" + mFilteredList.get(position).getL2Status());
                intent.putExtra("lone", "" + mFilteredList.get(position).getL1Status());
                intent.putExtra("fullname1", "" + mFilteredList.get(position).getName());
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

        // Only "Yes", in any letter case, shows donebro, and getIsAddressed must not be null. Any
        // other value gets the grey colours below. A recycled row keeps the last row's state, so
        // each branch sets the marker and the one colour the layout and the grey differ in.
        if(mFilteredList.get(position).getIsAddressed().equalsIgnoreCase("Yes")){
            holder.donebro.setVisibility(View.VISIBLE);
            holder.dates.setTextColor(Color.parseColor("#686565"));
        } else{
            holder.donebro.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#373737"));
            holder.status.setTextColor(Color.parseColor("#686565"));
            holder.dates.setTextColor(Color.parseColor("#D3686565"));
            holder.framelayout.setBackgroundColor(Color.parseColor("#F1F3F2"));
            holder.innerlayout.setBackgroundColor(Color.parseColor("#F1F3F2"));
        }
    }

    /**
     * Looks up the row's views once when the holder is made, so each rebind reuses them instead of
     * searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,status,dates;
        ImageView callingicon,viewdata;
        LinearLayout totoals,donebro;
        FrameLayout framelayout;
        LinearLayout innerlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
            dates = itemView.findViewById(R.id.dates);
            callingicon = itemView.findViewById(R.id.callingicon);
            viewdata = itemView.findViewById(R.id.viewdata);
            totoals = itemView.findViewById(R.id.totoals);
            framelayout = itemView.findViewById(R.id.framelayout);
            innerlayout = itemView.findViewById(R.id.innerlayout);
            donebro = itemView.findViewById(R.id.donebro);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so a narrowing search lowers the row count; for example, 3
        // matches out of 20 leads gives 3.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();

                // An empty query shows the full list object again rather than a copy. The shown
                // list itself changes only in publishResults, on the UI thread.
                ArrayList<LeadsListModel> result;
                if (charString.isEmpty()) {

                    result = allLeads;
                } else {

                    // case-insensitive match on phone or name
                    String query = charString.toLowerCase();
                    ArrayList<LeadsListModel> filteredList = new ArrayList<>();
                    for ( LeadsListModel lead : allLeads) {
                        // Every lead needs a non-null phone and name here. For example, the query
                        // "Ram" becomes "ram" and matches the names "Ramesh" and "Vikram".
                        if (lead.getPhone().toLowerCase().contains(query) || lead.getName().toLowerCase().contains(query)) {

                            filteredList.add(lead);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // results.values is the list that performFiltering just put there.
                // notifyDataSetChanged then rebinds every visible row against it.
                mFilteredList = (ArrayList<LeadsListModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
