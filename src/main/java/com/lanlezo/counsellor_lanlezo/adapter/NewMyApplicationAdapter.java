/*
 * Lists a student's applications and lets the user change an application's status. Tapping a row
 * or its status button stores that row's StudentInterestId and shows a progress dialog the user
 * cannot cancel. It then fetches the master status list; the response fills statusList and, on
 * first load, the statuses array, before chooseStatusClicked opens a single-choice picker. OK
 * sends the last picked status with the stored id to the update endpoint. A "success" reply
 * restarts NewMyApplications with the student's id, name, email and mobile number and finishes the
 * current activity. The state of one status change lives in adapter fields shared by every row.
 */
package com.lanlezo.counsellor_lanlezo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.NewMyApplications;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.model.NewMyApplicationsModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMyApplicationAdapter extends RecyclerView.Adapter<NewMyApplicationAdapter.MyViewHolder> {
    Context context;
    String studentid, fullname1, email1, mobilenumber1;
    private static ProgressDialog mProgressDialog;
    private ArrayList<NewMyApplicationsModel> applicationsList;
    private ArrayList<NewMyApplicationsModel> mFilteredList;

    /**
     * Note the parameter order: mobile number comes before full name. The four student strings are
     * used only as extras when the screen is restarted after an update.
     */
    public NewMyApplicationAdapter(Context context, ArrayList<NewMyApplicationsModel> applicationsList, String studentid, String mobilenumber1, String fullname1, String email1) {
        this.context = context;
        this.applicationsList = applicationsList;
        this.mFilteredList = applicationsList;
        this.studentid = studentid;
        this.email1 = email1;
        this.fullname1 = fullname1;
        this.mobilenumber1 = mobilenumber1;
    }

    @Override
    public NewMyApplicationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newapplications, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }


    ProgressDialog statusProgressDialog, statusProgressDialog1;
    ArrayList<String> mSelectedStatuses, mSelectedStatuses1, statusList, statusList1;
    String[] statuses, statuses1;
    boolean statusFirstExe1 = true;
    AlertDialog mDialogStatus1 = null;
    String selectedStatus1 = null;
    boolean statusFirstExe = true;
    AlertDialog mDialogStatus = null;
    String selectedStatus = null;
    boolean[] checkedStatuses, checkedStatuses1;
    /**
     * Set by whichever row was tapped last and read when the update URL is built, so a second tap
     * before OK changes the target.
     */
    int studentintrestedid;
    ListView listView, listView1;
    String lastpart;
    MyViewHolder holder;
    List<String> countryCodeList, countryCodeList1;
    String sCountryCodeList, sCountryCodeList1, updateltwoApi;
    int statusCount, statusCount1;

    @Override
    public void onBindViewHolder(NewMyApplicationAdapter.MyViewHolder holder, final int position) {
        // Each bind puts new empty lists in these fields. The response handler and the picker
        // reach them through the fields, so they use whichever lists exist when the response or
        // tap arrives.
        countryCodeList = new ArrayList<>();
        countryCodeList1 = new ArrayList<>();
        statusList = new ArrayList<>();
        mSelectedStatuses = new ArrayList<>();

        countryCodeList = new ArrayList<>();
        holder.universityname.setText(mFilteredList.get(position).getUniversityName());
        holder.country.setText(mFilteredList.get(position).getCountryName());
        holder.intake.setText(mFilteredList.get(position).getIntake());
        holder.course.setText(mFilteredList.get(position).getCourseName());
        holder.status.setText(mFilteredList.get(position).getStatus());
        holder.relativev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the request so the later OK press knows which
                // application to update.
                studentintrestedid = mFilteredList.get(position).getStudentInterestId();
                statusProgressDialog = new ProgressDialog(context);
                statusProgressDialog.setMessage("Loading Data....");
                // The progress dialog cannot be cancelled. It is dismissed in
                // chooseStatusClicked, which runs after a response has been parsed, or when the
                // load fails.
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();
                // The request runs asynchronously, and the progress dialog stays up until its
                // response or error handler runs.
                loadingStatuses();
            }
        });
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentintrestedid = mFilteredList.get(position).getStudentInterestId();
                statusProgressDialog = new ProgressDialog(context);
                statusProgressDialog.setMessage("Loading Data....");
                statusProgressDialog.setCancelable(false);
                statusProgressDialog.show();


                loadingStatuses();
            }
        });
    }

    private void loadingStatuses() {
        // A GET with no parameters. The body is read as an object whose "masterStatusList" array
        // holds objects with a "masterStatus1" name.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.counsellor-portal.example/API/StudentsAPI/GetMasterStatusList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray Array = jsonObject.getJSONArray("masterStatusList");
                    // Cleared before filling so repeated loads do not append the same names again.
                    statusList.clear();
                    for (int i = 0; i < Array.length(); i++) {
                        // The inner catch skips an entry that is not an object or lacks
                        // "masterStatus1" and keeps the rest.
                        try {
                            JSONObject object = Array.getJSONObject(i);


                            statusList.add(object.getString("masterStatus1"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // statuses and checkedStatuses are filled only on the first parsed response. If
                    // that response holds 4 statuses, the picker offers those 4 for the life of
                    // the adapter, even though later responses refresh statusList.
                    if (statusFirstExe) {
                        Object[] statusObjects = statusList.toArray();
                        statusCount = statusList.size();
                        statuses = new String[statusCount];
                        checkedStatuses = new boolean[statusCount];
                        for (int j = 0; j < statusObjects.length; j++) {
                            statuses[j] = (String) statusObjects[j];
                        }

                        statusFirstExe = false;
                    }
                    chooseStatusClicked();
                } catch (JSONException e) {
                    e.printStackTrace();
                    statusProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress dialog closes and nothing else is
                // shown.
                statusProgressDialog.dismiss();
            }
        });
        // A new request queue is created for each load.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Closes the progress dialog and forgets the picks of an earlier picker before showing this
     * one, as it starts with no row checked. The item listener keeps checkedStatuses
     * and mSelectedStatuses in step with what is checked.
     */
    private void chooseStatusClicked() {
        statusProgressDialog.dismiss();
        mSelectedStatuses.clear();
        mDialogStatus = onCreateStatusDialog(null);
        mDialogStatus.show();
        listView = mDialogStatus.getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // Reads the checked state after the tap. The previously checked row is not
                // reported here, so tapping "A" and then "B" leaves both names in
                // mSelectedStatuses.
                boolean flag = listView.isItemChecked(position);
                // The position indexes the statuses array shown in the picker, which sets the size
                // of checkedStatuses.
                checkedStatuses[position] = flag;
                if (flag) {
                    mSelectedStatuses.add(statusList.get(position));
                } else {
                    if (mSelectedStatuses.contains(statusList.get(position)))
                        mSelectedStatuses.remove(statusList.get(position));
                }

            }
        });

    }


    public AlertDialog onCreateStatusDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // -1 starts with no row checked. No item listener is given here; taps are handled by the
        // ListView listener that chooseStatusClicked attaches after show().
        builder.setTitle("Select Status")
                .setSingleChoiceItems(statuses, -1, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // After the loop, selectedStatus holds the last name added. For
                        // selections ["A", "B"], "B" is sent.
                        if (!mSelectedStatuses.isEmpty())
                            for (int i = 0; i < mSelectedStatuses.size(); i++)
                                selectedStatus = mSelectedStatuses.get(i);

                        // With nothing picked, OK just closes the dialog and no update is sent.
                        if (!mSelectedStatuses.isEmpty()) {
                            ltwoupdatestatus(selectedStatus);

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel closes the picker without sending anything.
                        mDialogStatus.dismiss();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Builds a GET URL from the stored interest id and the URL-encoded status, then sends it. For
     * example, "Under Review" is sent as "Under+Review".
     */
    private void ltwoupdatestatus(String selectedStatus) {
        try {
            Log.e("strrrr", "https://api.counsellor-portal.example/API/StudentsAPI/UpdateStudentsInterestsStatus?StudentInterestId=" + studentintrestedid + "&Status=" + URLEncoder.encode(selectedStatus, "utf-8"));
            updateltwoApi = "https://api.counsellor-portal.example/API/StudentsAPI/UpdateStudentsInterestsStatus?StudentInterestId=" + studentintrestedid + "&Status=" + URLEncoder.encode(selectedStatus, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                updateltwoApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("strrrrr", ">>" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);


                    // optString yields "" when "msg" is missing, so any reply other than a
                    // case-insensitive "success" leaves the screen as it is.
                    if (jsonObject.optString("msg").equalsIgnoreCase("success")) {
                        Toast.makeText(context, "Status Updated", Toast.LENGTH_SHORT).show();
                        // The screen is restarted with the same student extras so the list reloads
                        // with the new status. The cast below requires context to be an Activity.
                        Intent intent = new Intent(context, NewMyApplications.class);
                        intent.putExtra("studentid", studentid);
                        intent.putExtra("fullName", fullname1);
                        intent.putExtra("email", email1);
                        intent.putExtra("mobileNo", mobilenumber1);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows Volley's message, or "Error" when the message is null.
                Toast.makeText(context, error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    @Override
    public int getItemCount() {
        // The count comes from mFilteredList, which here always stays the list passed to the
        // constructor.
        return mFilteredList.size();
    }


    /**
     * Holds the row's views, looked up once. The status button and the row layout both start a
     * status change.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView intake;
        TextView universityname, country, course;
        Button status;
        RelativeLayout relativev;

        public MyViewHolder(View view) {
            super(view);

            relativev = view.findViewById(R.id.relativev);
            universityname = view.findViewById(R.id.universityname);
            country = view.findViewById(R.id.country);
            intake = view.findViewById(R.id.intake);
            course = view.findViewById(R.id.course);
            status = view.findViewById(R.id.status);


        }
    }


}
