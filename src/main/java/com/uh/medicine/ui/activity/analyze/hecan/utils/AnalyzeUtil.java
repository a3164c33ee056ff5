package com.uh.medicine.ui.activity.analyze.hecan.utils;

/***
 * 各诊断结果的消息类型
 *
 */
public class AnalyzeUtil {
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
}
