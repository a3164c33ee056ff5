/*
 * Maps a pulse description written in Chinese to a bare file name by keyword, and builds a .txt
 * URL for a named sharp-pulse result. getFilename_pusle tests keywords in a fixed order, keeps the
 * first hit and returns an empty string when nothing matches. getFilename_jian_test joins the
 * sharp-pulse base path, the given name and ".txt". Both methods are static and keep no state of
 * their own.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui.pusle;

public class PdfPusleFilename {//本地
    private static String OSS_PUSLE_JSON_BASEPATH = "https://reports.example/test/json/pusle/";//脉象
    /**
     * Ends in a slash, so getFilename_jian_test can append the name directly.
     */
    private static String OSS_JIAN_JSON_BASEPATH = "https://reports.example/tcm/hecan/result/json_xiangjianmai/";//象尖脉
    /**
     * Returns only the name, with no path or suffix. For example, "沉迟" returns "chenmai" because 沉
     * is tested before 迟. A null argument throws NullPointerException at the first contains call.
     */
    public static String getFilename_pusle(String pusle) {//返回文件名 脉象
        String filename = "";
        if (pusle.contains("浮")) {
            filename = "fumai";
        } else if (pusle.contains("沉")) {
            filename = "chenmai";
        } else if (pusle.contains("迟")) {
            filename = "chimai";
        } else if (pusle.contains("数")) {
            filename = "shumai";
        } else if (pusle.contains("滑")) {
            filename = "huamai";
        } else if (pusle.contains("涩")) {
            filename = "semai";
        } else if (pusle.contains("虚")) {
            filename = "xumai";
        } else if (pusle.contains("实")) {
            filename = "shimai";
        } else if (pusle.contains("洪")) {
            filename = "hongmai";
        } else if (pusle.contains("微")) {
            filename = "weimai";
        } else if (pusle.contains("紧")) {
            filename = "jinmai";
        } else if (pusle.contains("缓")) {
            filename = "huanmai";
        } else if (pusle.contains("芤")) {
            filename = "hong2mai";
        } else if (pusle.contains("革")) {
            filename = "gemai";
        } else if (pusle.contains("牢")) {
            filename = "laomai";
        } else if (pusle.contains("濡")) {
            filename = "rumai";
        } else if (pusle.contains("弱")) {
            filename = "ruomai";
        } else if (pusle.contains("散")) {
            filename = "sanmai";
        } else if (pusle.contains("细")) {
            filename = "ximai";
        } else if (pusle.contains("伏")) {
            filename = "fu2mai";
        } else if (pusle.contains("动")) {
            filename = "dongmai";
        } else if (pusle.contains("促")) {
            filename = "cumai";
        } else if (pusle.contains("结") && (pusle.length() < 2)) {
            filename = "jiemai";
        } else if (pusle.contains("代")) {
            filename = "daimai";
        }
        return filename;
    }

    /**
     * The name is appended unchanged, so "abc" gives the base path plus "abc.txt". A null name
     * becomes the text "null" through string concatenation rather than throwing.
     */
    public static String getFilename_jian_test(String jianmai_name) {//测试数据
        String filename = jianmai_name;
        return OSS_JIAN_JSON_BASEPATH + filename + ".txt";
    }

}
