/*
 * Holds one selectable option by type, name and order number. Only the name has a getter, and
 * orderno stays a string, so any numeric ordering is left to the caller.
 */
package com.uh.medicine.entity;

/**
 * 面诊/闻诊的一个可选项
 */
public class SmellTestOptionEntity {
    private String dictype;
    private String dicname;
    private String orderno;

    public void setDictype(String dictype) {
        this.dictype = dictype;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    public String getDicname() {
        return dicname;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
