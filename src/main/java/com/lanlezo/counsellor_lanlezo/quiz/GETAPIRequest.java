/*
 * Sends a GET request for a JSON object to a path appended to Config.base_url, using the shared
 * RequestQueueService queue, and reports each step to a FetchDataListener. The listener gets
 * onFetchStart before the request is queued. When the reply arrives it gets onFetchComplete with
 * the parsed JSON, or onFetchFailure with a message chosen by the kind of error.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.FetchDataListener;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;

import org.json.JSONException;
import org.json.JSONObject;

public class GETAPIRequest {

    /**
     * The url argument is relative to Config.base_url: a path "x" is requested as base_url + "x".
     * The method returns once the request is queued, and all listener callbacks arrive later
     * through Volley.
     */
    public void request(Context context, final FetchDataListener listener, String url) throws JSONException {
        if (listener != null)
            listener.onFetchStart();
        String newUrl = Config.base_url + url;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, newUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (listener != null)
                                listener.onFetchComplete(response);
                            else
                                listener.onFetchComplete(null);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Failure messages are tried in order: no connection gets a fixed text, an
                        // error with a response body gets a message taken from that body, and any
                        // other error gets the generic text.
                        if (error instanceof NoConnectionError)
                            listener.onFetchFailure("Network Connectivity Problem");
                        else if (error.networkResponse != null && error.networkResponse.data != null) {
                            // The raw body bytes become the message of a new VolleyError, so the
                            // next steps can read them back as one string.
                            VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));// conversion of volleyerror in required form
                            String errString = "";
                            JSONObject obj;
                            // A body like {"error":"Invalid id"} yields "Invalid id". A body that
                            // is not JSON, or JSON without an "error" key, leaves errString empty.
                            try {
                                obj = new JSONObject(volleyError.getMessage());
                                if (obj.has("error"))
                                    errString = obj.getString("error");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // With no "error" field found, the whole body text is reported as the
                            // message.
                            if (errString.isEmpty())
                                errString = volleyError.getMessage();

                            if (listener != null)
                                listener.onFetchFailure(errString);
                        } else
                            listener.onFetchFailure("Something went wrong. Please try again later");
                    }
                });
        // With caching off, every call asks the server again instead of reusing an earlier
        // response.
        jsonObjectRequest.setShouldCache(false);
        RequestQueueService.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

}
