/*
 * Holds shared constants for a pulse-taking flow over Bluetooth: a ladder of target pressures,
 * press step sizes, integer message codes grouped by hundreds per phase, and delays up to five
 * seconds. The class has no methods, and callers read these static fields directly. The codes
 * match BTpusleFuUtil value for value, so either class yields the same number for a given name.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle.utils;

/**
 * Description : 脉诊公共变量 <br/>
 */
public class BTpusleUtil {

    /**
     * Twelve target pressures from 50 to 160 in steps of 10, so entry i is 50 + 10*i; for example,
     * index 6 gives 110. The array is public, static and not final, so a write by any code changes
     * it for all readers.
     */
    public static int[] target_stage_press = {50 , 60 , 70 , 80 , 90 , 100 , 110 , 120 , 130 , 140 , 150 , 160};

    /**
     * Step sizes are 1, 3 and 5, and press_pre shares 5 with press_hard, so the two cannot be told
     * apart by value.
     */
    public final static int press_low = 1;
    public final static int press_mid = 3;
    public final static int press_hard = 5;
    public final static int press_pre = 5;

    /**
     * Process codes run from 1000 to 1009, the highest message codes here; 1000 also equals
     * Msg_delay_time_1000ms.
     */
    public final static int Msg_Process_start = 1000;
    public final static int Msg_Process_new = 1001;
    public final static int Msg_Process_left = 1002;
    public final static int Msg_Process_right = 1003;
    public final static int Msg_Process_compelete = 1004;
    public final static int Msg_Process_goon = 1005;
    public final static int Msg_Process_Getresult = 1006;
    public final static int Msg_Process_blueconnect = 1007;
    public final static int Msg_Process_analyze = 1008;
    public final static int Msg_Process_adjudge = 1009;

    /**
     * Automatic sampling uses 101 to 112, declared out of order, with Reset at 112.
     */
    public final static int Msg_Auto_Sample_Reset = 112;
    public final static int Msg_Auto_Sample_START = 101;
    public final static int Msg_Auto_Smaple_SubSmall = 106;
    public final static int Msg_Auto_Smaple_SubSmall_START = 107;
    public final static int Msg_Auto_Smaple_SubSmall_STOP = 108;
    public final static int Msg_Auto_Smaple_AddValue_STOP = 104;
    public final static int Msg_Auto_Smaple_AddSmall = 105;
    public final static int Msg_Auto_Smaple_Sample_OK = 102;
    public final static int Msg_Auto_Smaple_AddValue_START = 103;

    public final static int Msg_Auto_Smaple_Analyze_Sub_Lower = 111;

    public final static int Msg_Auto_Smaple_Analyze_Amplitude_Stop = 110;
    public final static int Msg_Auto_Smaple_Analyze_Amplitude_Start = 109;

    /**
     * Automatic analysis uses 201 to 210, with saveresult (209) declared after para_analyze (210).
     */
    public final static int Msg_Auto_Analyze_Bad = 201;
    public final static int Msg_Auto_Analyze_Wave_OK = 202;

    public final static int Msg_Auto_Analyze_Analyze_Result = 203;
    public final static int Msg_Auto_Analyze_Analyze_lower = 204;
    public final static int Msg_Auto_Analyze_Analyze_higher = 205;
    public final static int Msg_Auto_Analyze_Analyze_wavedata = 206;
    public final static int Msg_Auto_Analyze_peak_valley = 207;
    public final static int Msg_Auto_Analyze_validwave = 208;

    /**
     * Peak types 1 and 2 are plain values, not message codes.
     */
    public final static int Pusle_Peak_Type_One = 1;
    public final static int Pusle_Peak_Type_Two = 2;


    public final static int Msg_Auto_Analyze_para_analyze = 210;
    public final static int Msg_Auto_Analyze_saveresult = 209;

    /**
     * Device list search codes run from 401 to 404.
     */
    public final static int Msg_DeviceList_do_Search = 401;
    public final static int Msg_DeviceList_search_compelete = 402;
    public final static int Msg_DeviceList_nobond = 403;
    public final static int Msg_DeviceList_stop_Search = 404;

    /**
     * Staged sampling begins at 501. The 1st to 3rd pressure groups fill 506 to 513 in order, data
     * handling and timeouts reach 522, and 590 to 592 end a run.
     */
    public final static int Msg_Stage_Sample_START = 501;
    public final static int Msg_Stage_Sample_PRESS_PREADD = 502;
    public final static int Msg_Stage_Sample_PRESS_ADD = 503;
    public final static int Msg_Stage_Sample_PRESS_END = 504;
    public final static int Msg_Stage_Sample_PRESS_PREVALUE = 505;

    public final static int Msg_Stage_Sample_1st_PRESS_ADD = 506;
    public final static int Msg_Stage_Sample_1st_PRESS_END = 507;
    public final static int Msg_Stage_Sample_2nd_PRESS_PREVALUE = 508;
    public final static int Msg_Stage_Sample_2nd_PRESS_ADD = 509;
    public final static int Msg_Stage_Sample_2nd_PRESS_END = 510;
    public final static int Msg_Stage_Sample_3rd_PRESS_PREVALUE = 511;
    public final static int Msg_Stage_Sample_3rd_PRESS_ADD = 512;
    public final static int Msg_Stage_Sample_3rd_PRESS_END = 513;

    public final static int Msg_Stage_Sample_Data_start = 514;
    public final static int Msg_Stage_Sample_Data_end = 515;
    public final static int Msg_Stage_Sample_Data_save = 516;
    public final static int Msg_Stage_Sample_Data_save_OK = 517;
    public final static int Msg_Stage_Sample_Subpress = 518;
    public final static int Msg_Stage_Sample_Test_END = 519;

    public final static int Msg_Stage_Sample_CONTINUE = 520;

    public final static int Msg_Stage_Sample_PRESS_OVERTIME = 521;
    public final static int Msg_Stage_Sample_PRESS_OVERTIME_FAIL = 522;

    public final static int Msg_Stage_Sample_NEWFILE = 590;
    public final static int Msg_Stage_Sample_STOP = 591;
    public final static int Msg_Stage_Sample_OK = 592;

    /**
     * Analysis stage codes start at 601.
     */
    public final static int Msg_Stage_Analyze_Start = 601;
    public final static int Msg_Stage_Analyze_Readfile = 602;
    public final static int Msg_Stage_Analyze_Compelete = 603;

    public final static int Msg_Upload_upfile_success = 604;
    public final static int Msg_Upload_upfile_failed = 605;

    /**
     * SEND_OSS_SUCCESS and SEND_OSS_FAIL reuse 604 and 605 from the upload pair above. A receiver
     * cannot tell them apart, and one switch cannot name both members of a pair as cases.
     */
    public final static int SEND_OSS_SUCCESS = 604;
    public final static int SEND_OSS_FAIL = 605;
    public final static int SEND_OSS_REUPLOAD = 606;

    public final static int Msg_Stage_Analyze_fileupload_fail = 607;
    public final static int Msg_Stage_Analyze_stage_adjuge = 608;
    public final static int Msg_Stage_Analyze_stage_over = 609;
    public final static int Msg_Stage_Analyze_stage_update = 610;

    /**
     * Upload steps use 701 to 705, Bluetooth connection and run control use 801 to 805, and
     * heartbeat and disconnect use 901 and 902.
     */
    public final static int Msg_Upload_Search_Director = 701;
    public final static int Msg_Upload_upfile = 702;
    public final static int Msg_Upload_delfile = 703;
    public final static int Msg_Upload_compelete = 704;

    public final static int Msg_Upload_checknet = 705;

    public final static int Msg_Bt_conect_stop = 801;
    public final static int Msg_Bt_conect_result = 802;
    public final static int Msg_run_stop = 803;
    public final static int Msg_run_subpress = 804;
    public final static int Msg_Bt_conect_processing = 805;

    public final static int Msg_Bt_BeatHart = 901;
    public final static int Msg_Bt_disconnect = 902;

    /**
     * A ten-second value of 10000, longer than any Msg_delay_time constant in this class.
     */
    public final static int Msg_DeviceList_stop_Search_delaytime_10S = 10000;

    public final static int Msg_Connect_Bluetooch_Search = 301;

    /**
     * Delays equal the millisecond count in their names, from 50 (0.05 s) to 5000 (5 s).
     */
    public final static int Msg_delay_time_50ms = 50;
    public final static int Msg_delay_time_100ms = 100;
    public final static int Msg_delay_time_200ms = 200;
    public final static int Msg_delay_time_500ms = 500;
    public final static int Msg_delay_time_1000ms = 1000;
    public final static int Msg_delay_time_5000ms = 5000;
    public final static int Msg_delay_time_2000ms = 2000;
    public final static int Msg_delay_time_4000ms = 4000;

}
