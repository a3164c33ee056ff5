/*
 * Copies a pulse sample array at construction, then on run scans it for local maxima and minima
 * over a fixed neighborhood and records their positions. The result goes to a Handler as an empty
 * message. Code 6 means fewer than four peaks or valleys were found. Otherwise code 4 means some
 * pair of adjacent valleys does not enclose exactly one peak, and code 5 means every pair does.
 * The Handler is a static field, so each new instance replaces the one earlier instances send to.
 */
package com.uh.medicine.thread.pusle;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.uh.medicine.entity.pusle.PulseDataEntity;

import java.util.ArrayList;

/**
 * 脉搏波形分析线程：查找波峰和波谷并检查波形是否有效
 */
public class PusleAnalyze extends Thread {
	public String TAG = "PusleDataAnalyze";
	private int _count =0;// 数据点数
	private float pusle_data_tmp[];
	private int peakpoint[];	// 波峰位置
	private int valleypoint[];	// 波谷位置
	public static Handler RFAlermHandler;  // 结果通知
	private Context _context;
	public int _messagetype;
	public static String cameraUrl;
	private ArrayList<PulseDataEntity> _pusledataanlyze ;
	private String _SystemID="";
	private String _MSG = "";
	private int peak_data_count = 0;// 波峰个数
	private int valley_data_count=0;// 波谷个数
	private int peak_valley_filter=8;// 判断峰谷时比较的邻域宽度
	/**
	 * Copies only the first datalength values, so the input must hold at least that many; later
	 * changes to the caller's array do not affect the analysis.
	 */
	public PusleAnalyze(Handler mHandler, Context context, float[] pusledataanlyze,int datalength) {
		RFAlermHandler=mHandler;
		_context=context;
		_count=datalength;
		pusle_data_tmp  = new float[datalength];
		System.arraycopy(pusledataanlyze, 0, pusle_data_tmp, 0, datalength);
		Log.i(TAG, "PusleDataAnalyze Start size"+String.valueOf(datalength));
		_pusledataanlyze = new ArrayList<PulseDataEntity>();
	}
	
	
	public void run(){
		int point=0;
		// Sized to the sample count because each scanned point adds at most one peak and one
		// valley.
		peakpoint = new int[_count];
		valleypoint = new int[_count];
		peak_data_count=0;
		valley_data_count=0;
		Log.i(TAG, "PusleDataAnalyze Start"+String.valueOf(_count));
		// 跳过两端不足邻域宽度的点
		for(point=peak_valley_filter;point<_count-peak_valley_filter;point++)
		{			
			// With width 8 and 100 samples, points 8 through 91 are checked, so every index from
			// point-7 to point+7 stays in bounds; a point on a flat run can pass both tests and be
			// recorded as a peak and a valley.
			if (findPeak(point)) 
			{
				peakpoint[peak_data_count++]=point;
			}
			if(findValley(point))
			{
				valleypoint[valley_data_count++]=point;
			}
		}
		
		// Requiring four of each leaves at least three valley-to-valley intervals for the
		// consistency check.
		if(peak_data_count>3&&valley_data_count>3)
		{
			Log.e(TAG, "PusleDataAnalyze END peakcount"+String.valueOf(peak_data_count)+"valleycount"+String.valueOf(valley_data_count));
			
			if(find_peakvalley_error())
			{
				Log.e(TAG, "PusleDataAnalyze 有坏点");
				RFAlermHandler.sendEmptyMessage(4);
			}
			else
			{
				Log.e(TAG, "PusleDataAnalyze 波形OK");
				RFAlermHandler.sendEmptyMessage(5);
			}
		}
		else
		{
			Log.e(TAG, "PusleDataAnalyze END 峰值点不够peakcount"+String.valueOf(peak_data_count)+"valleycount"+String.valueOf(valley_data_count));
			RFAlermHandler.sendEmptyMessage(6);
		}
	}
	
	// 检查相邻两个波谷之间是否恰好有一个波峰
	private Boolean find_peakvalley_error() {
		int m=0;
		int n=0;
		int pointcount=0;
		int invalible_peakvalley=0;
		Boolean peakvalley_status = false;
		for(m=0;m<valley_data_count-1;m++)
		{
			pointcount=0;
			for(n=0;n<peak_data_count;n++)
			{	
				// Comparisons are strict, so a peak at the same index as a valley is not counted
				// in either neighbouring interval.
				if((valleypoint[m]<peakpoint[n])&&(valleypoint[m+1]>peakpoint[n]))
				{
					pointcount++;
				}
			}
			// Both zero and several peaks mark the interval invalid; for example, valleys at 10
			// and 40 with peaks at 20 and 30 give a count of 2.
			if(pointcount!=1)
			{
				Log.e(TAG, "PusleDataAnalyze "+"无效波形的波谷数 点的位置"+String.valueOf(valleypoint[m]));
				invalible_peakvalley++;
			}
			
		}
		if(invalible_peakvalley>0)
		{
			peakvalley_status=true;
		}
		return peakvalley_status;
	}

	// 该点不小于前后邻域内的点即为波峰
	private Boolean findPeak(int position) {
		Boolean result =true;
		for (int i = 0; i < peak_valley_filter; i++) {
			// Iteration i = 0 compares the point with itself and always passes, so the real checks
			// cover offsets 1 through 7 on each side.
			float pointvalue = pusle_data_tmp[position];
			float pre_pointvalue = pusle_data_tmp[position-i];
			float pro_pointvalue = pusle_data_tmp[position+i];
			if(pointvalue>=pre_pointvalue&&pointvalue>=pro_pointvalue)
			{
				result =true;
			}
			else
			{
				result =false;
				break;
			}
		}
		return result;
	}
	
	
	// 该点不大于前后邻域内的点即为波谷
		private Boolean findValley(int position) {
			// Same neighborhood scan as findPeak with the comparisons reversed.
			Boolean result =true;
			for (int i = 0; i < peak_valley_filter; i++) {
				float pointvalue = pusle_data_tmp[position];
				float pre_pointvalue = pusle_data_tmp[position-i];
				float pro_pointvalue = pusle_data_tmp[position+i];
				if(pointvalue<=pre_pointvalue&&pointvalue<=pro_pointvalue)
				{
					result =true;
				}
				else
				{
					result =false;
					break;
				}
			}
			return result;
		}

}
