package com.lanlezo.counsellor_lanlezo.fragment;

import android.net.Uri;

import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

/**
 * Registrations tab: lists the events the signed-in counsellor is registered for, from
 * EventsAPI/RegisteredEventsList, otherwise the same as ViewEventsFragment.
 */
public class EventsRegistrationFragment extends ViewEventsFragment {

    @Override
    String eventsUrl() {
        return "https://api.counsellor.example/API/EventsAPI/RegisteredEventsList?UserId=" + Uri.encode(NewHomeActivity.userid);
    }
}
