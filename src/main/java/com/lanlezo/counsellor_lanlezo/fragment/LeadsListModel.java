/*
 * Plain holder for one lead: each value is stored by its setter and read back by its getter, with
 * no checks, parsing or derived values, so an unset int reads 0 and an unset String reads null.
 */
package com.lanlezo.counsellor_lanlezo.fragment;

/**
 * One lead as the EnquiriesList reply gives it, filled by LeadsFragment and TodayLeadsFragment and
 * shown by LeadsListAdapter and TodayLeadsListAdapter.
 */
public class LeadsListModel {

    /**
     * isActive is an int, so a lead built without setIsActive reads 0 rather than null, and
     * callers cannot tell an unset value from a stored 0.
     */
    int leadId,isActive;
    /**
     * Every value here, dates included, is kept as the reply's text. Nothing in this class parses
     * postedOn or followupDate. isAddressed is a String rather than a boolean, so checks on it
     * must compare against the reply's own text.
     */
    String name,leadType,branch,source,phone,status1,l1Status,l2Status,postedOn,passOutYear,isAddressed,followupDate;

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public String getL1Status() {
        return l1Status;
    }

    public void setL1Status(String l1Status) {
        this.l1Status = l1Status;
    }

    public String getL2Status() {
        return l2Status;
    }

    public void setL2Status(String l2Status) {
        this.l2Status = l2Status;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public void setPassOutYear(String passOutYear) {
        this.passOutYear = passOutYear;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns the text exactly as stored; a lead whose setter was never called gives null, so a
     * comparison should be written as a constant's equals(value).
     */
    public String getIsAddressed() {
        return isAddressed;
    }

    public void setIsAddressed(String isAddressed) {
        this.isAddressed = isAddressed;
    }

    public String getFollowupDate() {
        return followupDate;
    }

    public void setFollowupDate(String followupDate) {
        this.followupDate = followupDate;
    }
}
