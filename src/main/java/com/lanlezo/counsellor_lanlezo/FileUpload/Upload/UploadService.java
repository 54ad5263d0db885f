/*
 * Declares a multipart POST that sends one file, as the part named "file", to the students
 * endpoint.
 */
package com.lanlezo.counsellor_lanlezo.FileUpload.Upload;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * Upload service interface
 *
 */
public interface UploadService {
    @Multipart
    @POST("/StudentsAPI/Post")
    void upload(@Part("file") TypedFile file,Callback<Response> cb);

    /**
     * Blocking form of upload that returns the response instead of using a callback.
     */
    @Multipart
    @POST("/StudentsAPI/Post")
    Response uploadSync(@Part("file")  TypedFile file);

}
