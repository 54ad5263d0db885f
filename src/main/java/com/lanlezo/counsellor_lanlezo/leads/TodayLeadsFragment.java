/*
 * Shows a paged, searchable list of follow-up leads for the counsellor role in a RecyclerView,
 * fetching JSON from the leads API through Volley. onCreateView reads optional filter arguments,
 * then either loads page one itself with firstLoadData or runs a given filter URL with
 * fetchingJSON. Later pages come from loadMore, started by the scroll listener, and a submitted
 * search query goes through searchurl, which replaces the rows on screen. Every loader turns the
 * reply's leadsList array into LeadsListModel rows appended to dataModelArrayList. The flag
 * itShouldLoadMore holds off a second page request while one is pending, and a static
 * ProgressDialog shared by all instances is opened and closed through the two static helpers at
 * the end.
 */
package com.lanlezo.counsellor_lanlezo.leads;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.AddNewLeads;
import com.lanlezo.counsellor_lanlezo.activity.FilterActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.fragment.LeadsListModel;
import com.lanlezo.counsellor_lanlezo.utils.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayLeadsFragment extends Fragment {
    /**
     * Static, so one dialog is shared by every instance of this fragment; it is only touched
     * through showSimpleProgressDialog and removeSimpleProgressDialog.
     */
    private static ProgressDialog mProgressDialog;
    TodayLeadsListAdapter leadsListAdapter;
    /**
     * Rows for every loaded page, in arrival order; the scroll listener compares its size with
     * total to decide whether more pages exist.
     */
    ArrayList<LeadsListModel> dataModelArrayList;
    ImageView filter;
    TextView navagitionvie;
    LinearLayout nochat;
    ProgressBar progressWheel;
    RecyclerView recyclerView;
    ImageView search;
    SimpleSearchView simpleSearchView;
    /**
     * Row count reported by the server, set by firstLoadData, fetchingJSON and searchurl.
     */
    private int total;
    /**
     * Cleared when a page request starts in firstLoadData or loadMore and set again when a reply
     * arrives, so the scroll listener cannot fire a second request for the same gap.
     */
    private boolean itShouldLoadMore = true;
    /**
     * Last page number requested; page 1 comes from firstLoadData, and the scroll listener
     * increments this before each loadMore call.
     */
    private int pageNoId = 1;
    /**
     * The text "null", not a Java null, marks an unset value here and in the five fields below, so
     * the equals checks on them cannot throw.
     */
    String searchurl = "null";
    String lone = "null";
    String ltwo = "null";
    String datesearch = "null";
    String startdate = "null";
    String enddate = "null";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent leaves attaching the view to the fragment manager, which
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_leads1, null);
        // Bundle.getString with a default also returns that default when the key maps to null, so
        // each field below ends up either a real value or the text "null".
        Bundle b = getArguments();
        if (b != null) {
            searchurl = b.getString("searchurl", "null");
            Log.e("strrrr", "leadsfrag  " + searchurl);
            lone = b.getString("lone", "null");
            Log.e("strrrr", "leadsfrag  " + lone);
            ltwo = b.getString("ltwo", "null");
            Log.e("strrrr", "leadsfrag  " + ltwo);
            datesearch = b.getString("datesearch", "null");
            Log.e("strrrr", "leadsfrag  " + datesearch);
            startdate = b.getString("startdate", "null");
            Log.e("strrrr", "leadsfrag  " + startdate);
            enddate = b.getString("enddate", "null");
            Log.e("strrrr", "leadsfrag  " + enddate);
        }
        navagitionvie = view.findViewById(R.id.navagitionvie);
        nochat = view.findViewById(R.id.nochat);
        progressWheel = view.findViewById(R.id.progress_wheel);
        // A fresh list on each onCreateView, so a recreated view starts empty and reloads from
        // page one or the filter URL.
        dataModelArrayList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler);
        leadsListAdapter = new TodayLeadsListAdapter(getActivity(), dataModelArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(leadsListAdapter);
        // With a name of Asha and an id of 42 this reads "Hi Asha (STC42)"; both values are static
        // fields of NewHomeActivity.
        navagitionvie.setText("Hi " + NewHomeActivity.namess + " (STC" + NewHomeActivity.userid + ")");
        // No filter URL in the arguments means the plain follow-up list; otherwise the filter
        // URL's own results are loaded instead.
        if (searchurl.equals("null")) {
            firstLoadData();
        } else {
            fetchingJSON(searchurl);
        }
        FloatingActionButton floatingActionButton = view.findViewById(R.id.floating_action_button);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent i = new Intent(getContext(), AddNewLeads.class);
                startActivity(i);
            }
        });
        // The click listener stays attached but the button is removed from layout, so it cannot be
        // tapped while GONE.
        floatingActionButton.setVisibility(View.GONE);
        ImageView navagitionicon = view.findViewById(R.id.sidenavagation);
        navagitionicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHomeActivity.opendrawer();
            }
        });
        simpleSearchView = view.findViewById(R.id.searchView);
        filter = view.findViewById(R.id.filter);
        search = view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                simpleSearchView.showSearch();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The current filter values are handed on so the filter screen receives the same
                // five values this fragment was given.
                Intent intent = new Intent(getContext(), FilterActivity.class);
                intent.putExtra("lone", lone);
                intent.putExtra("ltwo", ltwo);
                intent.putExtra("datesearch", datesearch);
                intent.putExtra("startdate", startdate);
                intent.putExtra("enddate", enddate);
                startActivity(intent);
                // The host activity is closed after the filter screen starts, so this fragment and
                // its pending requests can outlive their screen, which is what the isAdded checks
                // in the error listeners guard against.
                getActivity().finish();

            }
        });
        simpleSearchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Uri.encode percent-escapes the query, so a search such as "ravi kumar" is sent
                // as "ravi%20kumar" and cannot break the query string; this URL carries no page
                // number.
                searchurl("https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId=" + NewHomeActivity.userid + "&RoleName=Counsellor&Search=" + Uri.encode(query) + "&Type=followup");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing sends no request; only a submitted query does.
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                return false;
            }
        });
        // Load the next page once the list is scrolled to the bottom
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger a page load.
                if (dy > 0) {
                    // Any positive argument asks whether the list can still move down. Example:
                    // total 23, page one gives 10 rows; at the bottom 10 differs from 23, so page
                    // 2 loads (20 rows), then page 3 adds 3 and 23 equals total, which stops
                    // paging.
                    if (!recyclerView.canScrollVertically(130) && dataModelArrayList.size() != total && itShouldLoadMore) {
                        // Incremented before the request; loadMore's error listener decrements it
                        // so a failed page is asked for again.
                        pageNoId++;
                        loadMore(pageNoId);
                    }
                }

            }

        });
        return view;
    }

    private void firstLoadData() {
        // Page one is always requested with ten items, matching the PageItems value loadMore uses
        // for later pages.
        String url = "https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId=" + NewHomeActivity.userid + "&RoleName=Counsellor&PageNo=1&PageItems=10&Type=followup";
        // Blocks the scroll listener until this first page answers, so page 2 cannot be requested
        // before page 1.
        itShouldLoadMore = false;
        Log.e("strrr", url);
        // A local dialog, not the shared static one, so only this method's listeners can dismiss
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Re-enabled on any reply, even one that fails to parse.
                itShouldLoadMore = true;

                Log.d("strrrrr", ">>" + response);

                try {
                    JSONObject object = new JSONObject(response);
                    // optString gives an empty string when msg is absent, so a reply without it
                    // counts as failure; the comparison ignores case, so "Success" also passes.
                    if ((object.optString("msg")).equalsIgnoreCase("success")) {
                        // optInt returns 0 when total is absent.
                        total = object.optInt("total");
                        // getJSONArray throws when leadsList is missing, which lands in the catch
                        // below.
                        JSONArray dataArray = object.getJSONArray("leadsList");

                        if (dataArray.length() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            nochat.setVisibility(View.GONE);
                            for (int i = 0; i < dataArray.length(); i++) {


                                LeadsListModel dataModel = new LeadsListModel();
                                JSONObject json_data = dataArray.getJSONObject(i);


                                // getInt and getString throw on any missing field, which ends the
                                // loop early; rows already added stay in the list but the adapter
                                // is then never attached.
                                dataModel.setLeadId(json_data.getInt("leadId"));
                                dataModel.setName(json_data.getString("name"));
                                dataModel.setLeadType(json_data.getString("leadType"));
                                dataModel.setBranch(json_data.getString("branch"));
                                dataModel.setSource(json_data.getString("source"));
                                dataModel.setPhone(json_data.getString("phone"));
                                dataModel.setStatus1(json_data.getString("status1"));
                                dataModel.setL1Status(json_data.getString("l1Status"));
                                dataModel.setL2Status(json_data.getString("l2Status"));
                                dataModel.setPostedOn(json_data.getString("postedOn"));
                                dataModel.setIsActive(json_data.getInt("isActive"));
                                dataModel.setPassOutYear(json_data.getString("passOutYear"));
                                dataModel.setIsAddressed(json_data.getString("isAddressed"));
                                dataModel.setFollowupDate(json_data.getString("followupDate"));
                                Log.e("Strrrr", "" + json_data.getInt("isActive"));
                                // Rows are added without notifying the adapter; setupRecycler
                                // attaches it after the loop so it sees the finished list at once.
                                dataModelArrayList.add(dataModel);


                            }
                            removeSimpleProgressDialog();
                            setupRecycler();
                        }
                        else {
                            // Closes the shared static dialog if one is open; the local dialog is
                            // closed further down.
                            removeSimpleProgressDialog();
                            // An empty first page swaps the list for the empty-state layout.
                            recyclerView.setVisibility(View.GONE);
                            nochat.setVisibility(View.VISIBLE);
                        }
                    }
                    // Reached whether or not msg is "success"; the catch below dismisses it when
                    // parsing throws. This local dialog is separate from the static one closed by
                    // removeSimpleProgressDialog.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first page only closes the dialog; itShouldLoadMore stays false and no
                // message is shown.
                progressDialog.dismiss();
            }
        });
        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Appends one more page to the list; pageNo comes from the scroll listener, which has already
     * incremented pageNoId.
     */
    private void loadMore(int pageNo) {
        // Later pages show the small inline spinner instead of a dialog.
        progressWheel.setVisibility(View.VISIBLE);
        // A list opened from a filter URL pages through that same filter.
        String url = (searchurl.equals("null") ? "https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId=" + NewHomeActivity.userid + "&RoleName=Counsellor&Type=followup" : searchurl) + "&PageNo=" + pageNo + "&PageItems=10";
        // Cleared before sending, so further bottom-of-list scrolls wait for this reply.
        itShouldLoadMore = false;

        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                itShouldLoadMore = true;
                // Hidden on every reply, including ones that fail to parse.
                progressWheel.setVisibility(View.GONE);

                Log.d("strrrrr", ">>" + response);

                try {
                    JSONObject object = new JSONObject(response);
                    // A reply whose msg is not success adds nothing and leaves total unchanged.
                    if ((object.optString("msg")).equalsIgnoreCase("success")) {
                        JSONArray dataArray = object.getJSONArray("leadsList");

                        // An empty page changes nothing, and the list keeps its current rows.
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                LeadsListModel dataModel = new LeadsListModel();
                                JSONObject json_data = dataArray.getJSONObject(i);
                                dataModel.setLeadId(json_data.getInt("leadId"));
                                dataModel.setName(json_data.getString("name"));
                                dataModel.setLeadType(json_data.getString("leadType"));
                                dataModel.setBranch(json_data.getString("branch"));
                                dataModel.setSource(json_data.getString("source"));
                                dataModel.setPhone(json_data.getString("phone"));
                                dataModel.setStatus1(json_data.getString("status1"));
                                dataModel.setL1Status(json_data.getString("l1Status"));
                                dataModel.setL2Status(json_data.getString("l2Status"));
                                dataModel.setPostedOn(json_data.getString("postedOn"));
                                dataModel.setPassOutYear(json_data.getString("passOutYear"));
                                dataModel.setIsActive(json_data.getInt("isActive"));
                                Log.e("Strrrr", "" + json_data.getInt("isActive"));
                                dataModel.setIsAddressed(json_data.getString("isAddressed"));
                                dataModel.setFollowupDate(json_data.getString("followupDate"));
                                dataModelArrayList.add(dataModel);
                                // Notified once per row inside the loop, so a ten-row page
                                // triggers ten full rebinds.
                                leadsListAdapter.notifyDataSetChanged();
                            }
                            // loadMore opens no dialog itself; this only closes the shared static
                            // one if something else left it showing.
                            removeSimpleProgressDialog();
                        }
                        else {
                            removeSimpleProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure keeps the rows added before it and already notified; the
                    // page number is not rolled back here.
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressWheel.setVisibility(View.GONE);
                // Re-enabled on error so that a later scroll retries the same page.
                itShouldLoadMore = true;
                // Undoes the scroll listener's increment. Example: pageNoId 3 fails, drops back to
                // 2, and the next bottom scroll asks for 3 again.
                pageNoId--;

            }
        });
        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the filter URL passed in through the arguments and shows its rows in place of the
     * default first page.
     */
    private void fetchingJSON(String url) {
        // Not cancellable, so the user waits until a listener below closes it.
        showSimpleProgressDialog(getContext(), "Loading...", "Fetching Details", false);
        Log.e("strrrr", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Turns paging on for the filtered list; the scroll listener then pages
                        // through the same filter via loadMore.
                        itShouldLoadMore = true;

                        Log.d("strrrrr", ">>" + response);

                        try {
                            JSONObject object = new JSONObject(response);
                            if ((object.optString("msg")).equalsIgnoreCase("success")) {
                                // The filter's total becomes the paging limit, so scrolling stops
                                // once every filtered row is loaded.
                                total = object.optInt("total");
                                JSONArray dataArray = object.getJSONArray("leadsList");

                                if (dataArray.length() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    nochat.setVisibility(View.GONE);
                                    for (int i = 0; i < dataArray.length(); i++) {


                                        LeadsListModel dataModel = new LeadsListModel();
                                        JSONObject json_data = dataArray.getJSONObject(i);
                                        dataModel.setLeadId(json_data.getInt("leadId"));
                                        dataModel.setName(json_data.getString("name"));
                                        dataModel.setLeadType(json_data.getString("leadType"));
                                        dataModel.setBranch(json_data.getString("branch"));
                                        dataModel.setSource(json_data.getString("source"));
                                        dataModel.setPhone(json_data.getString("phone"));
                                        dataModel.setStatus1(json_data.getString("status1"));
                                        dataModel.setL1Status(json_data.getString("l1Status"));
                                        dataModel.setL2Status(json_data.getString("l2Status"));
                                        dataModel.setPostedOn(json_data.getString("postedOn"));
                                        dataModel.setPassOutYear(json_data.getString("passOutYear"));
                                        dataModel.setIsActive(json_data.getInt("isActive"));
                                        Log.e("Strrrr", "" + json_data.getInt("isActive"));
                                        dataModel.setIsAddressed(json_data.getString("isAddressed"));
                                        dataModel.setFollowupDate(json_data.getString("followupDate"));
                                        // Rows are appended to whatever the list already holds,
                                        // which is nothing when called from onCreateView.
                                        dataModelArrayList.add(dataModel);
                                    }
                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter replaces the one created in onCreateView; the
                                    // field is reassigned so clearData and loadMore notify the
                                    // adapter that is actually attached.
                                    leadsListAdapter = new TodayLeadsListAdapter(getActivity(), dataModelArrayList);
                                    recyclerView.setAdapter(leadsListAdapter);
                                }
                                else {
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
                // The fragment may be gone by now (the filter button finishes the activity).
                if (!isAdded()) {
                    return;
                }
                // A VolleyError may carry no message, in which case the generic text "Error" is
                // shown.
                Toast.makeText(getContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Empties the rows and tells the current adapter; searchurl calls it before filling in search
     * results.
     */
    public void clearData() {
        dataModelArrayList.clear();
        leadsListAdapter.notifyDataSetChanged();
    }

    /**
     * Shares its name with the String field searchurl; Java tells them apart by the call
     * parentheses, and this method never changes that field.
     */
    private void searchurl(String url) {
        // Same shared dialog as fetchingJSON; if one is already open it is reused rather than
        // stacked.
        showSimpleProgressDialog(getContext(), "Loading...", "Fetching Details", false);
        Log.e("strrrr", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        itShouldLoadMore = true;
                        // The list is emptied before parsing, so search results replace the rows
                        // on screen instead of being appended. The total is the search's own.
                        clearData();

                        Log.d("strrrrr", ">>" + response);

                        try {
                            JSONObject object = new JSONObject(response);
                            if ((object.optString("msg")).equalsIgnoreCase("success")) {
                                // The search's own total, so scrolling to the end of its results
                                // loads no page of the unsearched list.
                                total = object.optInt("total");
                                // A missing leadsList throws, and the catch below closes the
                                // dialog with the list already emptied by clearData.
                                JSONArray dataArray = object.getJSONArray("leadsList");

                                if (dataArray.length() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    nochat.setVisibility(View.GONE);
                                    for (int i = 0; i < dataArray.length(); i++) {


                                        LeadsListModel dataModel = new LeadsListModel();
                                        JSONObject json_data = dataArray.getJSONObject(i);
                                        dataModel.setLeadId(json_data.getInt("leadId"));
                                        dataModel.setName(json_data.getString("name"));
                                        dataModel.setLeadType(json_data.getString("leadType"));
                                        dataModel.setBranch(json_data.getString("branch"));
                                        dataModel.setSource(json_data.getString("source"));
                                        dataModel.setPhone(json_data.getString("phone"));
                                        dataModel.setStatus1(json_data.getString("status1"));
                                        dataModel.setL1Status(json_data.getString("l1Status"));
                                        dataModel.setL2Status(json_data.getString("l2Status"));
                                        dataModel.setPostedOn(json_data.getString("postedOn"));
                                        dataModel.setPassOutYear(json_data.getString("passOutYear"));
                                        dataModel.setIsActive(json_data.getInt("isActive"));
                                        Log.e("Strrrr", "" + json_data.getInt("isActive"));
                                        dataModel.setIsAddressed(json_data.getString("isAddressed"));
                                        dataModel.setFollowupDate(json_data.getString("followupDate"));
                                        dataModelArrayList.add(dataModel);
                                    }
                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Attached the same way as in fetchingJSON, so later
                                    // notifications from clearData and loadMore reach this
                                    // adapter.
                                    leadsListAdapter = new TodayLeadsListAdapter(getActivity(), dataModelArrayList);
                                    recyclerView.setAdapter(leadsListAdapter);
                                }
                                else {
                                    removeSimpleProgressDialog();
                                    recyclerView.setVisibility(View.GONE);
                                    // An empty search shows the empty-state layout; the cleared
                                    // list stays empty until another load fills it.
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
                // The fragment may be gone by now (the filter button finishes the activity).
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Called by firstLoadData only after the first page's rows are all in the list.
     */
    private void setupRecycler() {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(leadsListAdapter);
    }

    /**
     * Closes and forgets the shared dialog; if it exists but is not showing it is left as is and
     * reused by the next showSimpleProgressDialog call. Any exception from dismissing, such as an
     * IllegalArgumentException when the dialog's window has already gone, is logged and swallowed.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Nulling the field lets the next show call build a new dialog with its own
                    // context, title and message.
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
     * Opens the shared dialog, building it only when none exists yet.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            // Title, message and isCancelable take effect only when a dialog is created; with one
            // already held, a later call with other text still shows the old text.
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(isCancelable);
            }

            // Covers a dialog that exists but was hidden, for example one left open by a caller
            // that never reached removeSimpleProgressDialog.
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
