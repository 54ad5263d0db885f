package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GETAPIRequest {

    /**
     * Sends a GET to Config.base_url plus getAPIName and passes the JSON object to the listener. A
     * null listener is allowed and simply receives no callbacks. A failure passes the server's
     * reply body, or "Something went wrong" when there is none, to onFetchFailure.
     */
    public void request(Context act, final FetchDataListener listener, String getAPIName) throws JSONException {
        // Make request for JSONObject


        if (listener != null) {
            listener.onFetchStart();
        }


        String url = Config.base_url + getAPIName;


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (listener != null) {
                                listener.onFetchComplete(response);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFetchFailure(error.networkResponse != null ? new String(error.networkResponse.data) : "Something went wrong");
                }
            }
        });
        // Caching is off, so every call goes to the server through the shared RequestQueueService
        // queue.
        RequestQueueService.getInstance(act).addToRequestQueue(jsObjRequest.setShouldCache(false));

    }


}
