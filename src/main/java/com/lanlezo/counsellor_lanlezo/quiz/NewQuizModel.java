/*
 * Mutable data holder for one quiz contest, grouping its name, id, description, start and end
 * dates, insertion time, image URL, quiz type, win and loss messages and an answer count. Callers
 * either pass the six core values to the short constructor and fill the rest through setters, or
 * supply every value at once through the long constructor. Dates and times are kept as plain
 * strings and are never parsed or checked here.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

public class NewQuizModel {


    /**
     * These fields have package-private access, so other classes in this package can read or write
     * them directly without going through the getters and setters.
     */
    String contestName,contestId,description,endDate,insertedTime,startDate,imageUrl,quiztype,wonTopMessage,wonBottomMessage,looseMessage;
    /**
     * Defaults to 0 when the six-argument constructor is used, until setAnswerCount is called.
     */
    int answerCount;

    public String getWonTopMessage() {
        return wonTopMessage;
    }

    public void setWonTopMessage(String wonTopMessage) {
        this.wonTopMessage = wonTopMessage;
    }

    public String getWonBottomMessage() {
        return wonBottomMessage;
    }

    public void setWonBottomMessage(String wonBottomMessage) {
        this.wonBottomMessage = wonBottomMessage;
    }

    public String getLooseMessage() {
        return looseMessage;
    }

    public void setLooseMessage(String looseMessage) {
        this.looseMessage = looseMessage;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Sets only the six core fields. imageUrl, quiztype and the three message fields stay null,
     * and answerCount stays 0, until their setters are called.
     */
    public NewQuizModel(String contestName, String contestId, String description, String endDate, String insertedTime, String startDate) {
        this.contestName = contestName;
        this.contestId = contestId;
        this.description = description;
        this.endDate = endDate;
        this.insertedTime = insertedTime;
        this.startDate = startDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Assigns every field exactly as passed, with no null or range checks, so null strings or a
     * negative count are stored unchanged.
     */
    public NewQuizModel(String contestName, String contestId, String description, String endDate, String insertedTime, String startDate, String imageUrl, String quiztype, String wonTopMessage, String wonBottomMessage, String looseMessage,int answerCount)
    {
        this.contestName = contestName;
        this.contestId = contestId;
        this.description = description;
        this.endDate = endDate;
        this.insertedTime = insertedTime;
        this.startDate = startDate;
        this.imageUrl = imageUrl;
        this.quiztype = quiztype;
        this.wonTopMessage = wonTopMessage;
        this.wonBottomMessage = wonBottomMessage;
        this.looseMessage = looseMessage;
        this.answerCount = answerCount;


    } //constructor

    public String getQuiztype() {
        return quiztype;
    }

    public void setQuiztype(String quiztype) {
        this.quiztype = quiztype;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInsertedTime() {
        return insertedTime;
    }

    public void setInsertedTime(String insertedTime) {
        this.insertedTime = insertedTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
