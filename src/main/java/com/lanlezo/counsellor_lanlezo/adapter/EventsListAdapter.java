/*
 * Shows events in a RecyclerView that can be filtered by title. Each row splits the start date
 * into day, month-year and time, and also shows title, coordinators, attendees and branch.
 * eventsList holds every event and mFilteredList holds the rows on screen; both start as the same
 * list. getFilter swaps mFilteredList for either eventsList or a new list of title matches, and
 * getItemCount and onBindViewHolder then read the new list. Tapping a row's details area or its
 * view link passes all nine fields of that event to counselorDetails, which shows them in a
 * dialog.
 */
package com.lanlezo.counsellor_lanlezo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.fragment.EventsListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventsListAdapter extends RecyclerView.Adapter<EventsListAdapter.MyViewHolder> implements Filterable {
    /**
     * context builds and inflates the details dialog, so it must be one that can host a dialog,
     * such as an Activity.
     */
    Context context;
    AlertDialog.Builder customDialog,counselorBuilder;
    AlertDialog alertDialog;

    /**
     * The full list. Filtering reads it but never changes it.
     */
    private ArrayList<EventsListModel> eventsList;
    /**
     * The rows on screen. getItemCount, onBindViewHolder and both click handlers index into this
     * list, not eventsList.
     */
    private ArrayList<EventsListModel> mFilteredList;

    public EventsListAdapter(Context context,ArrayList<EventsListModel> eventsList) {
        this.context = context;
        this.eventsList = eventsList;
        // Both fields point at one list object at first, so an empty query later restores this
        // exact list.
        this.mFilteredList= eventsList;
    }

    @Override
    public EventsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_list_item, parent, false);
        return new MyViewHolder(view);
    }

        @Override
    public void onBindViewHolder(EventsListAdapter.MyViewHolder holder, final int position) {

        // Locale.US lets English month abbreviations and AM/PM parse whatever the device language
        // is. The pattern is day, short month, comma, year, then 12-hour time with a marker.
        SimpleDateFormat f1 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);
            SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date d = null;
            try {
            // A ParseException is caught and only printed, so d stays null and binding carries on.
            d = f1.parse(mFilteredList.get(position).getEventStartDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
            // These three formats split the parsed start date into day, "MMM - yyyy" and time;
            // a start date that does not parse leaves all three blank.
            // They use the default locale. hh gives hours 1-12, so 12:30 pm shows as 12:30 PM.
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM - yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aaa");
            String outputDate = d == null ? "" : dayFormat.format(d);
            String outputMonth = d == null ? "" : monthFormat.format(d);
            String outputTime = d == null ? "" : timeFormat.format(d);
            holder.tvDate.setText(outputDate);
            holder.tvMonth.setText(outputMonth);
            holder.tvTime.setText(outputTime);
            holder.tvUniversity.setText(mFilteredList.get(position).getTitle());
            holder.tvRepresentatives.setText(mFilteredList.get(position).getCoordinators());
            holder.tvAgenda.setText(mFilteredList.get(position).getAttendees());
        holder.tvBranch.setText(mFilteredList.get(position).getBranchName());
            // Both listeners use the position passed to this bind and open the same dialog with
            // the same nine fields.
            holder.linearViewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   counselorDetails( mFilteredList.get(position).getTitle(),mFilteredList.get(position).getBranchName(),
                           mFilteredList.get(position).getEventStartDate(),mFilteredList.get(position).getEventEndDate(),
                           mFilteredList.get(position).getUniversityName(),mFilteredList.get(position).getCoordinators(),
                           mFilteredList.get(position).getAttendees(),mFilteredList.get(position).getComments(),
                           mFilteredList.get(position).getDescription());
                }
            });
            holder.tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    counselorDetails( mFilteredList.get(position).getTitle(),mFilteredList.get(position).getBranchName(),
                            mFilteredList.get(position).getEventStartDate(),mFilteredList.get(position).getEventEndDate(),
                            mFilteredList.get(position).getUniversityName(),mFilteredList.get(position).getCoordinators(),
                            mFilteredList.get(position).getAttendees(),mFilteredList.get(position).getComments(),
                            mFilteredList.get(position).getDescription());
                }
            });

    }
    /**
     * The built dialog is kept in alertDialog so the close button can reach it, and each call
     * replaces that reference.
     */
    public void counselorDetails(String title, String branchName, String startDate,
                                 String endDate, String universityName, String coordinator, String attendees,
                                 String comments, String description) {
        // A fresh builder and layout are made on every call, so no views are shared between
        // dialogs.
        counselorBuilder = new AlertDialog.Builder(context);
        // The layout is inflated with no parent because setView below makes the dialog its
        // container.
        View mViewUpload = LayoutInflater.from(context).inflate(R.layout.counselor_details, null, false);
        Button btnClose = mViewUpload.findViewById(R.id.btnClose);
        TextView tvTitle = mViewUpload.findViewById(R.id.tvTitle);
        TextView tvBranch = mViewUpload.findViewById(R.id.tvBranch);
        TextView tvStartDate = mViewUpload.findViewById(R.id.tvStartDate);
        TextView tvEndDate = mViewUpload.findViewById(R.id.tvEndDate);
        TextView tvUniversity = mViewUpload.findViewById(R.id.tvUniversity);
        TextView tvRepresentatives = mViewUpload.findViewById(R.id.tvRepresentatives);
        TextView tvAgenda = mViewUpload.findViewById(R.id.tvAgenda);

        TextView tvComments = mViewUpload.findViewById(R.id.tvComments);
        TextView tvDescription = mViewUpload.findViewById(R.id.tvDescription);

        tvTitle.setText(title);
        tvBranch.setText(branchName);
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
        tvUniversity.setText(universityName);
        tvRepresentatives.setText(coordinator);
        tvAgenda.setText(attendees);
        tvComments.setText(comments);
        // Only the description is read as HTML; the other fields are set as plain text.
        tvDescription.setText(Html.fromHtml(description));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so this closes the dialog most recently built.
                alertDialog.dismiss();
            }
        });

        counselorBuilder.setView(mViewUpload);
        // alertDialog is assigned before show(), so the close listener finds it set by the time it
        // can be tapped.
        alertDialog = counselorBuilder.create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so it shrinks while a query is active.
        return mFilteredList.size();
    }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // An empty query means "show everything".
                    String charString = charSequence.toString();
                    ArrayList<EventsListModel> shown;
                    if (charString.isEmpty()) {
                        // eventsList itself is returned, not a copy.
                        shown = eventsList;
                    } else {
                        ArrayList<EventsListModel> filteredList = new ArrayList<>();
                        for (EventsListModel event : eventsList) {
                            // Matching is a case-insensitive substring test on the title. For
                            // example, query "WEB" becomes "web" and matches "Webinar Day", whose
                            // lowercased form is "webinar day".
                            if (event.getTitle().toLowerCase().contains(charString.toLowerCase()) || event.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(event);
                            }
                        }
                        shown = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = shown;
                    return filterResults;
                }
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Filter runs publishResults on the main thread, so the list can be swapped
                    // and every row redrawn here.
                    mFilteredList = (ArrayList<EventsListModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }




    /**
     * Looks up the row's views once per inflated row so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tvMonth,tvTime,tvUniversity,tvRepresentatives,tvAgenda,tvBranch,tvSetToReminder,tvEdit,tvView;
        ImageView imgDelete;
        LinearLayout linearViewDetails;
        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvMonth = view.findViewById(R.id.tvMonth);
            tvTime = view.findViewById(R.id.tvTime);
            tvUniversity = view.findViewById(R.id.tvUniversity);
            tvRepresentatives = view.findViewById(R.id.tvRepresentatives);
            tvAgenda = view.findViewById(R.id.tvAgenda);
            tvBranch = view.findViewById(R.id.tvBranch);
            tvSetToReminder = view.findViewById(R.id.tvSetToReminder);
            tvEdit = view.findViewById(R.id.tvEdit);
            tvView = view.findViewById(R.id.tvView);
            imgDelete = view.findViewById(R.id.imgDelete);
            linearViewDetails = view.findViewById(R.id.linearViewDetails);
        }
    }

}
