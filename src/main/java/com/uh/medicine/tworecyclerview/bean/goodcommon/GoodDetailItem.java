/*
 * Pairs a value string with a type string; position starts at -1.
 */
package com.uh.medicine.tworecyclerview.bean.goodcommon;

public class GoodDetailItem {

    public String value;
    public String type;
    public int position = -1;
}
