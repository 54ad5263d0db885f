/*
 * Values are set only by the constructor and read only through getters, because there are no
 * setters.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

/**
 * One course row of a university's study level tab (UniversitiesAPI/Details).
 */
public class Model {
    private String courseName, currencyType, duration, coursedeid;
    /**
     * Boxed from the constructor's long argument, and no other code sets it, so getTutionFee never
     * returns null for a Model.
     */
    private Long tutionFee;

    public Model(String courseName, String currencyType, String duration, long tutionFee, String coursedeid) {
        this.courseName = courseName;
        this.currencyType = currencyType;
        this.duration = duration;
        this.tutionFee = tutionFee;
        this.coursedeid = coursedeid;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getDuration() {
        return duration;
    }

    public Long getTutionFee() {
        return tutionFee;
    }

    public String getCoursedeid() {
        return coursedeid;
    }
}
