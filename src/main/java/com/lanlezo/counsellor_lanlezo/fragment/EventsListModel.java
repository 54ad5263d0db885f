/*
 * The nine-argument constructor sets every field once, and each field is read back through a
 * matching getter. There are no setters, so changing a row means building a new model.
 */
package com.lanlezo.counsellor_lanlezo.fragment;

/**
 * Plain holder for one event row. Dates are kept as the strings received
 * ("dd MMM, yyyy hh:mm a"); EventsListAdapter parses the start date.
 */
public class EventsListModel {

    /**
     * Values, null included, are stored exactly as given; nothing here checks or trims them.
     */
    private String title, branchName, eventStartDate, eventEndDate, universityName, coordinators,
            attendees, comments, description;

    /**
     * All nine parameters are Strings, so swapping two of them (say coordinators and attendees)
     * still compiles and puts the values under the wrong labels.
     */
    public EventsListModel(String title, String branchName, String eventStartDate, String eventEndDate,
                           String universityName, String coordinators, String attendees, String comments,
                           String description) {
        this.title = title;
        this.branchName = branchName;
        this.eventStartDate = eventStartDate;
        this.eventEndDate = eventEndDate;
        this.universityName = universityName;
        this.coordinators = coordinators;
        this.attendees = attendees;
        this.comments = comments;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getCoordinators() {
        return coordinators;
    }

    public String getAttendees() {
        return attendees;
    }

    public String getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }
}
