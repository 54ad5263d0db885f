/*
 * Shows scholarship rows in a RecyclerView and opens a detail dialog when one is tapped.
 * onBindViewHolder fills a ScholarHolder from the ScholarshipMode at that position, picks one of
 * three backgrounds and sets a listener that calls loaddata with the row's scholarship id.
 * loaddata builds and shows the dialog at once, then fills it when CustomVolleyRequest returns the
 * details. The parsed values are kept in instance fields between calls. The row list is the
 * caller's own list, so its size and contents are read afresh on every bind.
 */
package com.lanlezo.counsellor_lanlezo.scholarship;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.coursesearch.ItemClickListener;
import com.lanlezo.counsellor_lanlezo.coursesearch.Model;
import com.lanlezo.counsellor_lanlezo.utils.CustomVolleyRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScholarshipAdpter extends RecyclerView.Adapter<ScholarHolder> implements Filterable {
    String amount = "";
    Context c;
    ArrayList<ScholarshipMode> filterList;
    ArrayList<ScholarshipMode> scholarshipList;
    SubCustomFilter filter;
    RecyclerView universityid;
    public Model feed;


    /**
     * These hold the detail values from the last loaddata reply. They are fields, not locals, so
     * they carry over into the next call.
     */
    String countryName="",universityName="",courseLevel="",description="",filed="",program="",title="";

    CustomVolleyRequest customVolleyRequest;
    AlertDialog.Builder customDialog;
    View view;

    /**
     * filterList and scholarshipList are the same list the caller passed in, so the caller's later
     * changes show on the next bind.
     */
    public ScholarshipAdpter(Context c, ArrayList<ScholarshipMode> filterList) {
        this.c = c;
        this.filterList = filterList;
        this.scholarshipList = filterList;
        // getInstance is called with the adapter's context, and every detail request goes through
        // the object it returns.
        customVolleyRequest = CustomVolleyRequest.getInstance(c);
    }

    @Override
    public ScholarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with no parent, so it is not attached here; RecyclerView adds it
        // itself.
        View view = layoutInflater.inflate(R.layout.scholarshipadpter, null);
        return new ScholarHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ScholarHolder holder, final int position) {

        holder.titleTxt.setText(scholarshipList.get(position).getTitle());
        holder.courseLevelTxt.setText(scholarshipList.get(position).getCourseLevel());
        holder.scholorship_university_tv.setText(scholarshipList.get(position).getUniversityName());
        holder.countryTxt.setText(scholarshipList.get(position).getCountryName()) ;
        // The currency code and amount are joined by a space, so program "USD" and amount "500"
        // show as "USD 500".
        holder.currencytype.setText(scholarshipList.get(position).getProgram()+" "+scholarshipList.get(position).getAmount());
    String scholorshipId= String.valueOf(scholarshipList.get(position).getScholorshipId());

        // Backgrounds repeat by position. Positions 0, 3, 6 and 9 take scholorship_one, 2, 4, 8
        // and 10 take scholorship_two, and 1, 5, 7 and 11 take scholorship_three, because the
        // multiple-of-three test runs first.
        if (position % 3 == 0) {
            holder.scholarship_bg_change.setBackgroundResource(R.drawable.scholorship_one);
        }else if (position % 2 == 0) {
            holder.scholarship_bg_change.setBackgroundResource(R.drawable.scholorship_two);

        }else {
            holder.scholarship_bg_change.setBackgroundResource(R.drawable.scholorship_three);
        }
        // A new listener on each bind replaces the one from this holder's earlier row.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pose) {

                // This uses the position captured at bind time rather than the position passed to
                // onItemClick.
                loaddata(scholarshipList.get(position).getScholorshipId());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void loaddata(String scholorshipId) {
        customDialog  = new AlertDialog.Builder(c);
        LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is made on each call, so each dialog has its own text views for the
        // callback to fill.
        view = inflater.inflate(R.layout.dailog1_schar, null);
        TextView un_scholar=view.findViewById(R.id.un_scholar);
        TextView cl_sch=view.findViewById(R.id.cl_sch);
        TextView cn_tv=view.findViewById(R.id.cn_tv);
        TextView titles=view.findViewById(R.id.titles);
        TextView des_sch=view.findViewById(R.id.des_sch);
        TextView filed1=view.findViewById(R.id.filed1);
        TextView amountr=view.findViewById(R.id.amountr);
        TextView destext=view.findViewById(R.id.destext);


        final Button button = view.findViewById(R.id.sch_ship_ok);

        String url = "https://api.studyabroad.example/API/ScholorshipAPI/getScholorshipList?ScholorshipId="+scholorshipId;

        // The request is asynchronous. The dialog below is shown at once with its layout text and
        // is filled in when onSuccess runs.
        customVolleyRequest.getJsonObject(url, new CustomVolleyRequest.VolleyCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    JSONArray jsonArrayOne = response.getJSONArray("scholorshipsList");
                    // If several entries come back, only the last one is shown. An empty array
                    // leaves the values from the previous call, empty on the first.
                    for (int i = 0; i < jsonArrayOne.length(); i++) {
                        JSONObject jsonObject = jsonArrayOne.getJSONObject(i);

                        countryName=jsonObject.getString("countryName") ;
                        universityName= jsonObject.getString("universityName") ;
                        courseLevel=jsonObject.getString("courseLevel") ;
                        if(jsonObject.getString("description").equalsIgnoreCase("")){
                        description= jsonObject.getString("description");
                        }else {

                            description= jsonObject.getString("description");

                        }
                        amount= jsonObject.getString("amount") ;
                        filed=jsonObject.getString("filed1");
                        program=jsonObject.getString("program");
                        title= jsonObject.getString("title");
                    }


                    un_scholar.setText(universityName);
                    cl_sch.setText(courseLevel);
                    cn_tv.setText(countryName);
                    // destext is hidden when there is no description and shown otherwise.
                    if (description.equalsIgnoreCase("")){
                        destext.setVisibility(View.GONE);
                    }else {

                        destext.setVisibility(View.VISIBLE);
                    }
                    // The description is parsed as HTML, so its markup is rendered rather than
                    // shown as text.
                    des_sch.setText(Html.fromHtml(description));
                    filed1.setText(filed);
                    titles.setText(title);
                    // The program string picks the currency sign, so "Euros" with amount "1000"
                    // shows "€1000". AED puts its sign after the amount, and a program not listed
                    // here leaves amountr with its layout text.
                    if (program.equalsIgnoreCase("Euros")){
                        amountr.setText("\u20AC"+amount);

                    }else  if (program.equalsIgnoreCase("AED")){
                        amountr.setText(amount+"د.إ");

                    }else  if (program.equalsIgnoreCase("AUD")){
                        amountr.setText("A$"+amount);

                    }else  if (program.equalsIgnoreCase("CAD")){
                        amountr.setText("$"+amount);

                    }else  if (program.equalsIgnoreCase("CHF")) {
                        amountr.setText("CHF"+amount);


                    }else  if (program.equalsIgnoreCase("Pound")) {
                        amountr.setText("£"+amount);

                    }else  if (program.equalsIgnoreCase("USD")) {
                        amountr.setText("$"+amount);

                    }else  if (program.equalsIgnoreCase("")) {
                        // An empty program shows the amount alone.
                        amountr.setText(amount);

                    }

                } catch (JSONException e) {
                    // A JSON error stops the filling partway, and views set before it keep their
                    // new text.
                    e.printStackTrace();
                }




            }
            @Override
            public void onRequestError(VolleyError error) {
                // Request errors are only logged, and the dialog stays open with its layout text.
                Log.d("Chat", error.toString());
            }
        });


        customDialog.setView(view);

        final AlertDialog dialog = customDialog.create();
        dialog.show();
        // The button only dismisses the dialog created just above.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }


    @Override
    public int getItemCount() {
        // The count comes from the shared list, so rows the activity adds are counted once the
        // adapter is notified.
        return scholarshipList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
