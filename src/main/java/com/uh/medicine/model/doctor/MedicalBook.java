/*
 * Holds a single path string with a plain getter and setter.
 */
package com.uh.medicine.model.doctor;

/**
 * 医学百科
 */
public class MedicalBook {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
