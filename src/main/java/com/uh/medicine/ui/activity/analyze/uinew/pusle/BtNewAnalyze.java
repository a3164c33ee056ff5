/*
 * Finds the pulse waves in one window of samples and reports their shape. It copies the samples,
 * then scans each index in [_start, _end) for local maxima and minima. Runs of neighbouring hits
 * are collapsed, and the raw and collapsed positions are posted to the handler as message 207. It
 * then drops peaks and valleys that repeat the last kept value and keeps each pair of consecutive
 * valleys that holds exactly one peak as a complete wave. From those waves it posts the average
 * height and duration as message 202, or sends an empty 201 when no complete wave exists. All
 * working arrays are instance fields filled inside run() and read by the private helpers, so
 * find_valleypeak_good must run before find_valleypeak_good_twopeak.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class BtNewAnalyze extends Thread {

    /**
     * Static, so each constructor call replaces it, and every running instance posts to the
     * handler passed most recently.
     */
    public static Handler RFAlermHandler;
    public String TAG = "AmplitudeAnalyze";
    public static String cameraUrl;
    private       String _SystemID       = "";
    private       String _MSG            = "";
    private       int    _count          = 0;
    public int _messagetype;
    // 存储脉冲数据的数组
    private int[] pulse_data_result;

    private Context _context;
    private int[] peakpoint;
    private int   peak_data_count;

    private int[] valleypoint;
    private int[] peak_data;

    private int[] valley_data;
    private int   valley_data_count;

    private int[] peakpoint_one;
    private int[] valleypoint_one;
    private int   peak_data_count_one;
    private int   valley_data_count_one;

    private int    _start;
    private int    _end;
    /**
     * Half-width of the neighbourhood used by findPeak and findValley: a point must beat the
     * points up to 19 samples on each side.
     */
    private int    peak_valley_filter  = 20;//峰谷过滤阀值
    /**
     * Half-width used when searching for a second peak: the search skips 3 samples after the main
     * peak and before the closing valley, and compares 2 neighbours on each side.
     */
    private int    twopeak_filter      = 3;//单双峰滤波阀值
    private int[]  peakpoint_filter    = new int[20];
    private int    peak_data_filter_count;
    private int    valley_data_filter_count;
    private int[]  valleypoint_filter  = new int[20];
    /**
     * Filled by run() once complete waves are found; until then it stays 0.
     */
    public  int    avarage_amplitude   = 0;
    public  int    avarage_timepoint   = 0;
    /**
     * Set to 1 when any complete wave contains a second local maximum after its peak, otherwise 2.
     */
    public  int    pusle_peak_type     = 0;
    public  float pusle_basetime     = 0;
    /**
     * These three arrays run in parallel and are indexed by valley_peak_good_count: entry k holds
     * the opening valley, closing valley and single peak of the k-th complete wave.
     */
    private int[]  valley_good_point_start;
    private int[]  valley_good_point_end;
    private int[]  valley_good_peak_point;
    private int[]  pusle_data_tmp;
    private int    valley_peak_good_count;

    /**
     * construction function for pusle data init
     *
     * @param mHandler   Handler
     * @param context    Context
     * @param pulsedata  int[]
     * @param start      int
     * @param end        int
     * @param basetime   float
     */
    public BtNewAnalyze(Handler mHandler,
                      Context context, int[] pulsedata,
                      int start, int end, float basetime) {
        RFAlermHandler = mHandler;
        _context = context;
        _start = start;
        _end = end;
        _count = _end - _start;
        // The fixed 65536-slot buffer needs end <= 65536 and pulsedata.length >= end, or arraycopy
        // throws. Slots at and past end stay 0, and the neighbour checks can read them near the
        // end of the window.
        pulse_data_result = new int[65536];
        System.arraycopy(pulsedata, 0, pulse_data_result, 0, end);
        pusle_basetime = basetime;
        Log.i(TAG, "PusleDataAnalyze Start :" + String.valueOf(_start)
                   + "PusleDataAnalyze end :" + _end);
    }

    @Override
    public void run() {
        // If end < start, _count is clamped to 0 so that the array allocations below do not throw;
        // the scan loop then does nothing.
        if (_count < 0) {
            _count = 0;
        }
        peakpoint = new int[_count];
        valleypoint = new int[_count];
        peakpoint_filter = new int[_count];
        valleypoint_filter = new int[_count];
        peak_data_count = 0;
        valley_data_count = 0;
        peakpoint_one = new int[_count];
        valleypoint_one = new int[_count];
        peak_data_count_one = 0;
        valley_data_count_one = 0;
        //峰谷判断处理
        for (int i = _start; i < _end; i++) {
            if (findPeak(i)) {
                peakpoint[peak_data_count++] = i;
                Log.i(TAG, "findPeak peakpoint is " + String.valueOf(i) + "value is " + pulse_data_result[i]);
            }
            if (findValley(i)) {
                valleypoint[valley_data_count++] = i;
                Log.d(TAG, "findValley valleypoint is " + String.valueOf(i) + "value is " + pulse_data_result[i]);
            }
        }
        //峰滤波
        int tmp_data_a = 0;
        int tmp_data_b = 0;
        String str_peak = "";
        String str_peak_filter = "";
        int peak_output_flag = 1  ;//滤波输出的标志位
        // Keeps an index only when the next detected peak is not directly adjacent, so a run keeps
        // its last index. The loop stops one short, so the final entry is compared but never
        // stored. For example, 100,101,102,150 yields just 102.
        for (int j = 0; j < peak_data_count - 1; j++) {
            tmp_data_a = peakpoint[j];
            tmp_data_b = peakpoint[j + 1];
            str_peak = str_peak + String.valueOf(tmp_data_a) + "#";
            // 连续采集的值判定为同峰
            if ((tmp_data_b - tmp_data_a) != 1) {
                peakpoint_filter[peak_output_flag-1] = tmp_data_a;
                str_peak_filter = str_peak_filter + String.valueOf(tmp_data_a) + "$";
                peak_output_flag++;
            }
        }
        str_peak = str_peak + "\n";
        str_peak_filter = str_peak_filter + "\n";
        // peak_output_flag starts at 1 and is increased once per stored peak, so the stored count
        // is flag - 1.
        peak_data_filter_count = peak_output_flag-1;
        //峰数据赋值
        peak_data = new int[peak_data_filter_count];
        for (int j = 0; j < peak_data_filter_count; j++) {
            peak_data[j] = peakpoint_filter[j];
        }
        //谷滤波
        String str_valley = "";
        String str_valley_filter = "";
        int valley_output_flag = 1  ;//滤波输出的标志位
        for (int j = 0; j < valley_data_count - 1; j++) {
            tmp_data_a = valleypoint[j];
            tmp_data_b = valleypoint[j + 1];
            str_valley = str_valley + String.valueOf(tmp_data_a) + "#";
            // 连续采集的值判定为同谷
            if ((tmp_data_b - tmp_data_a) != 2 && (tmp_data_b - tmp_data_a) != 1) {
                valleypoint_filter[valley_output_flag-1] = tmp_data_a;
                str_valley_filter = str_valley_filter + String.valueOf(tmp_data_a) + "$";
                valley_output_flag++;
            }
        }
        valley_data_filter_count = valley_output_flag-1;
        //谷数据赋值
        valley_data = new int[valley_data_filter_count];
        for (int j = 0; j < valley_data_filter_count; j++) {
            valley_data[j] = valleypoint_filter[j];
        }
        str_valley = str_valley + "\n";
        str_valley_filter = str_valley_filter + "\n";
        //发送所有通过阀值过滤后的峰值
        Message peak_value = new Message();
        peak_value.what = 207;
        Bundle peak_data_send = new Bundle();
        peak_data_send.putString("peak", str_peak);
        peak_data_send.putString("peak_filter", str_peak_filter);
        peak_data_send.putString("valley", str_valley);
        peak_data_send.putString("valley_filter", str_valley_filter);
        peak_data_send.putIntArray("peak_data", peak_data);
        peak_data_send.putInt("peak_data_count",peak_data_filter_count);
        peak_data_send.putIntArray("valley_data", valley_data);
        peak_data_send.putInt("valley_data_count",valley_data_filter_count);

        peak_value.setData(peak_data_send);
        RFAlermHandler.sendMessage(peak_value);
        Log.e(TAG, "PusleDataAnalyze END peakcount"
                   + String.valueOf(peak_data_count) + "valleycount" + String.valueOf(valley_data_count));
        //峰点滤波
        if (peak_data_count > 1){
            //第一个峰值直接赋值
            peakpoint_one[peak_data_count_one++] = peakpoint[0];
            Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one-1])
                       + "value is " + pulse_data_result[peakpoint_one[peak_data_count_one-1]]);
            // The second filter works on the raw peak list, not on peak_data. It keeps a peak only
            // when its sample value differs from the value of the last kept peak, so a plateau
            // keeps only its first index. It runs only with at least two raw peaks; otherwise
            // peakpoint_one stays empty.
            for (int i = 1; i < peak_data_count; i++) {
                if (pulse_data_result[peakpoint_one[peak_data_count_one-1]] != pulse_data_result[peakpoint[i]]) {
                    peakpoint_one[peak_data_count_one++] = peakpoint[i];
                    Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one-1])
                               + "value is " + pulse_data_result[peakpoint_one[peak_data_count_one-1]]);
                }
            }
        }
        //谷点滤波
        if (valley_data_count > 1){
            //第一个谷值直接赋值
            valleypoint_one[valley_data_count_one++] = valleypoint[0];
            Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one-1])
                       + "value is " + pulse_data_result[valleypoint_one[valley_data_count_one-1]]);
            // Same value filter for valleys: a valley is kept only if its sample value differs
            // from that of the last kept valley.
            for (int i = 1; i < valley_data_count; i++) {
                if (pulse_data_result[valleypoint_one[valley_data_count_one-1]] != pulse_data_result[valleypoint[i]]) {
                    valleypoint_one[valley_data_count_one++] = valleypoint[i];
                    Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one-1])
                               + "value is " + pulse_data_result[valleypoint_one[valley_data_count_one-1]]);
                }
            }
        }
        //峰谷组合
        int sum_amplitude = 0;
        int sum_timepoint = 0;
        // Only true when at least one complete wave was found, so valley_peak_good_count is at
        // least 1 and the divisions below cannot divide by zero.
        if (find_valleypeak_good()) {
            if (find_valleypeak_good_twopeak()) {
                pusle_peak_type = 1;
            } else {
                pusle_peak_type = 2;
            }

            Log.e(TAG, "PusleDataAnalyze 波形OK valley_peak_good_count" + String.valueOf(valley_peak_good_count));
            //将滤波后的峰谷点均值发送过去
            for (int i = 0; i < valley_peak_good_count; i++) {
                // Amplitude is the peak sample minus the opening valley sample, and duration is
                // the valley-to-valley distance in samples. Two waves of height 300 and 320
                // lasting 80 and 84 samples average to 310 and 82; integer division truncates.
                sum_amplitude = sum_amplitude + (pulse_data_result[valley_good_peak_point[i]] - pulse_data_result[valley_good_point_start[i]]);
                sum_timepoint = sum_timepoint + (valley_good_point_end[i] - valley_good_point_start[i]);
            }
            avarage_amplitude = sum_amplitude / valley_peak_good_count;
            avarage_timepoint = sum_timepoint / valley_peak_good_count;
            Log.e(TAG, "PusleDataAnalyze 波形OK avarage_amplitude" + String.valueOf(avarage_amplitude) + "avarage_timepoint" + String.valueOf(avarage_timepoint));
            Message pusle_result = new Message();
            pusle_result.what = 202;
            Bundle pusle_data_send = new Bundle();
            pusle_data_send.putInt("type", pusle_peak_type);
            pusle_data_send.putInt("startpoint", _start);
            pusle_data_send.putInt("endpoint", _end);
            pusle_data_send.putInt("amplitude", avarage_amplitude);
            pusle_data_send.putInt("timepoint", avarage_timepoint);
            // The first sample of the window is reported as the press value.
            pusle_data_send.putInt("pressvalue", pulse_data_result[_start]);
            pusle_result.setData(pusle_data_send);
            RFAlermHandler.sendMessage(pusle_result);
        } else {
            Log.e(TAG, "PusleDataAnalyze 没有有效点");
            RFAlermHandler.sendEmptyMessage(201);
        }

    }

    /**
     * 查找两个相邻谷点之间只有一个峰点的完整波
     *
     * @return Boolean
     */
    private Boolean find_valleypeak_good() {
        Boolean valleypeak_good_status = false;
        valley_good_point_start = new int[valley_data_count_one];
        valley_good_point_end = new int[valley_data_count_one];
        valley_good_peak_point = new int[valley_data_count_one];
        // Checks each consecutive pair of filtered valleys (i, i+1) and counts the filtered peaks
        // strictly between them. Only a pair that holds exactly one peak is recorded. With n
        // valleys there are at most n - 1 pairs, so the arrays sized n always have room.
        for (int i = 0; i < valley_data_count_one - 1; i++) {
            int count = 0;
            int index_peak = 0;
            for (int j = 0; j < peak_data_count_one; j++) {
                if ((valleypoint_one[i] < peakpoint_one[j]) && (valleypoint_one[i + 1] > peakpoint_one[j])) {
                    count++;
                    index_peak = j;
                }
            }
            // When two or more peaks fall between the valleys the pair is skipped, and index_peak
            // is used only when count is exactly 1.
            if (count == 1) {
                valleypeak_good_status = true;
                valley_good_point_start[valley_peak_good_count] = valleypoint_one[i];
                valley_good_point_end[valley_peak_good_count] = valleypoint_one[i + 1];
                valley_good_peak_point[valley_peak_good_count] = peakpoint_one[index_peak];
                Log.i(TAG, "good valleypoint start is " + String.valueOf(valley_good_point_start[valley_peak_good_count])
                           + "peakpoint is " + String.valueOf(valley_good_peak_point[valley_peak_good_count])
                           + "good valleypoint end is " + String.valueOf(valley_good_point_end[valley_peak_good_count]));
                valley_peak_good_count++;
            }
        }
        return valleypeak_good_status;
    }

    /**
     * 在峰点之后到谷点之前查找是否存在第二个峰
     *
     * @return Boolean
     */
    private Boolean find_valleypeak_good_twopeak() {
        Boolean valleypeak_good_twopeak_status = false;
        Log.i(TAG, "valley_peak_good_count is " + String.valueOf(valley_peak_good_count)
                   + "valley_good_peak_point size " + String.valueOf(valley_good_peak_point.length)
                   + "valley_good_point_end size is " + String.valueOf(valley_good_point_end.length));
        for (int i = 0; i < valley_peak_good_count; i++) {
            // The scan window is (peak + 3, end - 3). A wave shorter than that leaves it empty,
            // and nothing is tested for that wave.
            int tmp_valley_good_peak_point = valley_good_peak_point[i] + twopeak_filter;
            int tmp_valley_good_point_end = valley_good_point_end[i] - twopeak_filter;
            for (int j = tmp_valley_good_peak_point; j < tmp_valley_good_point_end; j++) {
                float pointvalue = 0;
                float pre_pointvalue = 0;
                float pro_pointvalue = 0;
                Boolean peakstatus = false;
                // j counts as a local maximum when it is >= the samples at offsets 0 to 2 on both
                // sides; offset 0 compares the point with itself. One such j in any wave makes the
                // whole result true.
                for (int t = 0; t < twopeak_filter; t++) {
                    pointvalue = pulse_data_result[j];
                    pre_pointvalue = pulse_data_result[j - t];
                    pro_pointvalue = pulse_data_result[j + t];
                    if (pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue) {
                        peakstatus = true;
                    } else {
                        peakstatus = false;
                        break;
                    }
                }
                if (peakstatus) {
                    valleypeak_good_twopeak_status = true;
                }
            }
        }
        return valleypeak_good_twopeak_status;
    }

    /**
     * first find peak
     *
     * @param position int
     * @return Boolean
     */
    private Boolean findPeak(int position) {
        float pointvalue;
        float pre_pointvalue;
        float pro_pointvalue;
        Boolean peakstatus = true;
        int filter_count = peak_valley_filter;
        // Shrinking the window to position keeps position - i from going negative. At position 0
        // the loop runs zero times, so index 0 counts as both a peak and a valley.
        if (position < peak_valley_filter) {
            filter_count = position;
        }
        // A tie with a neighbour still passes, so flat tops qualify; the first neighbour that is
        // larger ends the test with false.
        for (int i = 0; i < filter_count; i++) {
            pointvalue = pulse_data_result[position];
            pre_pointvalue = pulse_data_result[(position - i)];
            pro_pointvalue = pulse_data_result[(position + i)];
            if (pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue) {
                peakstatus = true;
            } else {
                peakstatus = false;
                break;
            }
        }
        return peakstatus;
    }

    /**
     * 找谷点
     *
     * @param position int
     * @return Boolean
     */
    private Boolean findValley(int position) {
        float pointvalue;
        float pre_pointvalue;
        float pro_pointvalue;
        Boolean valleystatus = true;
        // Mirror of findPeak with <=: a point is a valley when no sample within the window on
        // either side is lower.
        int filter_count = peak_valley_filter;
        if (position < peak_valley_filter) {
            filter_count = position;
        }
        for (int i = 0; i < filter_count; i++) {
            pointvalue = pulse_data_result[position];
            pre_pointvalue = pulse_data_result[(position - i)];
            pro_pointvalue = pulse_data_result[(position + i)];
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
