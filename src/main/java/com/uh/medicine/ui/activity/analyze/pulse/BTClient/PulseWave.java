/*
 * Holds one pulse wave's type, sample range, average amplitude, average time point and pressure
 * value as public fields set by the constructor, and gettype returns the type.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

//分析脉搏波的时候存储有效脉搏波
public class PulseWave {
	public int type=0;
	public int start=0;
	public int end=0;
	public int avarage_amplitude=0;
	public int avarage_timepoint=0;
	public int press_value=0;
	
    public PulseWave(int _type,int _start,int _end,int _amplitue,int _timepoint,int _press_value){
	    	this.type=_type;
	    	this.start=_start;
	    	this.end=_end;
	    	this.avarage_amplitude=_amplitue;
	    	this.avarage_timepoint=_timepoint;
	    	this.press_value=_press_value;
    }
    public int gettype(){
    	
    	return this.type;
    }
}
