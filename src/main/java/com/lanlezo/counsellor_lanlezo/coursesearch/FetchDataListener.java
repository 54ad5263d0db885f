/*
 * Callbacks that report a JSON fetch's start, its parsed result, or a failure message.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import org.json.JSONObject;

public interface FetchDataListener {

	void onFetchComplete(JSONObject data);
	void onFetchFailure(String msg);
	void onFetchStart();

}
