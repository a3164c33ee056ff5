/*
 * Turns tongue findings written in Chinese into bare file names, with one static method for each
 * category. The methods use the same branches and order as TongueFilename but return the name
 * itself, with no base path or suffix. Each method keeps the first matching branch and returns an
 * empty string when nothing matches, so callers get "" for unknown text. Null input throws
 * NullPointerException at the first equals or contains call.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui.tongue;

public class TonguePdfFilename {//本地
    private static String OSS_TONGUE_JSON_BASEPATH = "https://reports.example/test/json/tongue/";//舌象
    /**
     * Uses exact matches except for the 青紫 substring test. For example, "舌淡白" gives "ss_danbai",
     * while "舌淡红色" gives "" because no branch matches it exactly.
     */
    public static String getFilename_shese(String shese) {//返回文件名 舌色
        String filename = "";
        if (shese.equals("舌淡红")) {
            filename = "ss_danhong";
        } else if (shese.equals("舌淡白")) {
            filename = "ss_danbai";
        } else if (shese.equals("舌红")) {
            filename = "ss_hong";
        } else if (shese.equals("舌绛")) {
            filename = "ss_jiang";
        } else if (shese.contains("青紫")) {
            filename = "ss_qingzi";
        } else if (shese.equals("舌紫暗")) {
            filename = "ss_anzi";
        } else if (shese.equals("舌淡紫")) {
            filename = "ss_danqingzi";
        } else if (shese.equals("舌绛紫")) {
            filename = "ss_jiangzi";
        } else if (shese.equals("舌紫暗")) {
            filename = "ss_anzi";
        }
        // Returns the bare name, such as "ss_hong", and never a URL.
        return filename;
    }

    /**
     * Uses exact matches only, so "裂纹舌" gives "sx_liewen" and "裂纹" gives "".
     */
    public static String getFilename_shexing(String shexing) {//返回文件名 舌形
        String filename = "";
        if (shexing.equals("胖舌")) {
            filename = "sx_pangda";
        } else if (shexing.equals("肿胀舌")) {
            filename = "sx_zhongzhang";
        } else if (shexing.equals("瘦舌")) {
            filename = "sx_shoubao";
        } else if (shexing.equals("点刺舌")) {
            filename = "sx_dianci";
        } else if (shexing.equals("裂纹舌")) {
            filename = "sx_liewen";
        } else if (shexing.equals("齿痕舌")) {
            filename = "sx_chihen";
        }
        return filename;
    }

    /**
     * Earlier keywords win, so "荣嫩" gives "sz_rong".
     */
    public static String getFilename_shezhi(String shezhi) {//返回文件名 舌质
        String filename = "";
        if (shezhi.contains("荣")) {
            filename = "sz_rong";
        } else if (shezhi.contains("枯")) {
            filename = "sz_ku";
        } else if (shezhi.contains("老")) {
            filename = "sz_lao";
        } else if (shezhi.contains("嫩")) {
            filename = "sz_neng";
        }
        return filename;
    }

    public static String getFilename_shetai(String shetai) {//返回文件名 舌体
        String filename = "";
        // Text holding 正常 anywhere gives "st_normal" before any other keyword is checked.
        if (shetai.contains("正常")) {
            filename = "st_normal";
        } else if (shetai.contains("歪斜")) {
            filename = "st_waixie";
        } else if (shetai.contains("萎软")) {
            filename = "st_weiruan";
        } else if (shetai.contains("强硬")) {
            filename = "st_qiangying";
        } else if (shetai.contains("短缩")) {
            filename = "st_duansuo";
        } else if (shetai.contains("麻痹")) {
            filename = "st_mabi";
        } else if (shetai.contains("吐弄")) {
            filename = "st_tunong";
        } else if (shetai.contains("震颤")) {
            filename = "st_zhenchan";
        }
        return filename;
    }

    public static String getFilename_taise(String taise) {//返回文件名 舌苔颜色
        String filename = "";
        // 苔黄白相兼 is tested before 苔黄 because it contains it; swapping the two would turn its result
        // into "ts_huang".
        if (taise.contains("苔白")) {
            filename = "ts_bai";
        } else if (taise.contains("苔黄白相兼")) {
            filename = "ts_danhuang";
        } else if (taise.contains("苔黄")) {
            filename = "ts_huang";
        } else if (taise.contains("深黄")) {
            filename = "ts_shenhuang";
        } else if (taise.contains("焦黄")) {
            filename = "ts_jiaohuang";
        } else if (taise.contains("灰")) {
            filename = "ts_hui";
        } else if (taise.contains("黑")) {
            filename = "ts_hei";
        }
        return filename;
    }

    public static String getFilename_taizhi(String taizhi) {//返回文件名 舌苔质地
        String filename = "";
        // The first hit wins, so "苔燥腻" gives "tz_zao". The 苔薄 and 苔厚 branches return the same
        // names as getFilename_taixing.
        if (taizhi.contains("苔润")) {
            filename = "tz_run";
        } else if (taizhi.contains("苔燥")) {
            filename = "tz_zao";
        } else if (taizhi.contains("苔腻")) {
            filename = "tz_ni";
        } else if (taizhi.contains("苔腐")) {
            filename = "tz_fu";
        } else if (taizhi.contains("苔薄")) {
            filename = "tx_bao";
        } else if (taizhi.contains("苔厚")) {
            filename = "tx_hou";
        } else if (taizhi.contains("滑")) {
            filename = "tz_hua";
        } else if (taizhi.contains("糙")) {
            filename = "tz_cao";
        }
        return filename;
    }

    public static String getFilename_taixing(String taixing) {//返回文件名 舌苔型态
        String filename = "";
        // 正常 is tested first. 苔薄 and 苔厚 count only when none of 剥, 偏 or 全 appears, so "偏苔薄" gives
        // "tx_piantai".
        if (taixing.contains("正常")) {
            filename = "tx_normal";
        } else if (taixing.contains("剥")) {
            filename = "tx_botai";
        } else if (taixing.contains("偏")) {
            filename = "tx_piantai";
        } else if (taixing.contains("全")) {
            filename = "tx_quantai";
        } else if (taixing.contains("苔薄")) {
            filename = "tx_bao";
        } else if (taixing.contains("苔厚")) {
            filename = "tx_hou";
        }
        return filename;
    }
}
