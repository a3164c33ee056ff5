/*
 * Holds only the rs status string from this reply, with no setter.
 */
package com.uh.medicine.data.zz.model;

public class PersonInfoEntity {

    private String rs;

    public String getRs() {
        return rs;
    }
}
