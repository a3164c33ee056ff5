/*
 * Holds one article category as two strings: an id and a display name.
 */
package com.uh.medicine.data.zz.model;

/**
 * 文章分类
 */
public class CateEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
