package com.lanlezo.counsellor_lanlezo.scholarship;

import android.widget.Filter;

/**
 * The filter type ScholarshipAdpter declares and returns from getFilter(); nothing creates one,
 * so the adapter's filter stays null.
 */
public abstract class SubCustomFilter extends Filter {
}
