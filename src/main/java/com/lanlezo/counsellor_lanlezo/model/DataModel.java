package com.lanlezo.counsellor_lanlezo.model;

/**
 * One document of a student as UploadedDocActivity reads it and RvAdapter shows it: country is
 * the document's label, city "Yes" when it is uploaded, name "Yes" when it is verified, imgURL
 * the file.
 */
public class DataModel {

    String country, city, name, imgURL;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}
