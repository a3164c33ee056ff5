/*
 * Plain holder of three public string fields, without accessors or validation.
 */
package com.uh.medicine.ui.activity.analyze.hecan.result;

/**
 * 代茶饮店铺：名称、介绍、购买链接
 */
public class Daichayin_Shop {
    public String name;
    public String content;
    public String url;
}
