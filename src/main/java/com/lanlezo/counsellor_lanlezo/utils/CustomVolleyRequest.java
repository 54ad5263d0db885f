/*
 * Sends each request through a single queue, built on the first getInstance call, and routes
 * Volley's answer to the caller's VolleyCallback. A parsed JSON object goes to onSuccess and any
 * request failure goes to onRequestError. The two public methods differ only in the HTTP method
 * they pass to send.
 */
package com.lanlezo.counsellor_lanlezo.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Volley queue for the app. getJsonObject posts to the URL (its parameters are in the query
 * string), getJsonObjectget reads it; both hand the JSON answer to the callback.
 */
public class CustomVolleyRequest {

    public interface VolleyCallback {
        void onSuccess(JSONObject result) throws JSONException;

        void onRequestError(VolleyError error);
    }

    private static CustomVolleyRequest instance;
    private final RequestQueue requestQueue;

    /**
     * The queue is built on the application context, so the singleton that keeps it does not hold
     * on to the activity that first asked for it.
     */
    private CustomVolleyRequest(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * The context given on the first call builds the queue, and contexts passed on later calls are
     * ignored.
     */
    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CustomVolleyRequest(context);
        }
        return instance;
    }

    public void getJsonObject(String url, VolleyCallback callback) {
        send(Request.Method.POST, url, callback);
    }

    public void getJsonObjectget(String url, VolleyCallback callback) {
        send(Request.Method.GET, url, callback);
    }

    private void send(int method, String url, final VolleyCallback callback) {
        requestQueue.add(new JsonObjectRequest(method, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    callback.onSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRequestError(error);
            }
        }));
    }
}
