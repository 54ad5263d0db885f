package com.lanlezo.counsellor_lanlezo.webinar;

/**
 * Plain holder for one webinar row. Start and end dates are kept as the strings received
 * ("dd MMM, yyyy hh:mm a"); the adapter parses them.
 */
public class WebinarActiveListModel {

    /**
     * webinarTimeZone is the second constructor argument. The adapter treats "past" as a finished
     * webinar and any other value as one still to come or running.
     */
    private int webinarId;
    private String webinarTimeZone, webinarTitle, webinarMeetingId, webinarHostedBy,
            webinarDescription, webinarStartDate, webinarEndDate;

    public WebinarActiveListModel(int webinarId, String webinarTimeZone, String webinarTitle, String webinarMeetingId,
                                  String webinarHostedBy, String webinarDescription, String webinarStartDate, String webinarEndDate) {
        this.webinarId = webinarId;
        this.webinarTimeZone = webinarTimeZone;
        this.webinarTitle = webinarTitle;
        this.webinarMeetingId = webinarMeetingId;
        this.webinarHostedBy = webinarHostedBy;
        this.webinarDescription = webinarDescription;
        this.webinarStartDate = webinarStartDate;
        this.webinarEndDate = webinarEndDate;
    }

    public int getWebinarId() {
        return webinarId;
    }

    public String getWebinarTimeZone() {
        return webinarTimeZone;
    }

    public String getWebinarTitle() {
        return webinarTitle;
    }

    public String getWebinarMeetingId() {
        return webinarMeetingId;
    }

    public String getWebinarHostedBy() {
        return webinarHostedBy;
    }

    public String getWebinarDescription() {
        return webinarDescription;
    }

    public String getWebinarStartDate() {
        return webinarStartDate;
    }

    public String getWebinarEndDate() {
        return webinarEndDate;
    }
}
