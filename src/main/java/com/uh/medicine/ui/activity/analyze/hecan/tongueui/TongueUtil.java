/*
 * Holds shared integer constants: delays in milliseconds and two message identifiers.
 */
package com.uh.medicine.ui.activity.analyze.hecan.tongueui;

public class TongueUtil 
{
	
	/**
	 * Each delay constant's value equals the millisecond count in its name, ranging from 50 to
	 * 5000.
	 */
	public static final int Msg_delay_time_50ms = 50;
	public static final int Msg_delay_time_100ms = 100;
	public static final int Msg_delay_time_200ms = 200;
	public static final int Msg_delay_time_500ms = 500;
	public static final int Msg_delay_time_1000ms = 1000;
	public static final int Msg_delay_time_2000ms = 2000;
	public static final int Msg_delay_time_4000ms = 4000;
	public static final int Msg_delay_time_5000ms = 5000;
	
	public static final int Msg_Tongue_TIP = 101;
	public static final int Msg_Auto_Smaple_Sample_OK = 102;
	
}
