/*
 * Callback that receives a tapped row's view and its adapter position.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View group, int pos);
}
