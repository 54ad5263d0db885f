/*
 * Values are set only by the constructor and read through getters. getName is the text that
 * CustomFilter1 matches queries against.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

/**
 * One university row of the course search results (UniversitiesAPI/List).
 */
public class ModelActivity {
    private String name, location, city, countryName, profileImage;
    private int id;

    public ModelActivity(String name, String location, String city, String countryName, String profileImage, int id) {
        this.name = name;
        this.location = location;
        this.city = city;
        this.countryName = countryName;
        this.profileImage = profileImage;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public int getId() {
        return id;
    }
}
