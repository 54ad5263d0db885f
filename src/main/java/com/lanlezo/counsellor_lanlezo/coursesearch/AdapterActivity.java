/*
 * Shows ModelActivity entries as list_view rows holding the name, the location ("N/A" when empty)
 * and the id as text, and animates rows the first time they scroll in. Tapping a row opens
 * UniversityDetails with the id read back from the row's id view plus the static subids and
 * brachIds from Coursesearchdata. getFilter builds one CustomFilter1 over filterList and this
 * adapter. Rows are read from modelActivityList, which starts as the same list object as
 * filterList.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;

import java.util.List;

public class AdapterActivity extends RecyclerView.Adapter<AdapterActivity.ViewHolder> implements Filterable {
    /**
     * Binding and getItemCount read whatever list this public field refers to at bind time.
     */
    public List<ModelActivity> modelActivityList;
     private Context context;

    CustomFilter1 filter;
    /**
     * Set to the constructor's list and handed to CustomFilter1 when the filter is first created.
     */
    List<ModelActivity> filterList;
    ItemClickListener itemClickListener;
    private int animation_type = 0;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    /**
     * Private and never reassigned in this class, so setAnimation always passes the real position
     * rather than -1.
     */
    private boolean on_attach = true;
    public AdapterActivity(List<ModelActivity> modelActivityList, Context context,int animation_type) {
        this.modelActivityList = modelActivityList;
        this.filterList = modelActivityList;
        this.context = context;
        this.animation_type = animation_type;

    }

    @Override
    public AdapterActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view, parent, false);
        return new ViewHolder(view);

    }

    public void setItemClickListener(ItemClickListener itemClickListener){

    this.itemClickListener = itemClickListener;

    }

    @Override
    public void onBindViewHolder(final AdapterActivity.ViewHolder holder, final int position) {
        ModelActivity modelActivity = modelActivityList.get(position);

        holder.textHead.setText(modelActivity.getName());
        // Only an exactly empty location becomes "N/A"; a null location throws on equals.
        if (modelActivity.getLocation().equals("")) {
            holder.textDes.setText("N/A");
        } else {
            holder.textDes.setText(modelActivity.getLocation());
        }
        // The id becomes text here, and the row click handler reads it back from this view, so
        // this is the only link between a row and its university.
        holder.universtiyID.setText(modelActivity.getId()+"");
        setAnimation(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return modelActivityList.size();
    }

    @Override
    public Filter getFilter() {
        // Built once and cached, so every later call returns the same filter tied to the list
        // given at construction.
        if (filter == null) {
            filter = new CustomFilter1(filterList, this);
        }
        return filter;
    }

    private void setAnimation(View itemView, int i) {
        // Only positions past lastPosition animate, so scrolling back shows rows without replaying
        // it. For example, after positions 0 to 5 are bound lastPosition is 5. Rebinding 3 is
        // skipped, while binding 6 animates and raises lastPosition to 6.
        if (i > lastPosition) {
            ItemAnimation.animate(itemView, on_attach ? i : -1, animation_type);
            lastPosition = i;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textHead,universtiyID;
        public TextView textDes;
        LinearLayout l1;

        public ViewHolder(View itemView) {
            super(itemView);
            textHead = itemView.findViewById(R.id.headText);
            textDes = itemView.findViewById(R.id.desText);
            universtiyID = itemView.findViewById(R.id.uid);
            l1 =itemView.findViewById(R.id.l1);
            // Set once per holder. Reading universtiyID at tap time means a recycled holder sends
            // the id of the row it currently shows.
            l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UniversityDetails.class);
                    intent.putExtra("universityId", universtiyID.getText().toString());
                    intent.putExtra("subid",Coursesearchdata.subids);
                    intent.putExtra("brancid",Coursesearchdata.brachIds);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Starts through the tapped view's context rather than the adapter's context
                    // field.
                    v.getContext().startActivity(intent);

                }
            });
        }



    }



}
