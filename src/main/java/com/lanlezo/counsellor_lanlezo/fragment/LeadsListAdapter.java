/*
 * Shows a searchable list of leads in a RecyclerView, drawing every row from mFilteredList while
 * allLeads keeps the full set. The constructor points both fields at the same list, so the whole
 * set shows until a filter runs. getFilter matches a query against each lead's phone and name, and
 * publishResults swaps the result into mFilteredList and redraws. Binding fills the row text and
 * picks colours by the active flag. It also wires a dial action and two taps that open the lead
 * details screen with the lead's fields as string extras, then finish the hosting activity.
 */
package com.lanlezo.counsellor_lanlezo.fragment;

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

import java.util.ArrayList;

public class LeadsListAdapter extends RecyclerView.Adapter<LeadsListAdapter.MyViewHolder> implements Filterable {

    /**
     * Never reassigned after construction; it is the source that every query filters from.
     */
    private ArrayList<LeadsListModel> allLeads;
    /**
     * The list the adapter displays; getItemCount and every bind read it, and it is only replaced
     * on the main thread in publishResults.
     */
    private ArrayList<LeadsListModel> mFilteredList;
    Context context;

    public LeadsListAdapter(Context context, ArrayList<LeadsListModel> allLeads) {
        this.context = context;
        this.allLeads = allLeads;
        // Same reference, not a copy, so an empty query later restores exactly this list.
        mFilteredList = allLeads;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.leadslistadapter, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows read mFilteredList, not allLeads, so a position always refers to the currently
        // filtered row.
        holder.name.setText(mFilteredList.get(position).getName());
        holder.status.setText(mFilteredList.get(position).getL2Status());
        holder.dates.setText(mFilteredList.get(position).getPostedOn());

        holder.callingicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mFilteredList.get(position).getPhone()));
                context.startActivity(callIntent);
            }
        });
        holder.viewdata.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Appending "" turns every value into a string extra, so a numeric lead id 42
                // travels as "42" and a null status as "null".
                Intent intent=new Intent(context,LeadDetailsActivity.class);

                intent.putExtra("enquireid", mFilteredList.get(position).getLeadId()+"");
                intent.putExtra("isActive", mFilteredList.get(position).getIsActive()+"");
                intent.putExtra("ltwo", mFilteredList.get(position).getL2Status()+"");
                intent.putExtra("lone", mFilteredList.get(position).getL1Status()+"");
                intent.putExtra("fullname1", mFilteredList.get(position).getName()+"");
                // The cast below needs the adapter to have been built with an Activity as its
                // context; the list screen closes once the details screen is launched.
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        });
        // The whole row area opens the same details screen with the same extras as the view icon.
        holder.totoals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context,LeadDetailsActivity.class);

                intent.putExtra("enquireid", mFilteredList.get(position).getLeadId()+"");
                intent.putExtra("isActive", mFilteredList.get(position).getIsActive()+"");
                intent.putExtra("ltwo", mFilteredList.get(position).getL2Status()+"");
                intent.putExtra("lone", mFilteredList.get(position).getL1Status()+"");
                intent.putExtra("fullname1", mFilteredList.get(position).getName()+"");
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        // Any isActive other than 1 takes the else branch. Both branches set every colour because
        // a recycled holder would otherwise keep the previous row's colours.
        if(mFilteredList.get(position).getIsActive()==1)
        {
            holder.name.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.status.setTextColor(Color.parseColor("#C9FFFFFF"));
            holder.dates.setTextColor(Color.parseColor("#C1FFFFFF"));
            holder.framelayout.setBackgroundColor(Color.parseColor("#EE66BB6A"));
            holder.innerlayout.setBackgroundColor(Color.parseColor("#EE66BB6A"));
        }

        else {
            holder.name.setTextColor(Color.parseColor("#373737"));
            holder.status .setTextColor(Color.parseColor("#686565"));
            holder.dates.setTextColor(Color.parseColor("#D3686565"));
            holder.framelayout.setBackgroundColor(Color.parseColor("#F1F3F2"));
            holder.innerlayout.setBackgroundColor(Color.parseColor("#F1F3F2"));
        }

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowering both the query and the fields makes the match case-insensitive, so "RA"
                // matches the name "Ravi" as a substring.
                String charString = charSequence.toString().toLowerCase();
                // This runs on a worker thread, so the shown list changes only in publishResults.
                ArrayList<LeadsListModel> result;
                // An empty query returns allLeads itself, which brings back the full list.
                if (charString.isEmpty()) {
                    result = allLeads;
                } else {
                    ArrayList<LeadsListModel> filteredList = new ArrayList<>();
                    for (LeadsListModel lead : allLeads) {
                        // Each lead needs a non-null phone and name, since both are lowered before
                        // matching.
                        if (lead.getPhone().toLowerCase().contains(charString)
                                || lead.getName().toLowerCase().contains(charString)) {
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread; replacing the reference and calling
                // notifyDataSetChanged redraws all rows against the new list.
                mFilteredList = (ArrayList<LeadsListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets data on them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, status, dates;
        ImageView callingicon, viewdata;
        LinearLayout totoals;
      FrameLayout framelayout;
      LinearLayout innerlayout;
        public MyViewHolder(View view) {
            super(view);
            name=view.findViewById(R.id.name);
            status=view.findViewById(R.id.status);
            dates=view.findViewById(R.id.dates);
            callingicon=view.findViewById(R.id.callingicon);
            viewdata=view.findViewById(R.id.viewdata);
            totoals=view.findViewById(R.id.totoals);
          framelayout=view.findViewById(R.id.framelayout);
            innerlayout=view.findViewById(R.id.innerlayout);
        }
    }
}
