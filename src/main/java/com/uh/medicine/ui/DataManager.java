package com.uh.medicine.ui;

/**
 * 换肤管理数据类
 *
 */
public class DataManager {
    /* 夜间皮肤 */
    public static final String NIGHT_SKIN = "night.skin";
    /* 皮肤名称 */
    public static final String[] SKIN_NAMES = {"官方红", "官方白", "自选颜色"};
    /* 皮肤库 */
    public static final String[] SKIN_LIBS = {"", "white.skin", "color.skin"};
}
