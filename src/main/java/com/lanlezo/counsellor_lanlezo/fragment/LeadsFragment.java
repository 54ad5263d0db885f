/*
 * Shows a counsellor's leads as a paged, scrollable list. Rows come from a JSON leads API called
 * through a shared Volley queue. On creation the fragment loads either the default first page or
 * the URL passed in its arguments. Further pages are appended when the user scrolls to the end,
 * until the list size matches the server's total. A search replaces the list, and the filter
 * button hands the current filter values to another screen. Four request paths share the row list,
 * the adapter, the total, the page counter and the load-more flag, each parsing rows the same way;
 * the progress dialog for two of them is a static shared by every instance.
 */
package com.lanlezo.counsellor_lanlezo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.AddNewLeads;
import com.lanlezo.counsellor_lanlezo.activity.FilterActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.utils.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadsFragment extends Fragment{

    /**
     * Adapter bound to dataModelArrayList; it is reassigned whenever a search or an argument URL
     * delivers rows, so it is not fixed after onCreateView.
     */
    LeadsListAdapter leadsListAdapter;

    /**
     * One dialog slot shared by every instance of this class; showSimpleProgressDialog fills it
     * and removeSimpleProgressDialog empties it, while firstLoadData uses its own local dialog
     * instead.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Backing list for the adapter; the page loads append to it, and searchurl empties it on each
     * reply before refilling.
     */
    ArrayList<LeadsListModel> dataModelArrayList;

    ImageView search,filter;
    RecyclerView recyclerView;

    /**
     * Row count the server reports for the current query, read from the "total" key; optInt yields
     * 0 when the key is absent, and scrolling stops asking for pages once the list size equals it.
     */
    private int total;
    /**
     * Gate for the scroll listener: set false while firstLoadData or loadMore is in flight and
     * true again when a reply or error arrives, so fast scrolling cannot queue the same page
     * twice.
     */
    private boolean itShouldLoadMore = true;
    /**
     * Page last requested; page 1 comes from firstLoadData, so the first scroll-triggered request
     * asks for page 2.
     */
    private int pageNoId=1;
    /**
     * The literal text "null" marks "no value" in these six fields, matching the defaults passed
     * to Bundle.getString below; the code compares against that text, not against a null
     * reference.
     */
    String searchurl="null";
    String lone="null";
    String ltwo="null";
    String datesearch="null";
    String startdate="null";
    String enddate="null";
    SimpleSearchView simpleSearchView;

    TextView navagitionvie;
    ProgressBar progressWheel;

    LinearLayout nochat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_leads, null);


        // Arguments, when present, carry the filter values and an optional ready-made query URL;
        // any key that is missing keeps the "null" marker.
        final Bundle bundle = this.getArguments();
        if (bundle != null) {

            searchurl = bundle.getString("searchurl", "null");
            Log.e("strrrr","leadsfrag  " +searchurl);
            lone = bundle.getString("lone", "null");
            Log.e("strrrr","leadsfrag  " +lone);
            ltwo = bundle.getString("ltwo", "null");
            Log.e("strrrr","leadsfrag  " +ltwo);
            datesearch = bundle.getString("datesearch", "null");
            Log.e("strrrr","leadsfrag  " +datesearch);
            startdate = bundle.getString("startdate", "null");
            Log.e("strrrr","leadsfrag  " +startdate);
            enddate = bundle.getString("enddate", "null");
            Log.e("strrrr","leadsfrag  " +enddate);
        }

        navagitionvie=view.findViewById(R.id.navagitionvie);

        nochat=view.findViewById(R.id.nochat);
        progressWheel=view.findViewById(R.id.progress_wheel);

        // A fresh list for each created view, so the first load always starts from an empty list.
        dataModelArrayList=new ArrayList<>();

        recyclerView = view.findViewById(R.id.recycler);
        // The adapter is attached before any data arrives, so later appends to the list only need
        // a change notification or a re-attach to appear.
        leadsListAdapter = new LeadsListAdapter(getActivity(), dataModelArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(leadsListAdapter);

        // Greeting built from static fields of the home activity; with user id 42 it reads "Hi
        // <name> (STC42)".
        navagitionvie.setText("Hi "+NewHomeActivity.namess+" (STC"+NewHomeActivity.userid+")");




        // With no argument URL the default first page is loaded; otherwise the given URL is
        // fetched as is and its rows shown.
        if(searchurl.equals("null"))
        {
            firstLoadData();
        }
        else {
            fetchingJSON(searchurl);
        }



        FloatingActionButton fab = view.findViewById(R.id.floating_action_button);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getContext(), AddNewLeads.class);
                startActivity(i);
            }
        });

        ImageView sidenavagitaion=view.findViewById(R.id.sidenavagation);
        sidenavagitaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewHomeActivity.opendrawer();
            }
        });

        simpleSearchView =  view.findViewById(R.id.searchView);
        filter=view.findViewById(R.id.filter);

        search=view.findViewById(R.id.search);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpleSearchView.showSearch();
            }
        });

        // Sends all five current filter values to the filter screen, so it can open with them,
        // then finishes the host activity; the list is rebuilt when a new instance receives the
        // chosen values as arguments.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i=new Intent(getContext(), FilterActivity.class);
                i.putExtra("lone",lone);
                i.putExtra("ltwo",ltwo);
                i.putExtra("datesearch",datesearch);
                i.putExtra("startdate",startdate);
                i.putExtra("enddate",enddate);
                startActivity(i);
                getActivity().finish();
            }
        });

        simpleSearchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The typed query is percent-encoded before it goes into the URL, so "civil eng"
                // is sent as "civil%20eng"; the search asks for no page number or size.
                searchurl("https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId="+NewHomeActivity.userid+"&RoleName=Counsellor&Search="+Uri.encode(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                return false;
            }
        });

        // Loads the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count; a scroll up or a layout pass with dy of 0 never
                // loads a page.
                if (dy > 0) { //Scroll down
                    // Any positive argument asks whether the list can still move down; when it
                    // cannot, the last row is on screen and the else branch runs.
                    if (recyclerView.canScrollVertically(130)) {
                    } else {
                        // Example: with total 25 and 10 rows per page, pages 2 and 3 bring the
                        // list to 20 and then 25 rows, after which this test stops further
                        // requests.
                        if (dataModelArrayList.size() != total) {

                            if (itShouldLoadMore) {
                                // The counter is raised before the request; loadMore's error path
                                // lowers it again so the same page is asked for next time.
                                pageNoId = pageNoId + 1;
                                loadMore(pageNoId);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }



    /**
     * Requests page 1 of the counsellor's leads with 10 rows, shows a blocking local dialog until
     * the reply or error, and on success records the total and fills the list.
     */
    private void firstLoadData()
    {
        String url="https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId="+NewHomeActivity.userid+"&RoleName=Counsellor&PageNo=1&PageItems=10";
        // Blocks scroll-triggered page loads until this first page has answered.
        itShouldLoadMore = false;
        Log.e("strrr",url);
        //progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reopened as soon as any reply arrives, even one that fails to parse.
                        itShouldLoadMore = true;
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject obj = new JSONObject(response);

                            // A reply whose msg is anything other than "success" (case ignored)
                            // adds no rows, keeps the current visibility and only closes the
                            // dialog below.
                            if(obj.optString("msg").equalsIgnoreCase("success")){
                                total=obj.optInt("total");
                                JSONArray dataArray  = obj.getJSONArray("leadsList");
                                // An empty leadsList on success hides the list and shows the
                                // empty-state layout instead.
                                if (dataArray.length()>0){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    nochat.setVisibility(View.GONE);

                                    for (int i = 0; i < dataArray.length(); i++) {

                                        LeadsListModel dataModel = new LeadsListModel();

                                        JSONObject dataobj = dataArray.getJSONObject(i);

                                        // getInt and getString throw JSONException when a key is
                                        // missing or of the wrong type; the loop then stops and
                                        // rows already added stay in the list.
                                        dataModel.setLeadId(dataobj.getInt("leadId"));
                                        dataModel.setName(dataobj.getString("name"));
                                        dataModel.setLeadType(dataobj.getString("leadType"));
                                        dataModel.setBranch(dataobj.getString("branch"));
                                        dataModel.setSource(dataobj.getString("source"));
                                        dataModel.setPhone(dataobj.getString("phone"));
                                        dataModel.setStatus1(dataobj.getString("status1"));
                                        dataModel.setL1Status(dataobj.getString("l1Status"));
                                        dataModel.setL2Status(dataobj.getString("l2Status"));
                                        dataModel.setPostedOn(dataobj.getString("postedOn"));
                                        dataModel.setPassOutYear(dataobj.getString("passOutYear"));
                                        dataModel.setIsActive(dataobj.getInt("isActive"));

                                        Log.e("Strrrr",""+dataobj.getInt("isActive"));
                                        dataModelArrayList.add(dataModel);
                                    }

                                    // This static call only affects a dialog opened by
                                    // showSimpleProgressDialog; the local dialog of this method is
                                    // dismissed further down.
                                    removeSimpleProgressDialog();
                                    // The loop sends the adapter no change notification, so
                                    // re-attaching it here makes the list lay out the new rows.
                                    setupRecycler();

                                }
                                else {
                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.GONE);
                                    nochat.setVisibility(View.VISIBLE);
                                }
                            }


                            // Runs on every parsed reply, success or not, so the blocking dialog
                            // never outlives the request.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before the attachment check, because the dialog belongs to this
                // request even when the fragment is no longer attached.
                progressDialog.dismiss();
                // The fragment may be gone by now (the filter button finishes the activity).
                if (!isAdded()) {
                    return;
                }

                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

            }
        });

        // Requests go through the app-wide queue, and the callbacks above run once the reply or
        // error comes back.
        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Appends page pageNo to the list, with 10 rows per page, showing the small progress wheel
     * instead of a dialog.
     */
    private void loadMore(int pageNo) {

        // Example: with no argument URL and pageNo 3, the request ends in
        // "&RoleName=Counsellor&PageNo=3&PageItems=10".
        progressWheel.setVisibility(View.VISIBLE);
        // A list opened from a filter URL pages through that same filter.
        String url=(searchurl.equals("null") ? "https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId="+NewHomeActivity.userid+"&RoleName=Counsellor" : searchurl)+"&PageNo="+pageNo+"&PageItems=10";
        // Set before the request is queued, so scroll events that arrive while it is pending are
        // ignored.
        itShouldLoadMore = false;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared on any reply; a reply that fails to parse leaves the counter on
                        // the page just asked for, so the next scroll asks for the page after it.
                        itShouldLoadMore = true;
                        progressWheel.setVisibility(View.GONE);
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject obj = new JSONObject(response);

                            if(obj.optString("msg").equalsIgnoreCase("success")){

                                // The total is not re-read here; the value from the first load or
                                // search keeps bounding the paging.
                                JSONArray dataArray  = obj.getJSONArray("leadsList");
                                if (dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {

                                        LeadsListModel dataModel = new LeadsListModel();

                                        JSONObject dataobj = dataArray.getJSONObject(i);

                                        dataModel.setLeadId(dataobj.getInt("leadId"));
                                        dataModel.setName(dataobj.getString("name"));
                                        dataModel.setLeadType(dataobj.getString("leadType"));
                                        dataModel.setBranch(dataobj.getString("branch"));
                                        dataModel.setSource(dataobj.getString("source"));
                                        dataModel.setPhone(dataobj.getString("phone"));
                                        dataModel.setStatus1(dataobj.getString("status1"));
                                        dataModel.setL1Status(dataobj.getString("l1Status"));
                                        dataModel.setL2Status(dataobj.getString("l2Status"));
                                        dataModel.setPostedOn(dataobj.getString("postedOn"));
                                        dataModel.setPassOutYear(dataobj.getString("passOutYear"));
                                        dataModel.setIsActive(dataobj.getInt("isActive"));

                                        Log.e("Strrrr",""+dataobj.getInt("isActive"));
                                        dataModelArrayList.add(dataModel);
                                        // Notified after each appended row, so the adapter always
                                        // matches the list even if a later row fails to parse.
                                        leadsListAdapter.notifyDataSetChanged();

                                    }
                                    // Only a dialog from showSimpleProgressDialog is closed; the
                                    // wheel was already hidden when the reply arrived.
                                    removeSimpleProgressDialog();
                                }
                                // No data
                                else {
                                    removeSimpleProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressWheel.setVisibility(View.GONE);
                // Re-enabled on failure so a later scroll can start another request, which asks
                // for the same page again.
                itShouldLoadMore = true;
                pageNoId--;
                if (!isAdded()) {
                    return;
                }

                Toast.makeText(getContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the URL given in the fragment arguments through the shared static dialog, appends its
     * rows to the list and records its total for later paging.
     */
    private void fetchingJSON(String url) {
        // Not cancelable, so the user waits until a reply or error closes it.
        showSimpleProgressDialog(getContext(), "Loading...","Fetching Details" ,false);
        Log.e("strrrr", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This path never sets the flag false, so it only confirms the open state
                        // after the reply.
                        itShouldLoadMore = true;
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject obj = new JSONObject(response);

                            if(obj.optString("msg").equalsIgnoreCase("success")){
                                // The argument URL's own total bounds the scroll paging that
                                // continues with the same URL in loadMore.
                                total=obj.optInt("total");

                                JSONArray dataArray  = obj.getJSONArray("leadsList");
                                if (dataArray.length()>0){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    nochat.setVisibility(View.GONE);

                                    for (int i = 0; i < dataArray.length(); i++) {

                                        LeadsListModel dataModel = new LeadsListModel();

                                        JSONObject dataobj = dataArray.getJSONObject(i);

                                        dataModel.setLeadId(dataobj.getInt("leadId"));
                                        dataModel.setName(dataobj.getString("name"));
                                        dataModel.setLeadType(dataobj.getString("leadType"));
                                        dataModel.setBranch(dataobj.getString("branch"));
                                        dataModel.setSource(dataobj.getString("source"));
                                        dataModel.setPhone(dataobj.getString("phone"));
                                        dataModel.setStatus1(dataobj.getString("status1"));
                                        dataModel.setL1Status(dataobj.getString("l1Status"));
                                        dataModel.setL2Status(dataobj.getString("l2Status"));
                                        dataModel.setPostedOn(dataobj.getString("postedOn"));
                                        dataModel.setPassOutYear(dataobj.getString("passOutYear"));
                                        dataModel.setIsActive(dataobj.getInt("isActive"));

                                        Log.e("Strrrr",""+dataobj.getInt("isActive"));
                                        dataModelArrayList.add(dataModel);
                                    }

                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter over the same list is attached so the appended
                                    // rows are drawn; the field now points to it, and later page
                                    // loads notify this one.
                                    leadsListAdapter =new LeadsListAdapter(getActivity(), dataModelArrayList);
                                    recyclerView.setAdapter(leadsListAdapter);


                                }
                                else {
                                    // An empty result hides the list and shows the empty-state
                                    // layout.
                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.GONE);
                                    nochat.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // a reply whose msg is not "success" also ends the wait
                                removeSimpleProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            removeSimpleProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                removeSimpleProgressDialog();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Empties the shared row list and tells the current adapter, so the list is blank on screen
     * until new rows are attached.
     */
    public void clearData() {

        dataModelArrayList.clear();
        leadsListAdapter.notifyDataSetChanged();

    }

    /**
     * Runs a search and replaces the list with its rows and total.
     */
    private void searchurl(String url) {
        // Shares the static dialog with fetchingJSON, so if both run at once the first reply
        // closes the dialog for both.
        showSimpleProgressDialog(getContext(), "Loading...","Fetching Details" ,false);

        Log.e("strrrr", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        itShouldLoadMore = true;
                        // Cleared on every HTTP reply before parsing, so a reply that is not
                        // "success" or fails to parse leaves the list empty.
                        clearData();
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject obj = new JSONObject(response);

                            if(obj.optString("msg").equalsIgnoreCase("success")){
                                // The search's own total, so scrolling to the end of its results
                                // loads no page of the unsearched list.
                                total=obj.optInt("total");

                                JSONArray dataArray  = obj.getJSONArray("leadsList");
                                if (dataArray.length()>0){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    nochat.setVisibility(View.GONE);

                                    for (int i = 0; i < dataArray.length(); i++) {

                                        LeadsListModel dataModel = new LeadsListModel();

                                        JSONObject dataobj = dataArray.getJSONObject(i);

                                        dataModel.setLeadId(dataobj.getInt("leadId"));
                                        dataModel.setName(dataobj.getString("name"));
                                        dataModel.setLeadType(dataobj.getString("leadType"));
                                        dataModel.setBranch(dataobj.getString("branch"));
                                        dataModel.setSource(dataobj.getString("source"));
                                        dataModel.setPhone(dataobj.getString("phone"));
                                        dataModel.setStatus1(dataobj.getString("status1"));
                                        dataModel.setL1Status(dataobj.getString("l1Status"));
                                        dataModel.setL2Status(dataobj.getString("l2Status"));
                                        dataModel.setPostedOn(dataobj.getString("postedOn"));
                                        dataModel.setPassOutYear(dataobj.getString("passOutYear"));
                                        dataModel.setIsActive(dataobj.getInt("isActive"));

                                        Log.e("Strrrr",""+dataobj.getInt("isActive"));
                                        dataModelArrayList.add(dataModel);
                                    }

                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Attached afresh so the search rows replace what the old
                                    // adapter showed; later page loads notify this adapter.
                                    leadsListAdapter =new LeadsListAdapter(getActivity(), dataModelArrayList);
                                    recyclerView.setAdapter(leadsListAdapter);


                                }
                                else {
                                    // With no matching rows the empty-state layout is shown in
                                    // place of the list.
                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.GONE);
                                    nochat.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // a reply whose msg is not "success" also ends the wait
                                removeSimpleProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            removeSimpleProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                removeSimpleProgressDialog();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Re-attaches the current adapter and makes the list visible; firstLoadData relies on it to
     * show rows it added without notifying.
     */
    private void setupRecycler() {


        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(leadsListAdapter);

    }

    /**
     * Safe to call when no dialog exists; it does nothing then, and each failure it meets is
     * printed and swallowed rather than thrown.
     */
    public static void removeSimpleProgressDialog() {
        try {
            // A dialog that exists but is not showing is left in the slot, to be shown again by
            // the next showSimpleProgressDialog.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // The slot is emptied only after a dismiss, so the next show creates a new
                    // dialog with the context passed to it then.
                    mProgressDialog = null;
                }
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared dialog on first use and reuses it afterwards, so title, message and
     * cancelable take effect only when it is created; exceptions are printed and not passed on.
     */
    public static void showSimpleProgressDialog(Context context, String title,String msg, boolean isCancelable) {
        try {
            // ProgressDialog.show both builds and displays the dialog, and the cancelable setting
            // is applied just after.
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title,msg);
                mProgressDialog.setCancelable(isCancelable);
            }
            // A reused dialog that was hidden without being removed is shown again here instead of
            // a second one being created.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
