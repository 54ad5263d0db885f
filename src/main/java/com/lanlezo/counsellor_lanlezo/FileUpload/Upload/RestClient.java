/*
 * Builds a Retrofit adapter in the constructor with a Gson converter and a fixed base URL, and
 * exposes the generated UploadService proxy through getService().
 */
package com.lanlezo.counsellor_lanlezo.FileUpload.Upload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Creates RestAdapter for Uploading the file in background
 *
 */

public class RestClient {
    private UploadService uploadService;
    private String URL="https://api.upload-portal.example/API/";

    public RestClient(){
        Gson gson = new GsonBuilder().create();
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(URL)
                .setConverter(new GsonConverter(gson)).build();
        // The proxy is created once here, so every getService() call returns the same instance.
        uploadService=restAdapter.create(UploadService.class);
    }
    public UploadService getService(){
        return this.uploadService;
    }


}
