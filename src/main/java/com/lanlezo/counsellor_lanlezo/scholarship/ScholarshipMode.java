/*
 * Immutable holder for one scholarship row: every value goes into the constructor as text and is
 * read back through getters, with no parsing or checks.
 */
package com.lanlezo.counsellor_lanlezo.scholarship;

/**
 * One scholarship row (ScholorshipAPI/getScholorshipList). program holds the currency of amount.
 */
public class ScholarshipMode {
    /**
     * amount stays text, so a caller that sorts or adds amounts must parse it and read program
     * alongside it for the currency.
     */
    private String scholorshipId, countryName, universityName, courseLevel, amount, title, filed1, program;

    /**
     * All eight parameters are Strings, so two swapped arguments at a call still compile. The
     * order of the call must match the parameter order exactly.
     */
    public ScholarshipMode(String scholorshipId, String countryName, String universityName, String courseLevel, String amount, String title, String filed1, String program) {
        this.scholorshipId = scholorshipId;
        this.countryName = countryName;
        this.universityName = universityName;
        this.courseLevel = courseLevel;
        this.amount = amount;
        this.title = title;
        this.filed1 = filed1;
        this.program = program;
    }

    public String getScholorshipId() {
        return scholorshipId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getProgram() {
        return program;
    }
}
