package com.uh.medicine.ui.activity.analyze.hecan.utils;

/***
 * 历史记录相关的消息类型
 *
 */
public class HistoryUtil {
    /***
     * 更新左侧的
     */
    public static final int History_left_updateview = 1;
    /**
     * 更新右侧的
     */
    public static final int History_right_updateview = 2;
    /**
     * 更新日期
     */
    public static final int History_update_calendar = 3;

    /**
     * 选择日期
     */
    public static final int History_day_select = 4;

    /**
     * 信息中有体检
     */
    public static final int History_have_physexam = 5;
    /**
     * 信息中没有体检
     */
    public static final int History_no_physexam = 6;
}
