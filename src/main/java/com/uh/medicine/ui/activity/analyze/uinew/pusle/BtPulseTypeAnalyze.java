/*
 * Classifies a recorded pulse waveform on a background thread and reports the result through an
 * Android Handler. The constructor copies a slice of samples into a fixed buffer. run() marks
 * local peaks and valleys with a sliding window, drops repeats of equal height, and pairs
 * consecutive valleys that enclose exactly one peak into cycles. Cycles are then searched for a
 * later second peak: if any has one, amplitude, timing and ratio averages pick a shape label
 * before falling back to rate bands; otherwise only rate bands and cycle-length spread decide. The
 * label and an integer rate go out as message 202, or an empty message 201 when no cycle
 * qualifies.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

//波峰波谷分析
public class BtPulseTypeAnalyze extends Thread{

	//存储波峰的点
	private int []peakpoint;
	//统计波峰点数据个数
	private int peak_data_count;
	//存储波谷的点
	private int []valleypoint;
	//统计波谷点数据个数
	private int valley_data_count;
	// 过滤波峰波谷的点数
	private int peak_valley_filter = 25;
	// 过滤第二波峰的点数
	private int twopeak_filter = 5;
	
	
	//过滤波峰的后的点
	private int []peakpoint_one;
	//统计过滤波峰点数据个数
	private int peak_data_count_one;
	//存储过滤波谷的点
	private int []valleypoint_one;
	//统计过滤波谷点数据个数
	private int valley_data_count_one;
	
	//存储有效波峰波谷的开始点
	private int []valley_good_point_start;
	//存储有效波峰波谷的结束点
	private int []valley_good_point_end;
	//存储有效波峰波谷的波峰点
	private int []valley_good_peak_point;
	//有效波谷波峰的数量
	private int valley_peak_good_count;
	
	
	//存储第二个波峰的波峰点
	private int []valley_good_twoPeak_point;
	//存储第二个波峰的波谷点的下标
	private int []valley_good_twoPeak_index;
	//有效波谷波峰具有第二个波峰的数量
	private int valley_good_towPeak_count = 0;
	
	//从主页面上传下来的脉象数据
	private int []pulse_data_result;
	/**
	 * Static, so every instance shares one handler; constructing a new analyser replaces the
	 * target that any instance still running will post to.
	 */
	public static Handler PulseTypeAnalyzeHandler;
	public static String cameraUrl;
	
	public  String TAG = "AmplitudeAnalyze";
	private String _SystemID = "";
	private String _MSG = "";
	private int _count = 0;
	private int _start;
	private int _end;
	private Context _context;
	public int avarage_amplitude = 0;
	public int avarage_timepoint = 0;
	/**
	 * Set by run() to 1 when at least one cycle has a second peak and to 2 when none does; stays 0
	 * when no valid cycle is found.
	 */
	public int pusle_peak_type = 0;
	/**
	 * Result label; it starts empty, and analyze_pulse_shu_second() checks that it is still empty
	 * to decide whether to fall back to the rate bands.
	 */
	public String pusle_type = "";
	public float pusle_basetime = 0;
	
	public int _messagetype;
	
	/**
	 * Copies the sample slice at construction, so later changes to pulsedata do not affect the
	 * analysis.
	 */
	public BtPulseTypeAnalyze(Handler mHandler,Context context,int []pulsedata,int start,int end,float pusle_basetime)
    {
        super();
        
        this.PulseTypeAnalyzeHandler  = mHandler;
        this._context = context;
        
        
        this._start = start;
        this._end = end;
        
        // Sample count of the slice; end is exclusive, so start 100 and end 600 give 500 samples
        // at buffer indices 0 to 499.
        _count = _end - _start;
        
        //把数据存储到全局变量中去
        pulse_data_result = new int[65536];
    	
    	// The slice must lie inside pulsedata and hold at most 65536 samples, or arraycopy throws;
    	// buffer slots from _count onward stay zero.
    	System.arraycopy(pulsedata, start, pulse_data_result, 0, _count);
		this.pusle_basetime = pusle_basetime;
        
        
       
        Log.i(TAG, "PusleDataAnalyze Start :" + String.valueOf(this._start) + "PusleDataAnalyze end :" + this._end);
    }

	/**
	 * Runs the whole pipeline once on the started thread; counts and cycle arrays are fields
	 * filled in place, so each step reads what the step before it left.
	 */
	public void run(){
		//初始化
		peakpoint = new int[_count];
		valleypoint = new int[_count];
		//统计波峰点数据个数
		peak_data_count = 0;
		//统计波谷点数据个数
		valley_data_count = 0;
		
		//过滤波峰
		peakpoint_one = new int[_count];
		valleypoint_one = new int[_count];
		
		//统计过滤波峰点数据个数
		peak_data_count_one = 0;
		//统计过滤波谷点数据个数
		valley_data_count_one = 0;
		
		
		// Index 0 leaves the window loop empty and so is recorded as both a peak and a valley;
		// near the start the window narrows to position, e.g. position 10 only compares neighbours
		// up to 9 away.
		for(int i = 0; i < _count; i++){  
			//抓峰波
			if(findPeak(i) == true){
				peakpoint[peak_data_count++] = i;
				Log.i(TAG, "peakpoint is " + String.valueOf(i)+ "value is " +pulse_data_result[i]);
			}
			
			//抓波谷
			if(findValley(i) == true){
				valleypoint[valley_data_count++] = i;
				Log.d(TAG, "valleypoint is " + String.valueOf(i)+ "value is " +pulse_data_result[i]);
			}
		}
		Log.e(TAG, "PusleDataAnalyze END peakcount" + String.valueOf(peak_data_count) + "valleycount" + String.valueOf(valley_data_count));
		
		//判断当前峰波的位置
		if(peak_data_count > 1){
			//开始抓第一个峰波存储到coutone里面
			
			peakpoint_one[peak_data_count_one++] = peakpoint[0];
			Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one - 1])+ "value is " + pulse_data_result[peakpoint_one[peak_data_count_one - 1]]);
			// Keeps a candidate only when its value differs from the last kept peak, so a flat top
			// marked at indices 40, 41, 42 with one value collapses to index 40; with a single raw
			// peak this block is skipped and no filtered peak remains.
			for(int i = 1; i < peak_data_count;i++){
				if(pulse_data_result[peakpoint_one[peak_data_count_one - 1]] != pulse_data_result[peakpoint[i]]){
					peakpoint_one[peak_data_count_one++] = peakpoint[i];
					Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one - 1])+ "value is " +pulse_data_result[peakpoint_one[peak_data_count_one - 1]]);
				}
			}
		}
		
		if(valley_data_count > 1){
			//抓波谷的值并且存储到波谷的数组中去
			
			valleypoint_one[valley_data_count_one++] = valleypoint[0];
			Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one - 1])+ "value is " +pulse_data_result[valleypoint_one[valley_data_count_one - 1]]);
			// Same value-change filter as for peaks, applied to valleys.
			for(int i = 1; i < valley_data_count;i++){
				if(pulse_data_result[valleypoint_one[valley_data_count_one - 1]] != pulse_data_result[valleypoint[i]]){
					valleypoint_one[valley_data_count_one++] = valleypoint[i];
					Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one - 1])+ "value is " +pulse_data_result[valleypoint_one[valley_data_count_one - 1]]);
				}
			}		
		}
		
		//找到抓到波谷和波峰的位置
		if(find_valleypeak_good() == true){
			//找到有效波峰 波和第二波峰的位置
			
			if(find_valleypeak_good_twopeak() == true){
				//确定有第二个波峰
				pusle_peak_type = 1;
				twopeak_pusle_type();
			}else{
				//没有第二个波峰
				pusle_peak_type = 2;
				onepeak_pusle_type();
			}		
		}else{
			//没有有效的点
			Log.e(TAG, "PusleDataAnalyze 没有有效]点");	 
			// No pair of consecutive filtered valleys enclosed exactly one filtered peak; the
			// message carries no data and pusle_type stays empty.
			PulseTypeAnalyzeHandler.sendEmptyMessage(201);
			
		}
	}
	
	/*
	 * 有同一个波形的脉搏分析
	 * */
	private void onepeak_pusle_type(){
		analyze_pulse_shu_nosecond();
	}
	
	/*
	 * 双峰的脉搏分析
	 * */
	private void twopeak_pusle_type(){
		analyze_pulse_shu_second();
		
	}
	
		/*
		 * 带有第二个波峰的脉搏的脉象
		 * */
		private void analyze_pulse_shu_second()
		{
			// All times below are sample counts within the buffer, and amplitudes are raw sample
			// differences measured from the cycle's starting valley.
			int amplitude_tmp = 0;												
			long []pulse_time = new long[valley_peak_good_count];		//脉象周期
			long []pulse_t1  =  new long[valley_peak_good_count];			//基点到峰t1时刻
			float []pulse_h1 = new float[valley_peak_good_count];			//t1时刻幅值
			float []pulse_alpha = new float[valley_peak_good_count];		//主峰的基座角度
			float []pulse_belt = new float[valley_peak_good_count];			//主峰的右端角度
			float []pulse_theta = new float[valley_peak_good_count];		//主峰的峰顶角度

			float []pulse_h4 = new float[valley_peak_good_count];			//重搏波的幅值
			long []pulse_t4 =  new long[valley_peak_good_count];			//重博波到基点时间
			long []pulse_t5 =  new long[valley_peak_good_count];			//重博波高定到结束点时间
			float []pulse_h4toh1 = new float[valley_peak_good_count];		//t1时刻幅值和重搏波时刻幅值的比例
			
			long sum_time=0,sum_t1=0,sum_t4=0,sum_t5=0;					
			float sum_h1=0,sum_h4=0,sum_h4toh1=0;		
			long avarage_time,avarage_t1,avarage_t4,avarage_t5;
			float avarag_h1=0,avarage_h4,avarage_h4toh1;
			
			
			for(int i =0;i < valley_peak_good_count ; i++)
			{
				//脉象周期  
				pulse_time[i] = valley_good_point_end[i] - valley_good_point_start[i];
				sum_time += pulse_time[i];
				//基点到峰t1时刻
				pulse_t1[i] = valley_good_peak_point[i] - valley_good_point_start[i]; 
				sum_t1 += pulse_t1[i];
				
				//t1时刻幅值
				amplitude_tmp = pulse_data_result[valley_good_peak_point[i]] - pulse_data_result[valley_good_point_start[i]];
				// h1 is the absolute rise from the start valley to the main peak; the angles that
				// follow use 1000*h1 over the rise time t1 and over the fall time, convert atan to
				// degrees with 3.14 as pi, and leave the peak angle as the rest of 180. Both times
				// are at least one sample because the peak lies strictly between the two valleys.
				pulse_h1[i] = Math.abs(amplitude_tmp);
				sum_h1 +=  pulse_h1[i];
				
				//主峰的基座角度
				pulse_alpha[i] = (float) (180 * Math.atan(1000*pulse_h1[i]/pulse_t1[i]) / 3.14);
				//主峰的右端角度
				pulse_belt[i] = (float) (180 * Math.atan(1000*pulse_h1[i]/(pulse_time[i]-pulse_t1[i])) / 3.14);
				//主峰的峰顶角度
				pulse_theta[i] = 180 - pulse_alpha[i] - pulse_belt[i];
								
				//没有第二个波峰的周期不计重搏波
				if(valley_good_twoPeak_point[i] == 0) continue;
				//重搏波的幅值  注意这里是index1.index 
				pulse_h4[i] = (float)Math.abs((pulse_data_result[valley_good_twoPeak_point[i]] - pulse_data_result[valley_good_point_start[i]]));			
				// Cycles whose second-peak slot is still 0 were skipped by the continue above, so
				// these sums cover only cycles with a second peak; a stored second peak is never 0
				// because its search starts after the main peak.
				sum_h4 +=  pulse_h4[i];
				
				//重博波到基点时间
				pulse_t4[i] =  valley_good_twoPeak_point[i] - valley_good_point_start[i];
				sum_t4 +=  pulse_t4[i];
				//重博波高定到结束点时间
				pulse_t5[i] =  pulse_time[i] - pulse_t4[i];
				sum_t5 +=  pulse_t5[i];
				//t1时刻幅值和重搏波时刻幅值的比例
				pulse_h4toh1[i] = pulse_h4[i] / pulse_h1[i];
				sum_h4toh1 +=  pulse_h4toh1[i];
			}
			// 根据平均周期来判断心率数目
			 avarage_time = sum_time/valley_peak_good_count;
			 Log.e("PulseResult分析", "avarage_time" + String.valueOf(avarage_time));
			 // Converts the mean cycle length to a rate as 52.0/avarage_time*90, truncated toward
			 // zero: a mean of 50 samples gives 93.6, stored as 93, and a mean of 100 gives 46.8,
			 // stored as 46.
			 long pusle_rate = (long)((52.0/avarage_time)*90);
			 Log.e("PulseResult分析", "有副波峰 脉搏数" + String.valueOf(pusle_rate));
			 int pulse_rate = (int)pusle_rate;
			 
			 Log.e("PulseResult分析", "有副波峰 脉搏数" + String.valueOf(pulse_rate));
			 
			 
			 
			 
			 // No divisor here is zero, since run() calls this only after at least one good cycle
			 // and at least one second peak were found; time averages use long division and drop
			 // fractions.
			 avarage_t1 = sum_t1/valley_peak_good_count;
			 avarage_t4 = sum_t4/valley_good_towPeak_count;
			 avarage_t5 = sum_t5/valley_good_towPeak_count;
			 avarage_h4toh1 = sum_h4toh1/valley_good_towPeak_count;
			 avarag_h1 = sum_h1/valley_peak_good_count;
			 avarage_h4 = sum_h4/valley_good_towPeak_count;

			// Shape rules are tried in order: a low main peak with a small ratio, then three
			// labels that need h1 of at least 1, then a high ratio when h1 is below 1. When h1 is
			// 1 or more but none of the three inner tests match, the label stays empty.
			if (avarag_h1 < 2 && avarage_h4toh1 < 0.5) 
			{
				pusle_type = "细脉";
			}
			else if (avarag_h1 >= 1)
			{
				if(avarag_h1 > 3 && avarage_h4toh1 < 0.3)
				{
					pusle_type = "洪脉";
				}
				else if (avarag_h1 >2.5 && avarage_h4toh1 > 0.5 && avarage_t1 > 90 )
				{
					pusle_type = "紧脉";
				}
				else if (avarag_h1 >2.5 && avarage_time >= 600 && avarage_time <= 1000 && avarage_t1 >= 111 && avarage_t1 <= 150 )
				{
					pusle_type = "实脉";
				}
			}
			else if (avarage_h4toh1 > 0.5)
			{
				pusle_type = "弦脉";
			}
			// Falls back to rate bands when no shape label was set: below 60, 60 to 72, 73 to 89,
			// 90 to 119, and 120 or more each map to one label.
			if (pusle_type =="") 
			{
				if (pulse_rate <= 72) 
				{
					if (pulse_rate < 60) 
					{
						pusle_type ="迟脉";
					}
					else {
						pusle_type="缓脉";
					}
					
				}
				else if (pulse_rate >= 90) 
				{
					if (pulse_rate>=120) {
						pusle_type ="疾脉";
					}else {
						pusle_type ="数脉";
					}

				}
				else
				{

					pusle_type ="平脉";
				}

			}
			 
			 // Result message 202 carries the label under "type" and the truncated rate under
			 // "pulse_rate".
			 Message m = new Message();
			 m.what = 202;
		     Bundle b = new Bundle();
		     b.putString("type", pusle_type);
		     b.putInt("pulse_rate", pulse_rate);
		     m.setData(b);
		     PulseTypeAnalyzeHandler.sendMessage(m);
			 
		}
		
	/*
	 * 没有副峰的脉搏的脉象
	 * */
	private void analyze_pulse_shu_nosecond()
	{
		// Computes the same per-cycle measures as the two-peak analysis, without the second-peak
		// terms; only the cycle lengths feed the result.
		int amplitude_tmp = 0;												
		long []pulse_time = new long[valley_peak_good_count];					//脉象周期
		long []pulse_time_sub = new long[valley_peak_good_count];				//相邻脉象周期差值
		long []pulse_t1  =  new long[valley_peak_good_count];					//基点到峰t1时刻
		float []pulse_h1 = new float[valley_peak_good_count];					//t1时刻幅值
		float []pulse_alpha = new float[valley_peak_good_count];				//主峰的基座角度
		float []pulse_belt = new float[valley_peak_good_count];					//主峰的右端角度
		float []pulse_theta = new float[valley_peak_good_count];				//主峰的峰顶角度

		long sum_time=0;					
		long avarage_time;
		
		
		for(int i =0;i < valley_peak_good_count ; i++)
		{
			//脉象周期  
			pulse_time[i] = valley_good_point_end[i] - valley_good_point_start[i];
			sum_time += pulse_time[i];
			//基点到峰t1时刻
			pulse_t1[i] = valley_good_peak_point[i] - valley_good_point_start[i]; 
			
			//t1时刻幅值
			amplitude_tmp = pulse_data_result[valley_good_peak_point[i]] - pulse_data_result[valley_good_point_start[i]];
			pulse_h1[i] = Math.abs(amplitude_tmp);
			
			
			//主峰的基座角度
			pulse_alpha[i] = (float) (180 * Math.atan(1000*pulse_h1[i]/pulse_t1[i]) / 3.14);
			//主峰的右端角度
			pulse_belt[i] = (float) (180 * Math.atan(1000*pulse_h1[i]/(pulse_time[i]-pulse_t1[i])) / 3.14);
			
			//主峰的峰顶角度
			pulse_theta[i] = 180 - pulse_alpha[i ] - pulse_belt[i];
			if(i>0)
			{
				// Stores the absolute change between neighbouring cycle lengths, filling only the
				// first valley_peak_good_count - 1 slots.
				pulse_time_sub[i-1] = Math.abs(pulse_time[i]-pulse_time[i-1]);
			}
		}
		// 根据平均周期来判断心率数目
		avarage_time = sum_time/valley_peak_good_count;
		Log.e("PulseResult分析", "avarage_time" + String.valueOf(avarage_time));
		long pusle_rate = (long)((52.0/avarage_time)*90);
		Log.e("PulseResult分析", "没有副波峰 脉搏数" + String.valueOf(pusle_rate));
		int pulse_rate =(int)pusle_rate;
		Log.e("PulseResult分析", "没有副波峰 脉搏数" + String.valueOf(pulse_rate));
		
		// Uses the same rate bands as the fallback in analyze_pulse_shu_second(), with no shape
		// test first.
		if((pulse_rate <= 72))
		{
			if (pulse_rate < 60) {
				pusle_type ="迟脉";
			}
			else {
				pusle_type ="缓脉";
			}
		}
		else if ((pulse_rate >= 90)) {
			if (pulse_rate>=120) {
				pusle_type ="疾脉";
			}
			else {
				pusle_type ="数脉";
			}
		}
		else {

			pusle_type ="平脉";
			// Within the middle band, any neighbouring pair of cycles whose lengths differ by more
			// than 120 samples switches the label to "涩脉"; e.g. lengths 500 and 640 differ by 140
			// and trigger it.
			for(int i=0;i<valley_peak_good_count-1;i++)
				if(pulse_time_sub[i]>120)
					pusle_type ="涩脉";
			
		}
		 
		 // Posted in the same 202 format as the two-peak result.
		 Message m = new Message();
		 m.what = 202;
	     Bundle b = new Bundle();
	     b.putString("type", pusle_type);
	     b.putInt("pulse_rate", pulse_rate);
	     m.setData(b);
	     PulseTypeAnalyzeHandler.sendMessage(m);
		 
	}
	
		
	/*
	 * 找到角度合适的真正的波峰
	 * 
	 * */
	private Boolean find_valleypeak_good(){
		//检查从波谷到波峰之间是否有波峰
		
		/*从波谷起点分别检查是否有波峰，只有一个波峰才算是*/
		Boolean valleypeak_good_status = false;
		
		//初始化
		valley_good_point_start = new int[valley_data_count_one];
		// Sized by the filtered valley count, which bounds the number of cycles because each cycle
		// needs its own starting valley.
		valley_good_point_end = new int[valley_data_count_one];
		valley_good_peak_point = new int[valley_data_count_one];
		
		// Filled later by find_valleypeak_good_twopeak(), indexed by the same cycle numbers
		// recorded here.
		valley_good_twoPeak_point = new int[valley_data_count_one];
		valley_good_twoPeak_index = new int[valley_data_count_one];
		
		// Each pair of consecutive filtered valleys bounds a candidate cycle, so the last valley
		// only serves as an end point.
		for(int i = 0; i < valley_data_count_one - 1;i++){
			
			//统计出现波峰的次数
			int  pointcount = 0;
			int index_peak = 0;
			for(int j = 0; j < peak_data_count_one;j++){
				// Strict comparisons on both sides; if two or more peaks fall inside, the pair is
				// rejected, and index_peak, which holds the last match, is used only when there is
				// exactly one.
				if(valleypoint_one[i] < peakpoint_one[j] && valleypoint_one[i + 1] > peakpoint_one[j]){
					//可以确定当前的点是有效的点
					pointcount = pointcount + 1;
					index_peak = j;		
				}
			}
			//统计波峰数量
			if(pointcount == 1){
				//设置属性
				valleypeak_good_status = true;
				//记录波峰波谷的开始点
				valley_good_point_start[valley_peak_good_count] = valleypoint_one[i];
				//记录波峰波谷的结束点
				valley_good_point_end[valley_peak_good_count] = valleypoint_one[i + 1];
				//记录波峰波谷的峰点
				valley_good_peak_point[valley_peak_good_count] = peakpoint_one[index_peak];
				Log.i(TAG, "good valleypoint start is " + String.valueOf(valley_good_point_start[valley_peak_good_count]) + "peakpoint is " + String.valueOf(valley_good_peak_point[valley_peak_good_count]) + "good valleypoint end is " + String.valueOf(valley_good_point_end[valley_peak_good_count]));
				// Advances the cycle count that sizes the loops in every later step.
				valley_peak_good_count = valley_peak_good_count + 1;
			}
		}
		
       // True when at least one cycle was recorded.
       return valleypeak_good_status;	
	}
	
	/*
	 * 在有效的波峰波谷范围内查找第二个波峰
	 * */
	private Boolean find_valleypeak_good_twopeak(){
		/*
		 * 设定波峰波谷约束条件
		 * 1.第二个波峰在主波峰之后、后波谷之前
		 * 2.查找范围两端各内收twopeak_filter个点
		 * 3.当前点不小于前后twopeak_filter个点以内的值时，认为是第二个波峰
		 * */
		Boolean valleypeak_good_twopeak_status = false,peakstatus = false;
		
		Boolean vallepeak_twopeak_flag = false;
		int tmp_valley_good_peak_point;
		int tmp_valley_good_point_end;
	
		int m = 0;
		float pointvalue,pre_pointvalue,pro_pointvalue;
		
		for(int i = 0; i < valley_peak_good_count;i++){
			
			
			vallepeak_twopeak_flag = false;
			// The search skips twopeak_filter samples after the main peak and before the end
			// valley; a peak at 100 and an end at 160 give candidates 105 to 154.
			tmp_valley_good_peak_point = valley_good_peak_point[i] + twopeak_filter;
			tmp_valley_good_point_end = valley_good_point_end[i] - twopeak_filter;
			
			//有多个点需要遍历查找
			for(int j = tmp_valley_good_peak_point;j < tmp_valley_good_point_end;j++){
				//满足第二个波峰条件的个数
				peakstatus = false;
				m = 0;
				/* 波峰个数判断*/	 
				for(;m < twopeak_filter;m++){
					//开始和结束的点
					pointvalue = pulse_data_result[j];
					// Compares j with neighbours 0 to twopeak_filter-1 away on each side (m = 0
					// compares j with itself); reads stay inside the cycle because the search
					// range is already pulled in by twopeak_filter.
					pre_pointvalue = pulse_data_result[j - m];
					pro_pointvalue = pulse_data_result[j + m];
					
					// Several samples can pass, and each later pass overwrites the stored index,
					// so the latest qualifying sample in the range becomes the cycle's second
					// peak.
					if(pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue){
						peakstatus = true;
					}else{
						peakstatus = false;
						break;
					}
				}
			
				//存在波峰
				if(peakstatus == true){
					//标记当前有第二个波峰
					valleypeak_good_twopeak_status = true;
					//控制当前波峰存在第二个波峰
					vallepeak_twopeak_flag = true;
					//记录了第二个波峰
					valley_good_twoPeak_point[i] = j;	
				} 
			}
			// Cycles with a second peak get their cycle index appended to
			// valley_good_twoPeak_index, and valley_good_towPeak_count becomes the divisor for the
			// second-peak averages.
			if(vallepeak_twopeak_flag == true){
				//如果有第二个波峰，标记第二次波峰点数个数增加
				//用来记录第二个波谷的位置点
				valley_good_twoPeak_index[valley_good_towPeak_count] = i;
				//设置后移动
				valley_good_towPeak_count = valley_good_towPeak_count + 1;			
			}		
		}
		return valleypeak_good_twopeak_status;
	}
	
	
	/*
	 * 入口参数：position：位置参数
	 * 找到波峰
	 * */
    private Boolean findPeak(int position){
		
		//遍历前边和后边多少个点，判断当前点是否为波峰
		float pointvalue,pre_pointvalue,pro_pointvalue;
		// Starts true so that a position with an empty window (position 0) counts as a peak; with
		// the default 25 a point must be at least as high as every sample up to 24 away on both
		// sides.
		Boolean peakstatus = true;
		
		
		for(int i =0;i < Math.min(peak_valley_filter, position);i++){
			
			pointvalue = pulse_data_result[position];
			
			pre_pointvalue = pulse_data_result[position - i];
			// Reads at or past _count land on the buffer's zero-filled tail, so the last samples
			// are compared against zeros.
			pro_pointvalue = pulse_data_result[position + i];
			
			if(pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue){
				peakstatus = true;
			}else{
				peakstatus = false;
				break;
			}
		}
		
		return peakstatus;
	}

    /*
     * 入口参数：position：位置参数
     * 找到波谷
     * */
	private Boolean findValley(int position){
		//遍历前边和后边多少个点，判断当前点是否为波谷
		float pointvalue,pre_pointvalue,pro_pointvalue;
		// Mirror of findPeak with <=, so on a flat run every sample is both a peak and a valley
		// until the value-change filter in run() thins them.
		Boolean valleystatus = true;
		
		for(int i =0;i < Math.min(peak_valley_filter, position);i++){
			
			pointvalue = pulse_data_result[position];
			pre_pointvalue = pulse_data_result[position - i];
			pro_pointvalue = pulse_data_result[position + i];
			if(pointvalue <= pre_pointvalue && pointvalue <= pro_pointvalue){
				valleystatus = true;
			}else{
				valleystatus = false;
				break;
			}
		}
		
		return valleystatus;
	}
}
