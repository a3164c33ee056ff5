/*
 * Immutable record of a name, department and image url, all fixed at construction. It is
 * Serializable, and all three of its fields are Strings.
 */
package com.uh.medicine.entity.doctor;

import java.io.Serializable;

/**
 * 推荐名医
 */
public class TopDoctorEntity implements Serializable {
    private String name;
    private String department;
    private String imageUrl;

    public TopDoctorEntity(String name, String department, String imageUrl) {
        this.name = name;
        this.department = department;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
