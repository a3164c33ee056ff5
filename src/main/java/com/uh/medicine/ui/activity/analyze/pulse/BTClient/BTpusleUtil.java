/*
 * Shared constants for the pulse-taking flow: delays, press stages, the two pulse peak types, and
 * Handler message codes. The codes are grouped by hundreds for process control, sampling,
 * analysis, automatic judgement, Bluetooth search, device scan, upload, connection and heartbeat.
 * They are used as Message.what values; AmplitudeAnalyze, for one, sends Msg_Auto_Analyze_Wave_OK
 * or Msg_Auto_Analyze_Bad. Any two codes handled by the same handler need distinct values to be
 * told apart.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

/**
 * Every member is static, so the values are reached through the class name without an instance.
 */
public class BTpusleUtil {
    /**
     * -----------------------------时间----------------------------
     */
    public static final int Msg_delay_time_50ms = 50;
    /**
     * The names give these delays in milliseconds, so Msg_delay_time_500ms is 500.
     */
    public static final int Msg_delay_time_100ms = 100;
    public static final int Msg_delay_time_200ms = 200;
    public static final int Msg_delay_time_500ms = 500;
    public static final int Msg_delay_time_1000ms = 1000;
    public static final int Msg_delay_time_2000ms = 2000;
    public static final int Msg_delay_time_4000ms = 4000;
    public static final int Msg_delay_time_5000ms = 5000;
    /**
     * ------------------------------流程主控 1000----------------------------
     */
    public static final int Msg_Process_start = 1000;                                       //流程主控，流程开始
    /**
     * Process-control codes run from 1000 to 1009 with no gaps.
     */
    public static final int Msg_Process_new = 1001;                                         //流程主控，创建新文件
    public static final int Msg_Process_left = 1002;                                        //流程主控，采集左手
    public static final int Msg_Process_right = 1003;                                       //流程主控，采集右手
    public static final int Msg_Process_compelete = 1004;                              //流程主控，采集完成
    public static final int Msg_Process_goon = 1005;                                        //流程主控，继续做
    public static final int Msg_Process_Getresult = 1006;                               //流程主控，结果
    public static final int Msg_Process_blueconnect = 1007;                            //流程主控，连接蓝牙
    public static final int Msg_Process_analyze = 1008;                                   //流程主控，分析
    public static final int Msg_Process_adjudge = 1009;                                   //流程主控，判定结果


    /**
     * ------------------------------采集判定 5xx----------------------------
     */
    public static final int press_pre = 5;
    /**
     * press_pre shares the value 5 with press_hard, so the two cannot be told apart by value.
     */
    public static final int press_low = 1;
    public static final int press_mid = 3;
    public static final int press_hard = 5;
    /**
     * Twelve target pressures in steps of 10 from 50 to 160. The array is not final, so a change
     * made anywhere is seen by every user.
     */
    public static int[] target_stage_press = new int[]{50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160};
    /**
     * Sample-stage codes run from 501 to 522, while OK, STOP and NEWFILE sit apart at 592, 591 and
     * 590.
     */
    public static final int Msg_Stage_Sample_START = 501;                                  //采集阶段，采集开始
    public static final int Msg_Stage_Sample_PRESS_PREADD = 502;
    public static final int Msg_Stage_Sample_PRESS_ADD = 503;                          //采集阶段，压力增大，进行压力值判定
    public static final int Msg_Stage_Sample_PRESS_END = 504;                           //采集阶段，压力值达标，按住不动，并通知成功
    public static final int Msg_Stage_Sample_PRESS_PREVALUE = 505;                //采集阶段，按压前压力值
    public static final int Msg_Stage_Sample_1st_PRESS_ADD = 506;                     //采集阶段，压力增大，进行压力值判定
    public static final int Msg_Stage_Sample_1st_PRESS_END = 507;                     //采集阶段，压力值达标，按住不动，并通知成功
    public static final int Msg_Stage_Sample_2nd_PRESS_PREVALUE = 508;
    public static final int Msg_Stage_Sample_2nd_PRESS_ADD = 509;
    public static final int Msg_Stage_Sample_2nd_PRESS_END = 510;
    public static final int Msg_Stage_Sample_3rd_PRESS_PREVALUE = 511;
    public static final int Msg_Stage_Sample_3rd_PRESS_ADD = 512;
    public static final int Msg_Stage_Sample_3rd_PRESS_END = 513;
    public static final int Msg_Stage_Sample_Data_start = 514;
    public static final int Msg_Stage_Sample_Data_end = 515;
    public static final int Msg_Stage_Sample_Data_save = 516;
    public static final int Msg_Stage_Sample_Data_save_OK = 517;
    public static final int Msg_Stage_Sample_Subpress = 518;
    public static final int Msg_Stage_Sample_Test_END = 519;
    public static final int Msg_Stage_Sample_CONTINUE = 520;
    public static final int Msg_Stage_Sample_PRESS_OVERTIME = 521;
    public static final int Msg_Stage_Sample_PRESS_OVERTIME_FAIL = 522;
    public static final int Msg_Stage_Sample_OK = 592;
    public static final int Msg_Stage_Sample_STOP = 591;
    public static final int Msg_Stage_Sample_NEWFILE = 590;


    /**
     * ------------------------------分析阶段主控 6xx----------------------------
     */
    public static final int Msg_Stage_Analyze_Start = 601;                      //分析阶段，分析开始，获得目录
    public static final int Msg_Stage_Analyze_Readfile = 602;                      //分析阶段，读取文件
    public static final int Msg_Stage_Analyze_Compelete = 603;                      //分析阶段，完成
    public static final int Msg_Stage_Analyze_fileupload_fail = 607;                      //分析阶段，上传文件不完整
    public static final int Msg_Stage_Analyze_stage_adjuge = 608;                      //分析阶段，分阶段判定
    public static final int Msg_Stage_Analyze_stage_over = 609;                      //分析阶段，分阶段判定结束
    public static final int Msg_Stage_Analyze_stage_update = 610;                      //分析阶段，分阶段结果更新


    /**
     * ------------------------------分析判定 2xx----------------------------
     */

    public static final int Msg_Auto_Analyze_Bad = 201;     //坏波形，需要重新采集
    /**
     * AmplitudeAnalyze posts this code with type, startpoint, endpoint, amplitude, timepoint and
     * pressvalue in a Bundle, and posts Msg_Auto_Analyze_Bad as an empty message.
     */
    public static final int Msg_Auto_Analyze_Wave_OK = 202;          //好波形，可以进一步获取结果
    public static final int Msg_Auto_Analyze_Analyze_Result = 203;  //获取分析结果
    public static final int Msg_Auto_Analyze_Analyze_lower = 204;   //压力值偏低
    public static final int Msg_Auto_Analyze_Analyze_higher = 205;   //压力值偏大
    public static final int Msg_Auto_Analyze_Analyze_wavedata = 206;
    public static final int Msg_Auto_Analyze_peak_valley = 207;                      //寻找峰谷点analyze
    public static final int Msg_Auto_Analyze_validwave = 208;                      //矫正有效波形
    public static final int Msg_Auto_Analyze_saveresult = 209;                      //保存结果
    public static final int Msg_Auto_Analyze_para_analyze = 210;                      //特征分析

    /**
     * ------------------------------蓝牙搜索 3xx----------------------------
     */

    public static final int Msg_Connect_Bluetooch_Search = 301;



    /**
     * ------------------------------扫描设备 4xx----------------------------
     */

    public static final int Msg_DeviceList_do_Search = 401;                                 //扫描设备，开始扫描
    public static final int Msg_DeviceList_search_compelete = 402;                      //扫描设备，扫描到设备
    public static final int Msg_DeviceList_nobond = 403;                                      //扫描设备，配对中
    public static final int Msg_DeviceList_stop_Search = 404;
    /**
     * This is a delay of 10000, not a message code, though it sits with the 4xx codes.
     */
    public static final int Msg_DeviceList_stop_Search_delaytime_10S = 10000;

    /**
     * ------------------------------上传主控 7xx----------------------------
     */
    public static final int Msg_Upload_Search_Director = 701;                       //上传主控，获取上传目录
    public static final int Msg_Upload_upfile = 702;                                      //上传主控，准备上传到OSS
    public static final int Msg_Upload_delfile = 703;                                      //上传主控，上传结束删除文件
    public static final int Msg_Upload_compelete = 704;                                 //上传主控，无有效文件，上传完成
    public static final int Msg_Upload_checknet = 705;                                      //上传主控，检查网络有无？
    /**
     * These reuse 604 and 605, the same values as SEND_OSS_SUCCESS and SEND_OSS_FAIL. A switch on
     * Message.what can therefore name only one of each pair, and a handler cannot tell them apart.
     */
    public static final int Msg_Upload_upfile_success = 604;
    public static final int Msg_Upload_upfile_failed = 605;


    /**
     * -----------------------------连接蓝牙 8xx----------------------------
     */
    public static final int Msg_Bt_conect_stop = 801;
    /**
     * Codes 801 to 805 cover connection state and stopping the run.
     */
    public static final int Msg_Bt_conect_result = 802;
    public static final int Msg_run_stop = 803;
    public static final int Msg_run_subpress = 804;
    public static final int Msg_Bt_conect_processing = 805;


//Msg_Bt 心跳

    public static final int Msg_Bt_BeatHart = 901;
    /**
     * Heartbeat and disconnect use 901 and 902, apart from the connection codes.
     */
    public static final int Msg_Bt_disconnect = 902;
    public static final int SEND_OSS_SUCCESS = 604;
    public static final int SEND_OSS_FAIL = 605;
    public static final int SEND_OSS_REUPLOAD = 606;
    /**
     * These are the values AmplitudeAnalyze stores under "type": One when a secondary peak was
     * found, Two otherwise.
     */
    public static final int Pusle_Peak_Type_One = 1;
    public static final int Pusle_Peak_Type_Two = 2;

}
