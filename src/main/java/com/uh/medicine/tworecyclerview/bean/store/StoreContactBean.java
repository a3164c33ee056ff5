/*
 * Holds three contact strings, each starting empty rather than null.
 */
package com.uh.medicine.tworecyclerview.bean.store;

public class StoreContactBean {
    public String store_person="";
    public String store_phone="";
    public String store_ww="";
}
