package com.lanlezo.counsellor_lanlezo.model;

/**
 * One document of a student as UploadedDocActivity reads it and RvAdapter shows it: documentName
 * is the document's label, uploaded "Yes" when it is uploaded, verified "Yes" when it is verified,
 * documentUrl the file.
 */
public class DataModel {

    String documentName, uploaded, verified, documentUrl;

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }
}
