/*
 * Defines int codes that label report result types. Codes 1 to 9 are the tongue categories listed
 * beside the class, 101 and 102 are left and right pulse, 103 to 107 and 108 to 112 are the
 * per-side pulse categories, and 121 to 123 are sharp-pulse results. The ranges do not overlap, so
 * one int identifies the category and, for pulse codes, the side.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui.tongue;

public class ReportResultUtil {//舌象返回结果type 1舌色 2舌形 3舌质 4舌苔 5苔色 6苔质 7苔型 8润燥 9腻腐
    public static final int TonugeResult_Shese = 1;
    public static final int TonugeResult_Shexing = 2;
    public static final int TonugeResult_Shezhi = 3;
    public static final int TonugeResult_Shetai = 4;
    public static final int TonugeResult_Taise = 5;
    public static final int TonugeResult_Taizhi = 6;
    public static final int TonugeResult_Taixing = 7;
    public static final int TonugeResult_Runzao = 8;
    public static final int TonugeResult_Funi = 9;


    public static final int PusleResult_Left = 101;//脉象 左
    public static final int PusleResult_Right = 102;//脉象 右
    /**
     * The left-side codes run in the same category order as the right-side codes, so each right
     * code is the left code plus 5. For example, Hanre is 104 on the left and 109 on the right.
     */
    public static final int PusleResult_Left_Biaoli = 103;
    public static final int PusleResult_Left_Hanre = 104;
    public static final int PusleResult_Left_Xushi = 105;
    public static final int PusleResult_Left_Xingtai = 106;
    public static final int PusleResult_Left_Update = 107;

    public static final int PusleResult_Right_Biaoli = 108;
    public static final int PusleResult_Right_Hanre = 109;
    public static final int PusleResult_Right_Xushi = 110;
    public static final int PusleResult_Right_Xingtai = 111;
    public static final int PusleResult_Right_Update = 112;

    public static final int PusleResult_Jian_Left = 121;//象尖脉 左呼气
    public static final int PusleResult_Jian_Right = 122;//象尖脉 左吸气
    public static final int PusleResult_Jian_Left_Right = 123;//象尖脉 左 左呼气+左吸气

}
