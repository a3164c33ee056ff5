/*
 * Runs as its own thread to classify one slice of pulse waveform samples and report the result
 * through the static Handler. The constructor copies samples [start, end) into a buffer. run()
 * marks local peaks and valleys, drops repeated extrema of equal value, and keeps
 * valley-peak-valley groups that have exactly one peak between adjacent valleys. If no group is
 * found it sends message 201. Otherwise it looks for a secondary peak in each group and calls the
 * double-peak or the single-peak analysis; both turn the mean period into a per-minute rate,
 * choose a type label and send message 202.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class BtPulseParaAnalyze extends Thread {
	
	public String TAG = "AmplitudeAnalyze";
	private Context _context;
	private String _SystemID = "";
	private String _MSG = "";
	public int _messagetype;
	
	private int _start;  //需要处理的脉象数据在原始数据中的起始位置
	private int _end;	 //需要处理的脉象数据在原始数据中的结束位置
	private int[] pulse_data_result;
	private int _count = 0;    //需要处理的脉象数据的长度
	/**
	 * Half-width of the findPeak/findValley window: offsets 0..19 are compared on both sides, so a
	 * peak must be no lower than the 19 samples before and after it.
	 */
	private int peak_valley_filter = 20; //脉象波峰和波谷的滤波
	/**
	 * Used twice in the secondary-peak search: as the margin kept from the main peak and the end
	 * valley, and as the window half-width (offsets 0..4).
	 */
	private int twopeak_filter = 5; //脉象双峰波形寻峰的起始值
	private int[] peakpoint;       //脉象波形中寻找到的所有波峰的下标点
	private int[] valleypoint;     //脉象波形中寻找到的所有波谷的下标点
	private int[] peakpoint_one;       //脉象波形中寻找到的不重复波峰的下标点
	private int[] valleypoint_one;     //脉象波形中寻找到的不重复波谷的下标点
	private int[] valley_good_point_start; //脉象波形中有效脉搏信号的起始波谷
	private int[] valley_good_point_end;  //脉象波形中有效脉搏信号的结束波谷
	private int[] valley_good_peak_point;  //脉象波形中有效脉搏信号的波峰
	
	private int peak_data_count = 0;     //波峰点计数器
	private int valley_data_count = 0;   //波谷点计数器
	private int peak_data_count_one = 0;     //波峰点不重复计数器
	private int valley_data_count_one = 0;   //波谷点不重复计数器
	private int valley_peak_good_count = 0;     //有效波峰信号（波谷-波峰-波谷）组信号计数器
	
	private int[] valley_good_twoPeak_index;    //有效波峰信号双峰点的指数下标
	private int[] valley_good_twoPeak_point;    //有效波峰信号双峰的下标
	private int valley_good_towPeak_count = 0;		//有效波峰信号双峰点的总计数
	
	public int avarage_amplitude = 0;  //平均振幅
	public int avarage_timepoint = 0;  //平均脉宽节点长度
	
	public int pusle_peak_type = 0;    //  1 无副波   2   有副波
	public String pusle_type = ""; //脉象
	 /**
	  * Multiplied by sample-index differences to give times; the rate is computed as 60 divided by
	  * the mean period, so these products are treated as seconds.
	  */
	 public float pusle_basetime = 0;  //脉象原始采集数据的时间基准
	 
	/**
	 * Static, so each constructor call replaces it, and every instance then sends its messages to
	 * the handler most recently passed in.
	 */
	public static Handler PulseTypeAnalyzeHandler;

	/**
	 * Requires start <= end, end within pulsedata and end-start <= 65536, or arraycopy throws.
	 * Buffer slots past _count stay zero, and window checks near the end of the slice read those
	 * zeros.
	 */
	public BtPulseParaAnalyze(Handler mHandler,Context context,int[] pulsedata,int start,int end,float _pusle_basetime) {
		PulseTypeAnalyzeHandler = mHandler;
		_context = context;
		_start = start;
        _end = end;
        _count = _end - _start;
		pulse_data_result=new int[65536];
		System.arraycopy(pulsedata,_start,pulse_data_result,0,_count);
		pusle_basetime = _pusle_basetime;
		Log.i(TAG, "PusleDataAnalyze Start :"+String.valueOf(_start)+"PusleDataAnalyze end :"+_end);
	}

	@Override
	public void run() {
		int i;
		// Each array is sized _count because a sample can be recorded at most once per array.
		peakpoint = new int[_count];
		valleypoint = new int[_count];
		peak_data_count = 0;
		valley_data_count = 0;
		peakpoint_one = new int[_count];
		valleypoint_one = new int[_count];
		peak_data_count_one = 0;
		valley_data_count_one = 0;
		// A sample can be both a peak and a valley: inside a flat run every comparison is equal,
		// and sample 0 always passes both tests because its window is empty.
		for(i=0;i<_count;i++){
			if(findPeak(i)){
				peakpoint[peak_data_count++]=i;
				Log.i(TAG, "peakpoint is "+String.valueOf(i)+"value is "+pulse_data_result[i]);
			}
			
			if(findValley(i)){
				valleypoint[valley_data_count++]=i;
				Log.d(TAG, "valleypoint is "+String.valueOf(i)+"value is "+pulse_data_result[i]);
			}
		}
		Log.e(TAG, "PusleDataAnalyze END "+"peakcount"+String.valueOf(peak_data_count)+"valleycount"+String.valueOf(valley_data_count));
		// Keeps a peak only if its value differs from the last kept peak, so a flat top at indices
		// 10, 11, 12 with equal values keeps only 10. With a single raw peak this block is skipped
		// and no peak is kept.
		if(peak_data_count>1)
		{
			peakpoint_one[peak_data_count_one++] = peakpoint[0];
			Log.i(TAG, "peakpoint is "+String.valueOf(peakpoint_one[peak_data_count_one-1])+"value is "+pulse_data_result[peakpoint_one[peak_data_count_one-1]]);
			for(i=1;i<peak_data_count;i++)
			{
				if(pulse_data_result[peakpoint_one[peak_data_count_one-1]]!=pulse_data_result[peakpoint[i]])
				{
					peakpoint_one[peak_data_count_one++] = peakpoint[i];
					Log.i(TAG, "peakpoint is "+String.valueOf(peakpoint_one[peak_data_count_one-1])+"value is "+pulse_data_result[peakpoint_one[peak_data_count_one-1]]);
				}
			}
		}
		// The same value-based thinning is applied to valleys; it also needs more than one raw
		// valley.
		if(valley_data_count>1)
		{
			valleypoint_one[valley_data_count_one++]=valleypoint[0];
			Log.i(TAG, "valleypoint is "+String.valueOf(valleypoint_one[valley_data_count_one-1])+"value is "+pulse_data_result[valleypoint_one[valley_data_count_one-1]]);
			for(i=1;i<valley_data_count;i++)
			{
				if(pulse_data_result[valleypoint_one[valley_data_count_one-1]]!=pulse_data_result[valleypoint[i]])
				{
					valleypoint_one[valley_data_count_one++]=valleypoint[i];
					Log.i(TAG, "valleypoint is "+String.valueOf(valleypoint_one[valley_data_count_one-1])+"value is "+pulse_data_result[valleypoint_one[valley_data_count_one-1]]);
				}
			}
		}
		// True when at least one valley pair encloses exactly one peak; the group arrays it fills
		// feed both analyses.
		if(find_valleypeak_good())      //判断波谷间是否只有一个峰
		{
			//同时进行双峰计算
			if(!find_valleypeak_good_twopeak())
			{
				pusle_peak_type = 1;
				onepeak_pusle_type();
			}
			else
			{
				pusle_peak_type = 2;
				twopeak_pusle_type();
			}
		}
		else   //如果找不到可用的脉象波形
		{
			Log.e(TAG, "PusleDataAnalyze 没有有效]点");
			// Without a usable group only the bare code 201 is sent, with no data attached.
			PulseTypeAnalyzeHandler.sendEmptyMessage(201);
		}
	}

	private void onepeak_pusle_type()
	{	
		analyze_pulse_shu_nosecond();
	}
	
	private void twopeak_pusle_type()
	{	
		analyze_pulse_shu_second();
	}

	
	/**
	 * For each group: period = end minus start valley, t1 = start valley to main peak, h1 =
	 * absolute height of the main peak above the start valley. Groups with a secondary peak also
	 * give h4, t4, t5 and h4/h1. Groups without one add zero to those sums, and those averages
	 * divide by the number of groups that do have one.
	 */
	private void analyze_pulse_shu_second()
	{
		float[] pulse_time = new float[valley_peak_good_count];
		float[] pulse_t1 = new float[valley_peak_good_count];
		float[] pulse_h1 = new float[valley_peak_good_count];
		float[] pulse_alpha = new float[valley_peak_good_count];
		float[] pulse_belt = new float[valley_peak_good_count];
		float[] pulse_theta = new float[valley_peak_good_count];
		float[] pulse_h4 = new float[valley_peak_good_count];
		float[] pulse_t4 = new float[valley_peak_good_count];
		float[] pulse_t5 = new float[valley_peak_good_count];
		float[] pulse_h4toh1 = new float[valley_peak_good_count];
		float sum_time = 0;
		float sum_t1 = 0;
		float sum_t4=0;
		float sum_t5=0;
		float sum_h1= 0 ;
		float sum_h4=0;
		float sum_h4toh1=0;
		int amplitude_tmp = 0;
		for(int k=0;k<valley_peak_good_count;k++)
		{	
			pulse_time[k] = pusle_basetime*(valley_good_point_end[k]-valley_good_point_start[k]);
			sum_time=sum_time+pulse_time[k];
			pulse_t1[k] = pusle_basetime*(valley_good_peak_point[k]-valley_good_point_start[k]);
			amplitude_tmp = pulse_data_result[valley_good_peak_point[k]]-pulse_data_result[valley_good_point_start[k]];
			pulse_h1[k] = Math.abs(amplitude_tmp);
			pulse_alpha[k] = (float) (180*Math.atan(pulse_h1[k]/pulse_t1[k])/3.14);
			pulse_belt[k] = (float) (180*Math.atan(pulse_h1[k]/(pulse_time[k]-pulse_t1[k]))/3.14);
			pulse_theta[k] = 180-pulse_alpha[k]-pulse_belt[k];
			// A stored index of 0 means no secondary peak was recorded for this group.
			if(valley_good_twoPeak_point[k] > 0)
			{
				pulse_h4[k] = Math.abs(pulse_data_result[valley_good_twoPeak_point[k]]-pulse_data_result[valley_good_point_start[k]]);
				pulse_t4[k] = pusle_basetime*(valley_good_twoPeak_point[k]-valley_good_point_start[k]);
				pulse_t5[k] = pulse_time[k]-pulse_t4[k];
				pulse_h4toh1[k] = pulse_h4[k]/pulse_h1[k];
			}
			
			sum_t1=sum_t1+pulse_t1[k];
			sum_h1=sum_h1+pulse_h1[k];
			
			sum_h4=sum_h4+pulse_h4[k];
			sum_t4=sum_t4+pulse_t4[k];
			sum_t5=sum_t5+pulse_t5[k];
			
			sum_h4toh1=sum_h4toh1+pulse_h4toh1[k];
			
		}
		
				float avarage_time = sum_time/valley_peak_good_count;
				float avarage_t1 = sum_t1/valley_peak_good_count;
				float avarage_t4=sum_t4/valley_good_towPeak_count;
				float avarage_t5=sum_t5/valley_good_towPeak_count;
				float avarag_h1 = sum_h1/valley_peak_good_count;
				float avarag_h4=sum_h4/valley_good_towPeak_count;
				float avarage_h4toh1 = sum_h4toh1/valley_good_towPeak_count;
				float tmp_avarage_time = sum_time/valley_peak_good_count;
		
		Log.e("PulseResult分析","avarage_time"+String.valueOf(tmp_avarage_time));
		// Truncated to an int below: a base time of 0.005 with a mean period of 160 samples gives
		// 0.8 s and 75; a mean period of 0.85 s gives 70.58, stored as 70.
		float pulse_rate_tmp = (float) (60.0/tmp_avarage_time);
		Log.e("PulseResult分析","有副波峰 脉搏数"+String.valueOf(pulse_rate_tmp));
		int pulse_rate = (int) pulse_rate_tmp;
		Log.e("PulseResult分析","有副波峰 脉搏数"+String.valueOf(pulse_rate));
		
		//脉象判断
		if(avarag_h1<2 && avarage_h4toh1<0.5)
		{
			// The shape rules use mean h1 and mean h4/h1; the first rule that matches sets the
			// label.
			pusle_type = "细脉";
		}
		else if(avarag_h1>=1)
		{
			// Reached when h1 >= 2, or when 1 <= h1 < 2 with a ratio >= 0.5. The three rules are
			// tried in order, and none may match, which leaves the label empty.
			if(avarag_h1>3 && avarage_h4toh1<0.3)
			{
				pusle_type = "洪脉";
			}
			else if(avarag_h1>2.5 && avarage_h4toh1>0.5 && avarage_t1>0.090)
			{
				pusle_type = "紧脉";
			}
			else if(avarag_h1>2.5 && avarage_time<=1 && avarage_time>=0.6 && avarage_t1>=0.111 && avarage_t1<=0.150)
			{
				pusle_type = "实脉";
			}
		}
		else
		{
			// Only reached when h1 < 1, and the failed first test then implies the ratio is at
			// least 0.5.
			if(avarage_h4toh1>0.5)
			{
				pusle_type = "弦脉";
			}
		}
		
		// With no shape label, the rate bands decide: below 60, 60 to 72, 73 to 89, 90 to 119, and
		// 120 or more. A rate of 75, for example, falls in the middle band.
		if(pusle_type == "")
		{
			if(pulse_rate<=72)
			{
				if(pulse_rate<60){pusle_type = "迟脉";}
				else {pusle_type = "缓脉";}
			}
			else if(pulse_rate>=90)
			{
				if(pulse_rate>=120){pusle_type = "疾脉";}
				else {pusle_type = "数脉";}
			}
			else
			{pusle_type = "平脉";}	
		}

		// The message carries the label, the integer rate, and a combined "maitype...mairate..."
		// line ending in a newline.
		Message msg=new Message();
		msg.what=202;
		Bundle bundle = new Bundle();
		bundle.putString("type", pusle_type);
		bundle.putInt("pulse_rate", pulse_rate);
		String maixiang = "maitype:"+pusle_type+"mairate:"+String.valueOf(pulse_rate)+'\n';
		bundle.putString("maixiang", maixiang);
		
		msg.setData(bundle);
		
		PulseTypeAnalyzeHandler.sendMessage(msg);
	}
	
	/**
	 * Uses only cycle timing. The rate sets the band, and inside the middle band the spread
	 * between consecutive periods can change the label.
	 */
	private void analyze_pulse_shu_nosecond()
	{//判断脉象 迟脉，缓脉，平脉，数脉，疾脉
		
		float[] pulse_time = new float[valley_peak_good_count];
		float[] pulse_time_sub = new float[valley_peak_good_count];
		float[] pulse_t1 = new float[valley_peak_good_count];
		float[] pulse_h1 = new float[valley_peak_good_count];
		float[] pulse_alpha = new float[valley_peak_good_count];
		float[] pulse_belt = new float[valley_peak_good_count];
		float[] pulse_theta = new float[valley_peak_good_count];
		float[] pusle_time_float = new float[valley_data_count];
		float[] pusle_t1_float = new float[valley_data_count];
		float sum_time = 0;
		int amplitude_tmp = 0;
		for(int i=0;i<valley_peak_good_count;i++)
		{	
			pulse_time[i] = pusle_basetime*(valley_good_point_end[i]-valley_good_point_start[i]);
			//每个周期的时间
			pusle_time_float[i] = pusle_basetime*(valley_good_point_end[i]-valley_good_point_start[i]);
			sum_time=sum_time+pulse_time[i];
			
			pulse_t1[i] = pusle_basetime*(valley_good_peak_point[i]-valley_good_point_start[i]);
			pusle_t1_float[i] = pusle_basetime*(valley_good_peak_point[i]-valley_good_point_start[i]);
			amplitude_tmp = pulse_data_result[valley_good_peak_point[i]]-pulse_data_result[valley_good_point_start[i]];
			
			pulse_h1[i] = Math.abs(amplitude_tmp);
			pulse_alpha[i] = (float) (180*Math.atan(pulse_h1[i]/pulse_t1[i])/3.14);
			pulse_belt[i] = (float) (180*Math.atan(pulse_h1[i]/(pulse_time[i]-pulse_t1[i]))/3.14);
			pulse_theta[i] = 180-pulse_alpha[i]-pulse_belt[i];
			
			if(i > 0)
			{
				// Slot i-1 holds the absolute change from the previous cycle's period; the last
				// slot stays zero.
				pulse_time_sub[i-1] = Math.abs(pulse_time[i]-pulse_time[i-1]);
			}
		}
		float avarage_time = sum_time/valley_peak_good_count;
		Log.e("PulseResult分析","avarage_time"+String.valueOf(avarage_time));
		// Casting to long truncates, so 60 / 0.8 gives 75 and 60 / 0.81 (74.07) gives 74.
		long pulse_rate_tmp = (long) (60.0/avarage_time);
		Log.e("PulseResult分析","没有副波峰 脉搏数"+String.valueOf(pulse_rate_tmp));
		int pulse_rate = (int) pulse_rate_tmp;
		Log.e("PulseResult分析","没有副波峰 脉搏数"+String.valueOf(pulse_rate));
		
		//脉象判断
		if(pulse_rate<=72)
		{
			if(pulse_rate<60){pusle_type = "迟脉";}
			else {pusle_type = "缓脉";}
	
		}
		else if(pulse_rate>=90)
		{
			if(pulse_rate>=120){pusle_type = "疾脉";}
			else {pusle_type = "数脉";}
		}
		else
		{
			pusle_type = "平脉";
			// Any single jump above 0.12 s switches the label. For example, periods of 0.75 s and
			// 0.90 s differ by 0.15 s, so the label switches.
			for(int k = 0; k < valley_peak_good_count-1 ;k++)
			{
				
				if(pulse_time_sub[k]>0.12)//周期差以秒计，超过120毫秒
				{
					pusle_type = "涩脉";
				}
			}
		}	

		Message msg = new Message();
		msg.what = 202;
		Bundle bundle = new Bundle();
		bundle.putString("type", pusle_type);
		bundle.putInt("pulse_rate", pulse_rate);
		String maixiang = "maitype:"+pusle_type+"mairate:"+String.valueOf(pulse_rate)+'\n';
		bundle.putString("maixiang", maixiang);
		
		msg.setData(bundle);
		
		PulseTypeAnalyzeHandler.sendMessage(msg);
	}
	
    /**
     * For each pair of adjacent thinned valleys, counts the thinned peaks strictly between them
     * and keeps the pair only when the count is one. Valleys 100 and 260 with a peak at 180 give
     * the group (100, 180, 260); peaks at 150 and 200 would reject the pair.
     */
    private Boolean find_valleypeak_good()
    {
    	Boolean valleypeak_good_status = false;
    	int pointcount = 0;
    	int index_peak = 0;
    	// Sized by the valley count, which is enough because there are at most count-1 adjacent
    	// pairs.
    	valley_good_point_start = new int[valley_data_count_one];
    	valley_good_point_end = new int[valley_data_count_one];
    	valley_good_peak_point = new int[valley_data_count_one];
    	valley_good_twoPeak_point = new int[valley_data_count_one];
    	valley_good_twoPeak_index = new int[valley_data_count_one];

    	// Stops one short of the last valley because each pass reads valleypoint_one[i+1].
    	for(int i=0;i<valley_data_count_one-1;i++)
    	{
    		pointcount = 0;
    		index_peak = 0;
    		for(int j=0;j<peak_data_count_one;j++)
    		{
    			if(valleypoint_one[i]<peakpoint_one[j] && valleypoint_one[i+1]>peakpoint_one[j])
    			{
    				pointcount++;
    				index_peak = j;
    			}
    		}
    		if(pointcount == 1)
    		{
    			valleypeak_good_status = true;
    			valley_good_point_start[valley_peak_good_count] = valleypoint_one[i];
    			valley_good_point_end[valley_peak_good_count] = valleypoint_one[i+1];
    			valley_good_peak_point[valley_peak_good_count] = peakpoint_one[index_peak];
    			Log.i(TAG, "good valleypoint start is "+String.valueOf(valley_good_point_start[valley_peak_good_count])+"peakpoint is "+String.valueOf(valley_good_peak_point[valley_peak_good_count])+"good valleypoint end is "+String.valueOf(valley_good_point_end[valley_peak_good_count]));
    			valley_peak_good_count++;
    		}
    	}
    	
    	return valleypeak_good_status;
    }
    
    /**
     * Scans each group from its main peak plus 5 to its end valley minus 5 for a sample no lower
     * than its neighbours at offsets 0..4. Returns true if any group has one, and lists the
     * indices of those groups in valley_good_twoPeak_index.
     */
    private Boolean find_valleypeak_good_twopeak()
    {
    	Boolean valleypeak_good_twopeak_status = false;
    	Boolean vallepeak_twopeak_flag = false;
    	Boolean peakstatus = false; 
    	for(int i=0;i<valley_peak_good_count;i++)
    	{
    		vallepeak_twopeak_flag = false;
    		int tmp_valley_good_peak_point = valley_good_peak_point[i]+twopeak_filter;
    		int tmp_valley_good_point_end = valley_good_point_end[i]-twopeak_filter;
    		// For a main peak at 180 and an end valley at 260, j runs from 185 to 254; groups with
    		// fewer than 10 samples after the peak are not scanned.
    		for(int j=tmp_valley_good_peak_point;j<tmp_valley_good_point_end;j++)
			{
    			peakstatus = false;
    			int m = 0;
				for (m = 0; m < twopeak_filter; m++){
					float pointvalue = pulse_data_result[j];
					// j starts at least 5 past the main peak and m stays below 5, so j-m never
					// falls before the main peak.
					float pre_pointvalue = pulse_data_result[j-m];
					float pro_pointvalue = pulse_data_result[j+m];
					if (pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue) {
						peakstatus = true;
					} else {
						peakstatus = false;
						break;
					}
				} 
				if(peakstatus)
				{
					valleypeak_good_twopeak_status = true;
	    			vallepeak_twopeak_flag = true;
	    			// Later matches overwrite earlier ones, so the last qualifying sample in the
	    			// range is kept; every sample of a flat top qualifies.
	    			valley_good_twoPeak_point[i] = j;
				}
			}
    		if(vallepeak_twopeak_flag)
    		{
    			valley_good_twoPeak_index[valley_good_towPeak_count++] = i;
    		}
    	}
    	return valleypeak_good_twopeak_status;
    }
	
	/**
	 * Offset 0 always passes, so only offsets 1..filter_count-1 can reject. Near the start the
	 * window shrinks to position (position 5 checks offsets 0..4), so position-i never goes
	 * negative. At the end it does not shrink and reads past the slice.
	 */
	private Boolean findPeak(int position)
	{
		int i=0;
		Boolean peakstatus=true;
		int filter_count = peak_valley_filter;
		if(position<peak_valley_filter)
			{
				filter_count = position;
			}
		for(i=0;i<filter_count;i++){
			float pointvalue=pulse_data_result[position];
			float pre_pointvalue=pulse_data_result[position-i];
			float pro_pointvalue=pulse_data_result[position+i];
			if(pointvalue>=pre_pointvalue && pointvalue>=pro_pointvalue){
				peakstatus = true;
			}else{
				peakstatus=false;
				break;
                }            
            }
		return peakstatus;
	}

	/**
	 * Mirror of findPeak with <=, so a valley must be no higher than every sample in the same
	 * window.
	 */
	private Boolean findValley(int position)
	{
    	int i=0;
    	Boolean valleystatus =true;
    	int filter_count = peak_valley_filter;
    	if(position<peak_valley_filter)
    	{
    		filter_count = position;
    	}
    	for(i=0;i<filter_count;i++){
    		float pointvalue=pulse_data_result[position];
			float pre_pointvalue=pulse_data_result[position-i];
			float pro_pointvalue=pulse_data_result[position+i];
			if(pointvalue<=pre_pointvalue && pointvalue<=pro_pointvalue){
				valleystatus = true;
			}else{
				valleystatus=false;
				break;
			}      
    }
    	return valleystatus;
    }

}
