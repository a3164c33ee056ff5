package com.uh.medicine.ui.activity.analyze.hecan.utils;

/***
 * 分析结果相关的消息类型
 *
 */
public class AnalyzeResultUtil {
    /**
     * 查询证列表
     */
    public static final int Read_ZhengList = 101;
    /**
     * 查询证与候的关系
     */
    public static final int Read_ZhengHou_Group = 102;

    /**
     * 查证与候
     */
    public static final int Read_ZhengHou = 103;
    //计算
    public static final int JISUAN=104;
    //统计
    public static final int TONGJI=105;
}
