/*
 * Analyses one index range of the shared sample array BTPusleTestActivity.pulse_data_result on its
 * own thread and reports to a Handler. The constructor only records the range and the handler, and
 * all work happens in run(). run() finds local maxima and minima with a 20-sample window, thins
 * them and posts the index lists as message 207. It then drops extremes that repeat the previous
 * value and pairs neighbouring valleys that enclose exactly one peak into cycles. From those
 * cycles it posts a waveform type, average amplitude and average cycle length as message 202, or
 * an empty message 201 when no cycle qualifies.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

public class NewAnalyze extends Thread{
	public String TAG = "AmplitudeAnalyze";
      //用于传送实时数据所使用参数
	public static Handler RFAlermHandler;
	public static String cameraUrl;
	private String _SystemID = "";
	private String _MSG = "";	
	public int _messagetype;
	private int _count=0;
	private int  _start;
	private int  _end;
	private Context _context;
	
	/**
	 * Every index in the range that passes findPeak, in ascending order; a flat top yields a run
	 * of adjacent indices, so the list is thinned further down.
	 */
	private int[] peakpoint;
	private int[] valleypoint;
	private int peak_data_count= 0;
	private int valley_data_count= 0;
  /**
   * Half-width in samples of the second-peak test, and the margin skipped after the main peak and
   * before the closing valley.
   */
  private int twopeak_filter =3;
	/**
	 * Exact-size copy of the thinned peak indices, sent in message 207 with
	 * peak_data_filter_count.
	 */
	private int[] peak_data;
	private int[] valley_data;
	private int peak_data_filter_count=0;
	private int valley_data_filter_count=0;
	
	
	
	//只保留极大值点缓存区
	private int[] peakpoint_one;
	private int[] valleypoint_one;
	private int peak_data_count_one= 0;
	private int valley_data_count_one= 0;
	
	//有效点判定
	private int[] valley_good_point_start;
	/**
	 * Parallel with valley_good_point_start and valley_good_point_end: for cycle k, the index of
	 * the single peak between its two valleys; valley_peak_good_count cycles are filled.
	 */
	private int[] valley_good_peak_point;
	private int valley_peak_good_count= 0;

	private int[] valley_good_point_end;
  /**
   * findPeak and findValley compare offsets 0 to 19 on each side of a point.
   */
  private int peak_valley_filter =20;
  private int [] peakpoint_filter =new int[20];
  private int [] valleypoint_filter =new int[20];
  public  int avarage_amplitude =0;
  public  int avarage_timepoint =0;
  public  int pusle_peak_type =0;
  private int[] pusle_data_tmp;
	
		public NewAnalyze(Handler rfhandler,Context context,int[] pulse_data,int start,int end){

			// The handler is static, so every new instance replaces it for all instances; run()
			// posts messages 207, 202 and 201 to it.
			RFAlermHandler = rfhandler;
			this._context = context;
			this._start = start;
			this._end = end;

			// Negative when end is below start; run() clamps it to 0 before sizing arrays.
			_count = _end - _start;
			this.pusle_data_tmp = new int[65536];
			Log.i(TAG, "PusleDataAnalyze Start :" + String.valueOf(_start)+ "PusleDataAnalyze end :"+ _end );
			
		}

	@Override
	public void run() {
		if(_count<0)
			_count=0;

		//找所有极大值和极小值
		this.peakpoint = new int[_count];
		this.valleypoint = new int[_count];
		peak_data_count= 0;
		valley_data_count= 0;
    //只是保留不同点

		this.peakpoint_one = new int[_count];
		this.valleypoint_one = new int[_count];
		peak_data_count_one= 0;
		valley_data_count_one= 0;



		// Each test reads up to 19 samples before and after i, so indices _start-19 through
		// _end+18 must exist in pulse_data_result.
		for (int i = _start; i < _end; i++) {
			if (findPeak(i)) {
				peakpoint[peak_data_count++] = i;
				Log.i(TAG, "findPeak peakpoint is " + String.valueOf(i)+"value is "+ BTPusleTestActivity.pulse_data_result [i]);


			}

			if (findValley(i)) {
				valleypoint[valley_data_count++]= i;
				Log.d(TAG, "findValley valleypoint is " + String.valueOf(i)+"value is "+ BTPusleTestActivity.pulse_data_result [i]);

			}

		}
		//峰值调试方便位置，暂时放在这里
		String str_peak ="";
		String str_peak_filter ="";
		int data_a,data_b;
		int index =0;
			this.peakpoint_filter = new int[this.peak_data_count];
			// Keeps a peak only when the next one is not adjacent, so each run of adjacent indices
			// collapses to its last member; e.g. 100,101,102,250 keeps only 102. The final peak is
			// never kept because it has no successor to compare with.
			for(int i=0;i<this.peak_data_count-1;i++)
			{
				data_a = this.peakpoint[i];
				data_b = this.peakpoint[i+1];
				str_peak = str_peak + String.valueOf(data_a) + "#";
				if((data_b-data_a)!=1)
				{
					this.peakpoint_filter[index++] =data_a;
					str_peak_filter = str_peak_filter + String.valueOf(data_a) + "$";
				}

			}
			str_peak = str_peak +  "\n";
			str_peak_filter =  str_peak_filter +  "\n";
			this.peak_data_filter_count =index;
			this.peak_data = new int[this.peak_data_filter_count];
			for(int i=0;i<this.peak_data_filter_count;i++)
			{
				this.peak_data[i] = this.peakpoint_filter[i];
			}
			//峰值调试方便位置，暂时放在这里
			String str_valley ="";
			String str_valley_filter ="";
			index =0;
			this.valleypoint_filter = new int[this.valley_data_count];
			for(int i=0;i<this.valley_data_count-1;i++)
			{
				data_a = this.valleypoint[i];
				data_b = this.valleypoint[i+1];
				str_valley = str_valley + String.valueOf(data_a) + "#";


				// Valleys are looser: gaps of 1 or 2 count as the same valley, so 40,42,43,90
				// keeps only 43.
				if((data_b-data_a)!=2&&(data_b-data_a)!=1)
				{
					this.valleypoint_filter[index++] =data_a;
					str_valley_filter = str_valley_filter + String.valueOf(data_a) + "$";
				}
              }

			this.valley_data_filter_count =index;
			this.valley_data = new int[this.valley_data_filter_count];
			for(int i=0;i<this.valley_data_filter_count;i++)
			{
				this.valley_data[i] = this.valleypoint_filter[i];
			}


			str_valley =  str_valley +  "\n";
			str_valley_filter =  str_valley_filter +  "\n";
			// Message 207 carries debug strings ('#' separates the raw list, '$' the thinned list)
			// and the thinned index arrays with their counts.
			Message msg_peak = new Message();
			msg_peak.what = 207;
			Bundle bundle_peak = new Bundle();
			bundle_peak.putString("peak", str_peak);
			bundle_peak.putString("peak_filter", str_peak_filter);
			bundle_peak.putString("valley", str_valley);
			bundle_peak.putString("valley_filter", str_valley_filter);
			bundle_peak.putIntArray("peak_data", peak_data);
			bundle_peak.putInt("peak_data_count", peak_data_filter_count);
			bundle_peak.putIntArray("valley_data", valley_data);
			bundle_peak.putInt("valley_data_count", valley_data_filter_count);
			msg_peak.setData(bundle_peak);
			RFAlermHandler.sendMessage(msg_peak);


			// 波形分析 要用正式峰值谷值
			Log.e(TAG, "PusleDataAnalyze END peakcount" + String.valueOf(peak_data_count)+"valleycount"+ String.valueOf(valley_data_count) );
			//提取唯一的峰值
		if(peak_data_count>1)
		{
			// Deduplication works on the raw, unthinned list: the first peak is kept, then each
			// peak whose sample value differs from the last kept one; values 50,50,48 keep the
			// first and third. With one peak or none, peakpoint_one stays empty.
			peakpoint_one[peak_data_count_one++] = peakpoint[0];
			Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one -1])+"value is "+ BTPusleTestActivity.pulse_data_result [peakpoint_one[peak_data_count_one -1]]);
			for (int i = 1; i < peak_data_count; i++) {
				if(BTPusleTestActivity.pulse_data_result [peakpoint_one[peak_data_count_one -1]]!= BTPusleTestActivity.pulse_data_result [peakpoint[i]])
				{
					peakpoint_one[peak_data_count_one++] = peakpoint[i];
					Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one -1])+"value is "+ BTPusleTestActivity.pulse_data_result [peakpoint_one[peak_data_count_one -1]]);
				}
			}
		}
		if(valley_data_count>1)
		{
			valleypoint_one[valley_data_count_one++] = valleypoint[0];
			Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one -1])+"value is "+ BTPusleTestActivity.pulse_data_result [valleypoint_one[valley_data_count_one -1]]);
			for (int i = 1; i < valley_data_count; i++) {
				if(BTPusleTestActivity.pulse_data_result [valleypoint_one[valley_data_count_one -1]]!= BTPusleTestActivity.pulse_data_result [valleypoint[i]])
				{
					valleypoint_one[valley_data_count_one++] = valleypoint[i];
					Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one -1])+"value is "+ BTPusleTestActivity.pulse_data_result [valleypoint_one[valley_data_count_one -1]]);
				}
			}
		}
			// Type 1 when some good cycle holds a second local maximum after its main peak, type 2
			// otherwise.
			if(find_valleypeak_good())
			{
				if (find_valleypeak_good_twopeak())
				{
					pusle_peak_type =1;
				}
				else
					{
						pusle_peak_type =2;
					}
				int sum_amplitude=0;
				int sum_timepoint=0;
				Log.e(TAG, "PusleDataAnalyze 波形OK valley_peak_good_count" + String.valueOf(valley_peak_good_count));
				for (int i = 0; i <valley_peak_good_count; i++) {
					// Amplitude is peak value minus starting valley value; the time span is the
					// index distance between the two valleys.
					sum_amplitude+=BTPusleTestActivity.pulse_data_result [valley_good_peak_point[i]]-BTPusleTestActivity.pulse_data_result [valley_good_point_start[i]];
					sum_timepoint+=valley_good_point_end[i]-valley_good_point_start[i];
				}
				// valley_peak_good_count is at least 1 here, because find_valleypeak_good returns
				// true only after recording a cycle. Integer division truncates: amplitudes 30 and
				// 41 give 71/2 = 35.
				avarage_amplitude =sum_amplitude/this.valley_peak_good_count;
				avarage_timepoint =sum_timepoint/this.valley_peak_good_count;
				Log.e(TAG, "PusleDataAnalyze 波形OK avarage_amplitude" + String.valueOf(avarage_amplitude)+"avarage_timepoint"+String.valueOf(avarage_timepoint));
				Message msg = new Message();
				msg.what = 202;
				Bundle bundle = new Bundle();
				bundle.putInt("type", pusle_peak_type);
				bundle.putInt("startpoint",_start);
				bundle.putInt("endpoint",_end);
				bundle.putInt("amplitude", avarage_amplitude);
				bundle.putInt("timepoint", avarage_timepoint);
				// pressvalue is the raw sample at the first index of the range.
				bundle.putInt("pressvalue",BTPusleTestActivity.pulse_data_result [_start]);
				msg.setData(bundle);
				RFAlermHandler.sendMessage(msg);
			}
			else
				{
					Log.e(TAG, "PusleDataAnalyze 没有有效点");

					// Message 201 carries no data and means that no valley pair enclosed exactly
					// one peak.
					RFAlermHandler.sendEmptyMessage(201);
				}

	}


	/**
	 * For each pair of neighbouring deduplicated valleys, counts the deduplicated peaks strictly
	 * between them. A pair with exactly one becomes a cycle appended to the valley_good arrays.
	 * Returns true if at least one cycle was recorded.
	 */
	private Boolean find_valleypeak_good()
	{
		Boolean valleypeak_good_status = false;;

		valley_good_point_start = new int[valley_data_count_one ];
		valley_good_point_end = new int[valley_data_count_one ];
		valley_good_peak_point = new int[valley_data_count_one ];
    int pointcount =0;
    int index_peak =0;
		for (int i=0; i< valley_data_count_one-1;i++) {
			pointcount =0;
			for (int j=0; j< peak_data_count_one;j++)
			{
				// Strict comparisons leave out peaks that share an index with either valley.
				if((valleypoint_one[i]<peakpoint_one[j]) && (valleypoint_one[i+1]>peakpoint_one[j]))
						{
							pointcount++;
              index_peak=j;
						}
			}
			// Pairs with zero or several peaks between them are skipped, so index_peak is only
			// used when it names the one match.
			if(pointcount==1)
			{

				valleypeak_good_status = true;
				valley_good_point_start[valley_peak_good_count] =valleypoint_one[i];
				valley_good_point_end[valley_peak_good_count] =valleypoint_one[i+1];
				valley_good_peak_point[valley_peak_good_count] =peakpoint_one[index_peak];
		 	Log.i(TAG, "good valleypoint start is " + String.valueOf(valley_good_point_start[valley_peak_good_count])+"peakpoint is "+String.valueOf(valley_good_peak_point[valley_peak_good_count])
						+"good valleypoint end is "+String.valueOf(valley_good_point_end[valley_peak_good_count]) );
				valley_peak_good_count++;
			}

		}

		return valleypeak_good_status;
	}
	
	/**
	 * Scans each good cycle from 3 samples after its peak up to 3 samples before its closing
	 * valley for a point no lower than its neighbours at offsets 1 and 2 on both sides. Returns
	 * true if any cycle has such a point.
	 */
	private Boolean find_valleypeak_good_twopeak()
	{
		Boolean valleypeak_good_twopeak_status = false;;

		Log.i(TAG, "valley_peak_good_count is " + String.valueOf(valley_peak_good_count) +"valley_good_peak_point size "+String.valueOf(valley_good_peak_point.length)
		+ "valley_good_point_end size is " +String.valueOf(valley_good_point_end.length));
		 
		Boolean peakstatus;
		float pointvalue,pre_pointvalue,pro_pointvalue;
		int tmp_valley_good_peak_point ,tmp_valley_good_point_end;
		
		// 在主峰与下一个谷之间查找第二个局部极大值
		for (int i=0; i< valley_peak_good_count;i++) {
				
			// If the cycle is narrower than about 6 samples, the start reaches or passes the end
			// and the scan is empty.
			tmp_valley_good_peak_point = valley_good_peak_point[i] +twopeak_filter;
			tmp_valley_good_point_end = valley_good_point_end[i] -twopeak_filter;
		  for (int j =tmp_valley_good_peak_point;j<tmp_valley_good_point_end;j++)
		  {
		  	peakstatus= false;
				// m = 0 compares the point with itself and always passes, so only offsets 1 and 2
				// decide; plateaus pass because the test uses >=.
				for (int m = 0; m < twopeak_filter; m++) {
					pointvalue = BTPusleTestActivity.pulse_data_result[j];
					pre_pointvalue = BTPusleTestActivity.pulse_data_result[j - m];
					pro_pointvalue = BTPusleTestActivity.pulse_data_result[j + m];
					if ((pointvalue >= pre_pointvalue) && (pointvalue >= pro_pointvalue)) {
						peakstatus = true;


					} else {
						peakstatus = false;
						break;
					}
				}
				if (peakstatus) {
					valleypeak_good_twopeak_status =true;
				}
			}
		}

		return valleypeak_good_twopeak_status;
	}
	
	
	/**
	 * A point counts as a peak when it is greater than or equal to every sample within 19
	 * positions on both sides, so every index on a flat top qualifies.
	 */
	private Boolean findPeak(int position) {
		Boolean peakstatus = true;
		float pointvalue,pre_pointvalue,pro_pointvalue;
		// 从当前位置比较前后peak_valley_filter个点，如果都不小于则认为是极大值
		for (int i = 0; i < peak_valley_filter; i++) {
			pointvalue = BTPusleTestActivity.pulse_data_result [position];
			pre_pointvalue = BTPusleTestActivity.pulse_data_result [position - i];
			pro_pointvalue = BTPusleTestActivity.pulse_data_result [position + i];
			if ((pointvalue >= pre_pointvalue) && (pointvalue >= pro_pointvalue)) {
				peakstatus = true;
				
				
			} else {
				peakstatus = false;
				break;
			}
		}
		
		return peakstatus;
	}
	
	/**
	 * Mirror of findPeak: a point counts as a valley when no sample within 19 positions on either
	 * side is lower.
	 */
	private Boolean findValley(int position) {
		Boolean valleystatus = true;
		float pointvalue,pre_pointvalue,pro_pointvalue;
		for (int i = 0; i < peak_valley_filter; i++) {
			pointvalue = BTPusleTestActivity.pulse_data_result [position];
			pre_pointvalue =BTPusleTestActivity.pulse_data_result [position -i];
			pro_pointvalue = BTPusleTestActivity.pulse_data_result [position +i];
			if((pointvalue<=pre_pointvalue)&&(pointvalue<=pro_pointvalue)){
				
				valleystatus = true;
			}else{
				valleystatus = false;
				break;
			}
		}
		
		return valleystatus;
	}

}
