package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The shared Volley queue, with the one progress dialog and the alerts the screens show around
 * their requests.
 */
public class RequestQueueService {
    private static RequestQueueService mInstance;
    private static ProgressDialog mProgressDialog;
    private final RequestQueue mRequestQueue;

    private RequestQueueService(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueueService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestQueueService(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /** Shows the progress dialog unless one is already showing. */
    public static void showProgressDialog(Activity activity) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            mProgressDialog = null;
        }
    }

    /** The message with an OK button that closes the alert. */
    public static void showAlert(String message, Activity activity) {
        alert(message, activity, null);
    }

    /** The message with an OK button that also closes the screen, which has nothing to show. */
    public static void showAlert1(String message, final Activity activity) {
        alert(message, activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    private static void alert(String message, Activity activity, DialogInterface.OnClickListener onOk) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onOk)
                .show();
    }
}
