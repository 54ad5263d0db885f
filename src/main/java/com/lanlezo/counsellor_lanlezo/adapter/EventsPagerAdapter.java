/*
 * Supplies two fragment pages to a ViewPager. Position 0 gives ViewEventsFragment and position 1
 * gives EventsRegistrationFragment, and each tab title is read from string resources through
 * TAB_TITLES by the same position.
 */
package com.lanlezo.counsellor_lanlezo.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.fragment.EventsRegistrationFragment;
import com.lanlezo.counsellor_lanlezo.fragment.ViewEventsFragment;

public class EventsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the cases in getItem. A position outside 0 and 1 would throw here.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{
            R.string.events,
            R.string.eventregistration
    };
    private final Context mContext;

    public EventsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return new ViewEventsFragment();
            case 1:
                return new EventsRegistrationFragment();
        }
        // Reached only for positions other than 0 and 1, which getCount never yields.
        return null;

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
