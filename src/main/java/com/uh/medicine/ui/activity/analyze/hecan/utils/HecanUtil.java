/*
 * Constants for the combined-consult flow: Handler message codes 100 to 106, where 101 to 105
 * repeat the values in AnalyzeUtil, and step status strings.
 */
package com.uh.medicine.ui.activity.analyze.hecan.utils;

/***
 * 合参流程的消息类型与步骤状态
 *
 */
public class HecanUtil {
    /**
     * All four step constants equal "Complete", so comparing a value with one of them cannot tell
     * which step finished.
     */
    public static final String Ask2_Step_Complete = "Complete";
    public static final String Pusle_Step_Complete = "Complete";
    public static final String Tonuge_Step_Complete = "Complete";
    public static final String Voice_Step_Complete = "Complete";
    /**
     * 开始新测试
     */
    public static final int New_Test = 100;
    /**
     * 问诊结果
     */
    public static final int Aak_Result = 101;
    /**
     * 脉诊结果
     */
    public static final int PusleResult = 103;
    /**
     * 舌诊结果
     */
    public static final int TonugeResult = 102;
    /**
     * 语音结果
     */
    public static final int VoiceResult = 104;
    /**
     * 面诊结果
     */
    public static final int FaceResult = 105;
    /***
     * 分析结果
     */
    public static final int Analyze_Result = 106;
}
