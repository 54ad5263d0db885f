/*
 * performFiltering runs on the Filter's worker thread and builds a new list of matches from
 * filterList. publishResults then runs on the UI thread, replaces adapter.modelActivityList with
 * the result and notifies the adapter.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the university rows by name as the user types; an empty text shows the whole list again.
 */
public class CustomFilter1 extends Filter {
    AdapterActivity adapter;
    /**
     * The full row list. Every query is matched against it, not against the previous result.
     */
    List<ModelActivity> filterList;

    public CustomFilter1(List<ModelActivity> filterList, AdapterActivity adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            // Both sides are upper-cased, so "oxf" matches "Oxford"; the query can match anywhere
            // in the name.
            String query = constraint.toString().toUpperCase();
            List<ModelActivity> filteredModels = new ArrayList<>();
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getName().toUpperCase().contains(query)) {
                    filteredModels.add(filterList.get(i));
                }
            }
            results.count = filteredModels.size();
            results.values = filteredModels;
        } else {
            results.count = filterList.size();
            // The same filterList object is handed back to the adapter, not a copy of it.
            results.values = filterList;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.modelActivityList = (List<ModelActivity>) results.values;
        adapter.notifyDataSetChanged();
    }
}
