/*
 * Runs as a thread that classifies the pulse waveform in BTPusleTestActivity.pulse_data_tmp over
 * the sample range [start, end). run marks local peaks and valleys, removes repeats of equal
 * value, and keeps as good cycles the valley-to-valley spans that hold exactly one peak. If any
 * good cycle also has a secondary peak, analyze_pulse_shu_second classifies by main-wave height,
 * secondary-to-main ratio and rise time, then falls back to pulse rate. Otherwise
 * analyze_pulse_shu_nosecond classifies by rate and period variation. The result goes to the
 * handler as message 202 carrying "type" and "pulse_rate", or as an empty 201 when no good cycle
 * exists.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

public class PulseTypeAnalyze extends Thread {
	public String TAG = "AmplitudeAnalyze";
	private String _SystemID = "";
	private String _MSG = "";
	private int[] pusle_data_tmp;// 波型数据缓存

	/**
	 * Length of the analysed range, end minus start. It sizes the raw peak and valley buffers,
	 * since at most one entry is recorded per scanned index.
	 */
	private int _count = 0;// 脉冲波型分析用
	/**
	 * Static, so every instance sends to the handler passed to the most recently constructed one.
	 */
	public static Handler PulseTypeAnalyzeHandler;
	private Context _context;
	public int _messagetype;
	private int _start;
	private int _end;
	/**
	 * Half-width of the peak and valley test. A sample must beat every sample up to 24 positions
	 * on each side, so start must be at least 24 and end + 23 must stay inside the sample array.
	 */
	private int peak_valley_filter = 25;// 波峰波谷判断窗口
	/**
	 * Half-width for the secondary-peak test. It is also the margin kept away from the main peak
	 * and from the closing valley when searching.
	 */
	private int twopeak_filter = 5;

	private int[] valleypoint;
	/**
	 * Parallel arrays indexed by good-cycle number: opening valley, closing valley, main peak and
	 * secondary peak. The secondary peak stays 0 when none is found. valley_good_twoPeak_index
	 * lists the cycle numbers that have a secondary peak.
	 */
	private int[] valley_good_point_start;
	private int[] valley_good_point_end;
	private int[] valley_good_peak_point;
	private int[] valley_good_twoPeak_index;
	private int[] valley_good_twoPeak_point;
	/**
	 * Number of good cycles with a secondary peak. It is the divisor for all secondary-peak
	 * averages.
	 */
	private int valley_good_towPeak_count = 0;// 有效有重搏波三起点终点点数

	private int[] peakpoint;// 波峰时间点
	private int peak_data_count = 0;// 波峰数
	private int valley_data_count = 0;// 波谷数

	/**
	 * Deduplicated peak and valley positions, in increasing index order because the scan runs
	 * forward.
	 */
	private int[] peakpoint_one;
	private int[] valleypoint_one;
	private int peak_data_count_one = 0;
	private int valley_data_count_one = 0;
	/**
	 * Number of good cycles filled by find_valleypeak_good. It is the divisor for period,
	 * rise-time and main-height averages.
	 */
	private int valley_peak_good_count = 0;
	public int avarage_amplitude = 0;// 动脉压峰高平均值
	public int avarage_timepoint = 0;// 动脉压峰宽平均值

	/**
	 * Set to 1 on the secondary-peak path and 2 otherwise; it stays 0 when no good cycle is found.
	 */
	public int pusle_peak_type = 0;// 有无重搏波
	public String pusle_type = "";// 脉象类型
	public static String cameraUrl;

	/**
	 * Only records the range and handler. All analysis happens in run, so results arrive solely
	 * through the handler once the thread has been started.
	 */
	public PulseTypeAnalyze(Handler mHandler, Context context, int[] pulsedata, int start, int end) {
		this.PulseTypeAnalyzeHandler = mHandler;
		this._context = context;
		this._start = start;
		this._end = end;
		this._count = this._end - this._start;
		this.pusle_data_tmp = new int[65536];
		Log.i(TAG, "PusleDataAnalyze Start :" + String.valueOf(this._start) + "PusleDataAnalyze end :" + this._end);
	}

	@Override
	public void run() {
		peakpoint = new int[_count];
		valleypoint = new int[_count];
		peak_data_count = 0;
		valley_data_count = 0;

		peakpoint_one = new int[_count];
		valleypoint_one = new int[_count];
		peak_data_count_one = 0;
		valley_data_count_one = 0;

		// The >= and <= tests let every index on a flat stretch qualify. A sample flat across the
		// whole window counts as both a peak and a valley.
		for (int i = this._start; i < this._end; i++) {
			if (findPeak(i)) {// 判断是否为波峰
				peakpoint[peak_data_count++] = i;// 记录波峰时间点
				Log.i(TAG, "peakpoint is " + String.valueOf(i) + "value is " + (BTPusleTestActivity.pulse_data_tmp[i]));
			}
			if (findValley(i)) {// 判断是否为波谷
				valleypoint[valley_data_count++] = i;// 记录波谷时间点
				Log.d(TAG, "valleypoint is " + String.valueOf(i) + "value is " + (BTPusleTestActivity.pulse_data_tmp[i]));
			}
		}
		Log.e(TAG, "PusleDataAnalyze END peakcount" + String.valueOf(peak_data_count) + "valleycount" + String.valueOf(valley_data_count));
		// 去重
		if (peak_data_count > 1) {
			// A peak is kept only when its value differs from the last kept peak, so peaks at 300,
			// 301 and 302 all valued 40 collapse to 300. With fewer than two raw peaks nothing is
			// copied and peak_data_count_one stays 0, which leaves no good cycle later.
			peakpoint_one[peak_data_count_one++] = peakpoint[0];
			Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one - 1]) + "value is " + (BTPusleTestActivity.pulse_data_tmp[peakpoint_one[peak_data_count_one - 1]]));
			for (int i = 1; i < peak_data_count; i++) {
				if ((BTPusleTestActivity.pulse_data_tmp[peakpoint_one[peak_data_count_one - 1]]) != (BTPusleTestActivity.pulse_data_tmp[peakpoint[i]])) {
					peakpoint_one[peak_data_count_one++] = peakpoint[i];
					Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one - 1]) + "value is " + (BTPusleTestActivity.pulse_data_tmp[peakpoint_one[peak_data_count_one - 1]]));
				}
			}
		}
		if (valley_data_count > 1) {
			// Same rule for valleys. Fewer than two raw valleys gives no valley pairs and
			// therefore message 201.
			valleypoint_one[valley_data_count_one++] = valleypoint[0];
			Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one - 1]) + "value is " + (BTPusleTestActivity.pulse_data_tmp[valleypoint_one[valley_data_count_one - 1]]));
			for (int i = 1; i < valley_data_count; i++) {
				if ((BTPusleTestActivity.pulse_data_tmp[valleypoint_one[valley_data_count_one - 1]]) != (BTPusleTestActivity.pulse_data_tmp[valleypoint[i]])) {
					valleypoint_one[valley_data_count_one++] = valleypoint[i];
					Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one - 1]) + "value is " + (BTPusleTestActivity.pulse_data_tmp[valleypoint_one[valley_data_count_one - 1]]));
				}
			}
		}
		// 寻找有效峰值点
		if (find_valleypeak_good()) {// 有效点存在
			// Reached only with at least one good cycle. A true result here means at least one
			// cycle has a secondary peak, so valley_good_towPeak_count is non-zero in the
			// averages.
			if (find_valleypeak_good_twopeak()) {
				pusle_peak_type = 1;// 有重搏
				twopeak_pusle_type();
			} else {
				pusle_peak_type = 2;// 无重搏
				onepeak_pusle_type();
			}
		} else {
			Log.e(TAG, "PusleDataAnalyze 没有有效]点");
			PulseTypeAnalyzeHandler.sendEmptyMessage(201);
		}
	}

	// 无重搏脉波分析
	private void onepeak_pusle_type() {
		analyze_pulse_shu_nosecond();
	}

	private void twopeak_pusle_type() {
		analyze_pulse_shu_second();
	}

	/**
	 * Builds per-cycle measurements from the good-cycle arrays, averages them, and picks a type
	 * from shape thresholds before falling back to rate bands.
	 */
	private void analyze_pulse_shu_second() {
		long[] pulse_time = new long[valley_peak_good_count];//脉冲周期
		long[] pulse_t1 = new long[valley_peak_good_count];//脉率时间:主波升
		float[] pulse_h1 = new float[valley_peak_good_count];//脉率高度:主波高度
		float[] pulse_alpha = new float[valley_peak_good_count];//脉率夹角:α
		float[] pulse_belt = new float[valley_peak_good_count];//脉率夹角:β
		float[] pulse_theta = new float[valley_peak_good_count];//脉率夹角:θ
		float[] pulse_h4 = new float[valley_peak_good_count];//潮波高度:从波高度
		long[] pulse_t4 = new long[valley_peak_good_count];//潮波时间:从波升T4
		long[] pulse_t5 = new long[valley_peak_good_count];//脉冲周期:减去t4的长度
		float[] pulse_h4toh1 = new float[valley_peak_good_count];//潮波高:主波高
		long sum_time = 0; //计算周期平均值
		long sum_t1 = 0;
		long sum_t4 = 0;
		long sum_t5 = 0;
		float sum_h1 = 0;
		float sum_h4 = 0;
		float sum_h4toh1 = 0;
		int amplitude_tmp = 0;
		for (int k = 0; k < valley_peak_good_count; k++) {//一个循环一般是一个周期
			// Period is closing valley minus opening valley, and t1 is the rise from opening
			// valley to main peak. Both are at least 1 because the peak lies strictly between the
			// valleys.
			pulse_time[k] = valley_good_point_end[k] - valley_good_point_start[k];
			sum_time = sum_time + pulse_time[k];
			pulse_t1[k] = valley_good_peak_point[k] - valley_good_point_start[k];
			amplitude_tmp = (BTPusleTestActivity.pulse_data_tmp[valley_good_peak_point[k]] - BTPusleTestActivity.pulse_data_tmp[valley_good_point_start[k]]);
			pulse_h1[k] = Math.abs(amplitude_tmp);
			// Rise and fall angles are atan of 1000·h1 over the rise or fall time, scaled by
			// 180/3.14 into degrees. The fall time is period minus t1.
			pulse_alpha[k] = (float) (180 * Math.atan(1000 * pulse_h1[k] / pulse_t1[k]) / 3.14);
			pulse_belt[k] = (float) (180 * Math.atan(1000 * pulse_h1[k] / (pulse_time[k] - pulse_t1[k])) / 3.14);
			pulse_theta[k] = 180 - pulse_alpha[k] - pulse_belt[k];
			// A secondary point of 0 means none was found. Index 0 cannot be a real one because
			// the search starts 5 past the main peak.
			if (valley_good_twoPeak_point[k] != 0) {//没有辅峰的周期不计辅峰
				pulse_h4[k] = Math.abs(BTPusleTestActivity.pulse_data_tmp[valley_good_twoPeak_point[k]] - BTPusleTestActivity.pulse_data_tmp[valley_good_point_start[k]]);
				pulse_t4[k] = valley_good_twoPeak_point[k] - valley_good_point_start[k];
				pulse_t5[k] = pulse_time[k] - pulse_t4[k];//辅峰到周期结束
				pulse_h4toh1[k] = pulse_h4[k] / pulse_h1[k];
			}
			// Cycles without a secondary peak leave h4, t4, t5 and the ratio at 0, so they add
			// nothing to those sums.
			sum_t1 = sum_t1 + pulse_t1[k];
			sum_h1 = sum_h1 + pulse_h1[k];
			sum_h4 = sum_h4 + pulse_h4[k];
			sum_t4 = sum_t4 + pulse_t4[k];
			sum_t5 = sum_t5 + pulse_t5[k];
			sum_h4toh1 = sum_h4toh1 + pulse_h4toh1[k];
		}
		long l = sum_time / valley_peak_good_count;//计算平均周期
		long avarage_t1 = sum_t1 / valley_peak_good_count;
		// Secondary-peak averages divide by the count of cycles that have one, not by all good
		// cycles.
		long l1 = sum_t4 / valley_good_towPeak_count;
		long l2 = sum_t5 / valley_good_towPeak_count;
		float avarag_h1 = sum_h1 / valley_peak_good_count;
		float avarage_h4 = sum_h4 / valley_good_towPeak_count;
		float avarage_h4toh1 = sum_h4toh1 / valley_good_towPeak_count;
		long avarage_time = sum_time / valley_peak_good_count;
		Log.e("PulseResult分析", "avarage_time" + String.valueOf(avarage_time));

		// Rate is 4680 divided by the average period, then truncated. An average of 52 gives 90,
		// 65 gives 72, and 80 gives 58.5, which becomes 58.
		long pulse_rate_s = (long) (52 / ((double) avarage_time) * 90);//计算脉率

		Log.e("PulseResult分析", "有副波峰 脉搏数" + String.valueOf(pulse_rate_s));
		int pulse_rate= (int) pulse_rate_s;
		Log.e("PulseResult分析", "有副波峰 脉搏数" + String.valueOf(pulse_rate));
		// Example: h1 2.8, ratio 0.6 and t1 95 give 紧脉. h1 1.5 with ratio 0.7 enters the second
		// branch, matches nothing, and falls to the rate bands. 弦脉 needs h1 below 1 and a ratio
		// above 0.5.
		if (avarag_h1 < 2 && avarage_h4toh1 < 0.5) {
			pusle_type = "细脉";
		} else if (avarag_h1 >= 1) {
			if (avarag_h1 > 3 && avarage_h4toh1 < 0.3) {
				pusle_type = "洪脉";
			} else if (avarag_h1 > 2.5 && avarage_h4toh1 > 0.5 && avarage_t1 > 90) {
				pusle_type = "紧脉";
			} else if (avarag_h1 > 2.5 && avarage_time >= 600 && avarage_time <= 1000 && avarage_t1 >= 111 && avarage_t1 <= 150) {
				pusle_type = "实脉";
			}
		} else if (avarage_h4toh1 > 0.5) {
			pusle_type = "弦脉";
		}

		// Runs when no shape rule assigned a type. The bands are below 60 迟脉, 60–72 缓脉, 73–89 平脉,
		// 90–119 数脉, and 120 or more 疾脉.
		if (pusle_type == "") {
			if(pulse_rate<= 72) {
				if(pulse_rate< 60) {
					pusle_type = "迟脉";
				}else {
					pusle_type = "缓脉";
				}
			}else if(pulse_rate>= 90) {
				if (pulse_rate>= 120) {
					pusle_type = "疾脉";
				}else {
					pusle_type = "数脉";
				}
			}else {
				pusle_type = "平脉";
			}
		}

		// Reply 202 carries the type string and the integer rate in the Bundle.
		Message msg = new Message();
		msg.what = 202;
		Bundle data = new Bundle();
		data.putString("type", pusle_type);
		data.putInt("pulse_rate", pulse_rate);
		msg.setData(data);
		PulseTypeAnalyzeHandler.sendMessage(msg);
	}

	/**
	 * Same per-cycle measurements as the secondary-peak path, without the secondary wave. The type
	 * comes from rate bands plus period variation.
	 */
	private void analyze_pulse_shu_nosecond() {
		long[] pulse_time = new long[valley_peak_good_count];
		long[] pulse_time_sub = new long[valley_peak_good_count];
		long[] pulse_t1 = new long[valley_peak_good_count];
		float[] pulse_h1 = new float[valley_peak_good_count];
		float[] pulse_alpha = new float[valley_peak_good_count];
		float[] pulse_belt = new float[valley_peak_good_count];
		float[] pulse_theta = new float[valley_peak_good_count];
		long sum_time = 0; // 计算周期平均值
		int amplitude_tmp = 0;
		for (int k = 0; k < valley_peak_good_count; k++) {
			pulse_time[k] = valley_good_point_end[k] - valley_good_point_start[k];
			sum_time = sum_time + pulse_time[k];
			pulse_t1[k] = valley_good_peak_point[k] - valley_good_point_start[k];
			amplitude_tmp = (BTPusleTestActivity.pulse_data_tmp[valley_good_peak_point[k]] - BTPusleTestActivity.pulse_data_tmp[valley_good_point_start[k]]);
			pulse_h1[k] = Math.abs(amplitude_tmp);

			pulse_alpha[k] = (float) (180 * Math.atan(1000 * pulse_h1[k] / pulse_t1[k]) / 3.14);
			pulse_belt[k] = (float) (180 * Math.atan(1000 * pulse_h1[k] / (pulse_time[k] - pulse_t1[k])) /3.14);
						
			pulse_theta[k] = 180 - pulse_alpha[k] - pulse_belt[k];
			// Absolute period difference between consecutive good cycles. Those cycles need not be
			// adjacent in time when a span between them was rejected.
			if (k > 0) {//脉搏周期差计算
				pulse_time_sub[k - 1] = Math.abs(pulse_time[k] - pulse_time[k - 1]);
			}
		}
		long avarage_time = sum_time / valley_peak_good_count; //计算平均周期
		Log.e("PulseResult分析", "avarage_time" + String.valueOf(avarage_time));

		long pulse_rate_s = (long) (52 / ((double) avarage_time) * 90);//计算脉率
		Log.e("PulseResult分析", "没有副波峰 脉搏数" + String.valueOf(pulse_rate_s));
		int pulse_rate= (int) pulse_rate_s;
		Log.e("PulseResult分析", "没有副波峰 脉搏数" + String.valueOf(pulse_rate));

		if(pulse_rate<= 72) {
			if(pulse_rate< 60) {
				pusle_type = "迟脉";
			}else {
				pusle_type = "缓脉";
			}
		}else if(pulse_rate>= 90) {
			if (pulse_rate>= 120) {
				pusle_type = "疾脉";
			}else {
				pusle_type = "数脉";
			}
		}else {
			pusle_type = "平脉";
			// Only inside the 73–89 band: any consecutive good-cycle period difference above 120
			// replaces 平脉 with 涩脉. The final entry of pulse_time_sub is never filled or read.
			for (int k = 0; k < valley_peak_good_count - 1; k++) {
				if (pulse_time_sub[k] > 120) {
					pusle_type = "涩脉";
				}
			}
		}

		Message msg = new Message();
		msg.what = 202;
		Bundle data = new Bundle();
		data.putString("type", pusle_type);
		data.putInt("pulse_rate", pulse_rate);
		msg.setData(data);
		PulseTypeAnalyzeHandler.sendMessage(msg);
	}

	/**
	 * For each pair of neighbouring deduplicated valleys, counts the deduplicated peaks strictly
	 * between them and keeps the span only when exactly one is found. With valleys 100, 900 and
	 * 1700 and peaks 250, 1000 and 1100, only 100–900 is kept. Returns true if any span was kept.
	 */
	private Boolean find_valleypeak_good() {
		Boolean valleypeak_good_status = false;
		valley_good_point_start = new int[valley_data_count_one];
		valley_good_point_end = new int[valley_data_count_one];
		valley_good_peak_point = new int[valley_data_count_one];
		valley_good_twoPeak_point = new int[valley_data_count_one];
		valley_good_twoPeak_index = new int[valley_data_count_one];
		for (int i = 0; i < valley_data_count_one - 1; i++) {//相邻两个波谷之间
			int pointcount = 0;
			int index_peak = 0;
			for (int j = 0; j < peak_data_count_one; j++) {
				if (valleypoint_one[i] < peakpoint_one[j] && valleypoint_one[i + 1] > peakpoint_one[j]) {
					pointcount++;
					index_peak = j;
				}
			}
			if (pointcount == 1) {
				valleypeak_good_status = true;
				valley_good_point_start[valley_peak_good_count] = valleypoint_one[i];//保存第i个valley
				valley_good_point_end[valley_peak_good_count] = valleypoint_one[i + 1];//保存第i+1个valley
				valley_good_peak_point[valley_peak_good_count] = peakpoint_one[index_peak];//保存第index_peak个peak
				Log.i(TAG, "good valleypoint start is " + String.valueOf(valley_good_point_start[valley_peak_good_count]) + "peakpoint is "
						+ String.valueOf(valley_good_peak_point[valley_peak_good_count]) + "good valleypoint end is " + String.valueOf(valley_good_point_end[valley_peak_good_count]));
				valley_peak_good_count++;//统计计数
			}
		}
		return valleypeak_good_status;
	}

	/**
	 * For each good cycle, scans from 5 past the main peak to 5 before the closing valley for a
	 * sample at least as high as every sample within 4 positions on both sides. Returns true if
	 * any cycle has one.
	 */
	private Boolean find_valleypeak_good_twopeak() {
		Boolean valleypeak_good_twopeak_status = false;
		Boolean vallepeak_twopeak_flag = false;
		for (int i = 0; i < valley_peak_good_count; i++) {
			vallepeak_twopeak_flag = false;
			int tmp_valley_good_peak_point = valley_good_peak_point[i] + twopeak_filter;
			int tmp_valley_good_point_end = valley_good_point_end[i] - twopeak_filter;
			for (int j = tmp_valley_good_peak_point; j < tmp_valley_good_point_end; j++) {
				Boolean peakstatus = false;
				float pointvalue;
				float pre_pointvalue;
				float pro_pointvalue;
				for (int m = 0; m < twopeak_filter; m++) {
					pointvalue = BTPusleTestActivity.pulse_data_tmp[j];
					pre_pointvalue = BTPusleTestActivity.pulse_data_tmp[j - m];
					pro_pointvalue = BTPusleTestActivity.pulse_data_tmp[j + m];
					if (pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue) {
						peakstatus = true;
					} else {
						peakstatus = false;
						break;
					}
				}
				if (peakstatus == true) {
					valleypeak_good_twopeak_status = true;
					vallepeak_twopeak_flag = true;
					// Each later qualifying index overwrites the earlier one, so the cycle keeps
					// the last local maximum before its closing valley.
					valley_good_twoPeak_point[i] = j;
				}
			}
			if (vallepeak_twopeak_flag == true) {
				valley_good_twoPeak_index[valley_good_towPeak_count++] = i;
			}
		}

		return valleypeak_good_twopeak_status;
	}

	// 定义波峰测试函数
	private Boolean findPeak(int position) {
		// Offset 0 compares the sample with itself and always passes. The answer depends on
		// offsets 1 to 24, and the loop stops at the first neighbour that is higher.
		Boolean peakstatus = true;// 波峰测试
		float pointvalue;
		float pre_pointvalue;
		float pro_pointvalue;
		for (int i = 0; i < peak_valley_filter; i++) {
			pointvalue = BTPusleTestActivity.pulse_data_tmp[position];
			pre_pointvalue = BTPusleTestActivity.pulse_data_tmp[position - i];
			pro_pointvalue = BTPusleTestActivity.pulse_data_tmp[position + i];
			if (pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue) {
				peakstatus = true;
			} else {
				peakstatus = false;
				break;
			}
		}
		return peakstatus;
	}

	// 定义波谷测试函数
	private Boolean findValley(int position) {
		// Mirror of findPeak using <=. It stops at the first neighbour within 24 positions that is
		// lower.
		Boolean valleystatus = true;// 波谷测试
		float pointvalue;
		float pre_pointvalue;
		float pro_pointvalue;
		for (int i = 0; i < peak_valley_filter; i++) {
			pointvalue = BTPusleTestActivity.pulse_data_tmp[position];
			pre_pointvalue = BTPusleTestActivity.pulse_data_tmp[position - i];
			pro_pointvalue = BTPusleTestActivity.pulse_data_tmp[position + i];

			if (pointvalue <= pre_pointvalue && pointvalue <= pro_pointvalue) {
				valleystatus = true;
			} else {
				valleystatus = false;
				break;
			}
		}
		return valleystatus;
	}
}
