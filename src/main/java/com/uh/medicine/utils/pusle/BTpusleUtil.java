/*
 * Holds int constants only: two peak-type values and message codes grouped by hundreds, with 1xx
 * for automatic sampling steps, 2xx for analysis outcomes, 301 for a connection search and 4xx for
 * device list events.
 */
package com.uh.medicine.utils.pusle;

public class BTpusleUtil {
	public final static int Pusle_Peak_Type_One = 1;
	public final static int Pusle_Peak_Type_Two = 2;
	
	
	 /**
	  * Start and stop codes sit next to each other (103/104, 107/108, 109/110), so each stop code
	  * is its start code plus one.
	  */
	 public final static int Msg_Auto_Sample_START=101;
	 public final static int Msg_Auto_Smaple_Sample_OK=102;
	 public final static int Msg_Auto_Smaple_AddValue_START=103;
	 public final static int Msg_Auto_Smaple_AddValue_STOP=104;
	 
	 public final static int Msg_Auto_Smaple_AddSmall=105;
	 public final static int Msg_Auto_Smaple_SubSmall=106;
	 public final static int Msg_Auto_Smaple_SubSmall_START=107;
	 public final static int Msg_Auto_Smaple_SubSmall_STOP=108;
	 
	 
	 public final static int Msg_Auto_Smaple_Analyze_Amplitude_Start=109;
	 public final static int Msg_Auto_Smaple_Analyze_Amplitude_Stop=110;
	 public final static int Msg_Auto_Smaple_Analyze_Sub_Lower=111;
	 
	 public final static int Msg_Auto_Analyze_Bad=201;
	 public final static int Msg_Auto_Analyze_Wave_OK=202;
	 
	 public final static int Msg_Auto_Analyze_Analyze_Result=203;
	 public final static int Msg_Auto_Analyze_Analyze_lower=204;
	 public final static int Msg_Auto_Analyze_Analyze_higher=205;
	 public  final static int Msg_Auto_Analyze_Analyze_wavedata=206; //脉象图存放
	 
	 public final static int Msg_Connect_Bluetooch_Search=301;
	 
	 public final static int Msg_DeviceList_do_Search=401;
	 public final static int Msg_DeviceList_search_compelete=402;
	 public final static int Msg_DeviceList_nobond=403; //未绑定
	
}
