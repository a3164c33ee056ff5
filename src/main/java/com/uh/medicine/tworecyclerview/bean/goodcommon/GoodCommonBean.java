/*
 * Plain field holder with no constructor, so every field starts at its Java default except
 * position, which starts at -1.
 */
package com.uh.medicine.tworecyclerview.bean.goodcommon;

public class GoodCommonBean {

    public int goods_commonid;
    public String goods_name;
    public String mobile_body;
    public String mobile_java;
    public String buy_url;
    public int viewType;
    public int position = -1;

}
