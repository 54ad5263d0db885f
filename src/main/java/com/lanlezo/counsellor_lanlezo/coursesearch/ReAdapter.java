/*
 * Turns a list of Model courses into RecyclerView rows built from the remodel layout. Each row
 * shows the course name, the duration with an "M" suffix, and the fee with its currency. Each bind
 * installs a fresh click listener on the holder, which starts Applynow with that row's course id.
 * The adapter reads the list it was given directly, so changes to it appear only after a notify
 * call or a new adapter.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;

import java.util.ArrayList;

public class ReAdapter extends RecyclerView.Adapter<MyHolder> implements Filterable {
    Context c;
    /**
     * Held by reference, not copied, and OneFragment clears and refills this same list.
     */
    ArrayList<Model> courseList;

    AlertDialog.Builder builder;
    Long money;

    public ReAdapter(Context c, ArrayList<Model> courseList) {
        this.c = c;
        this.courseList = courseList;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.remodel, null);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {


        holder.nameTxt.setText(courseList.get(position).getCourseName());


        // For example, a duration of "12" shows as "12M".
        holder.durationTxt.setText(courseList.get(position).getDuration() + "M");


        money = courseList.get(position).getTutionFee();
        // Currency and fee are joined by one space, so "USD" and 15000 show as "USD 15000".
        holder.feeTxt.setText(courseList.get(position).getCurrencyType() + " " +
                courseList.get(position).getTutionFee());

        // Captured per bind, so a reused holder opens the course now at its position rather than
        // the one it showed before.
        String courseId = courseList.get(position).getCoursedeid();
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View group, final int pos) {


                // The course id travels under the "valueid" extra, and "fvt" is sent as an empty
                // string.
                Intent intent = new Intent(group.getContext(), Applynow.class);
                intent.putExtra("valueid", courseId);
                intent.putExtra("fvt", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                group.getContext().startActivity(intent);

                builder = new AlertDialog.Builder(group.getContext());


                builder.setMessage("Do you want to Apply for this Course ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();


                            }
                        });
                //Creating dialog box
                AlertDialog alert = builder.create();
                //Setting the title manually
                alert.setTitle("University Msg");


            }


        });


    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it matches what OneFragment stored only once the
        // adapter has been notified or replaced.
        return courseList.size();
    }

    /** The course rows are not filtered: there is no filter. */
    @Override
    public Filter getFilter() {
        return null;
    }

}
