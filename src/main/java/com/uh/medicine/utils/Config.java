package com.uh.medicine.utils;

/**
 * 选图设置
 */
public class Config {
    /** 本次最多可选的图片数 */
    public static int limit = 9;
}
