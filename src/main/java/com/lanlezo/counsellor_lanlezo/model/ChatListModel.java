/*
 * Plain holder for one student row: each value is stored by its setter and read back by its
 * getter, with no checks or derived values. The two ints read 0 and the Strings read null until
 * they are set.
 */
package com.lanlezo.counsellor_lanlezo.model;

/**
 * One student as the StudentsList reply gives it, filled by StudentsListFragment and shown by
 * ChatListAdapter and ChatListAdapter1.
 */
public class ChatListModel {

    /**
     * Both are ints, so a row whose count was never set reads an unread count of 0, and that looks
     * the same as a real count of zero.
     */
    int studentId, counsellorUnReadCount;
    /**
     * Dates and flags are kept as the reply's text. aPPType and iSAppDownLoad keep the exact
     * casing of the JSON keys that StudentsListFragment reads, and their accessors (getaPPType,
     * getiSAppDownLoad) follow the same casing.
     */
    String fullName, email, mobileNo, aPPType, iSAppDownLoad, lastMessage, lastMessageDate, insertedDate, followupDate;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getCounsellorUnReadCount() {
        return counsellorUnReadCount;
    }

    public void setCounsellorUnReadCount(int counsellorUnReadCount) {
        this.counsellorUnReadCount = counsellorUnReadCount;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getaPPType() {
        return aPPType;
    }

    public void setaPPType(String aPPType) {
        this.aPPType = aPPType;
    }

    public String getiSAppDownLoad() {
        return iSAppDownLoad;
    }

    public void setiSAppDownLoad(String iSAppDownLoad) {
        this.iSAppDownLoad = iSAppDownLoad;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public String getInsertedDate() {
        return insertedDate;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }

    /**
     * Returns the follow-up date exactly as received; nothing here parses it or checks its format.
     */
    public String getFollowupDate() {
        return followupDate;
    }

    public void setFollowupDate(String followupDate) {
        this.followupDate = followupDate;
    }
}
