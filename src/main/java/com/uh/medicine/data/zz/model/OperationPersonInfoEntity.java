/*
 * Holds only the rs status string from this reply, with a setter.
 */
package com.uh.medicine.data.zz.model;

public class OperationPersonInfoEntity {

    private String rs;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }
}
