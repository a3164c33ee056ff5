/*
 * Holds a face result string and a face photo string, both of which stay null until their setters
 * are called.
 */
package com.uh.medicine.entity;

public class SubmitFaceEntity {

    private String faceresult;

    private String facephoto;

    public void setFaceResult(String faceresult) {
        this.faceresult = faceresult;
    }
    public void setFacePhoto(String facephoto) {
        this.facephoto = facephoto;
    }
}
