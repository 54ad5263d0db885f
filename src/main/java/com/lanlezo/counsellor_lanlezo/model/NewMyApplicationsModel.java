/*
 * Holds one application record as plain fields: seven int ids and eight strings, each with a
 * getter and setter that store or return the value unchanged. No method checks, trims or converts
 * anything.
 */
package com.lanlezo.counsellor_lanlezo.model;

public class NewMyApplicationsModel {

    /**
     * These fields are package-private, so code in the same package can read or write them without
     * the accessors. Ints default to 0 and strings to null until set.
     */
    int countryId,subjectId,universityId,studyLevelId,univarsityCourseId,studentId,studentInterestId;
    String countryName,subjectName,universityName,studyLevel,courseName,insertedDate,status,intake;

    /**
     * Builds an empty record, with every id at 0 and every name at null; values come only through
     * the setters.
     */
    public NewMyApplicationsModel() {

    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentInterestId() {
        return studentInterestId;
    }

    public void setStudentInterestId(int studentInterestId) {
        this.studentInterestId = studentInterestId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public int getStudyLevelId() {
        return studyLevelId;
    }

    public void setStudyLevelId(int studyLevelId) {
        this.studyLevelId = studyLevelId;
    }

    /**
     * The getter and setter keep the field's spelling univarsityCourseId, so any code that maps
     * names to these accessors must use that exact spelling.
     */
    public int getUnivarsityCourseId() {
        return univarsityCourseId;
    }

    public void setUnivarsityCourseId(int univarsityCourseId) {
        this.univarsityCourseId = univarsityCourseId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getStudyLevel() {
        return studyLevel;
    }

    public void setStudyLevel(String studyLevel) {
        this.studyLevel = studyLevel;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The date is kept as a plain string, exactly as it was set, and is never parsed, so no
     * particular format is required.
     */
    public String getInsertedDate() {
        return insertedDate;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }

    /**
     * Any string, including null, is accepted; no set of allowed status values is checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Intake is stored as free text, exactly as given.
     */
    public String getIntake() {
        return intake;
    }

    public void setIntake(String intake) {
        this.intake = intake;
    }
}
