/*
 * Runs on its own thread to split a stored pulse waveform into beats and label it with a pulse
 * type and rate. run() marks local peaks and valleys in the static sample buffer
 * BTPusleTestActivity.pulse_data_result between start and end, and collapses repeats of equal
 * value. It then keeps each valley-to-valley span that holds exactly one peak as a beat. If any
 * beat also holds a later local maximum, the second-peak analysis runs, otherwise the single-peak
 * one; both average per-beat timing and height, derive a rate, pick a label and post message 202
 * to the static handler. When no beat qualifies, message 201 is sent instead.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

/**
 * Field state is filled in a fixed order by run(): candidate lists, then deduplicated lists, then
 * beat arrays, then second-peak arrays; each analysis method reads what the earlier steps left, so
 * they only give meaningful results when called from run().
 */
public class PulseParaAnalyze extends Thread {
    private  int[] pusle_data_tmp;
    /**
     * Static, so the handler passed to the most recently constructed instance receives the results
     * of every instance.
     */
    public static Handler PulseTypeAnalyzeHandler=null;
    private Context _context;
    public String TAG = "AmplitudeAnalyze";
    /**
     * Half-open sample range [_start, _end) that run() scans for peaks and valleys.
     */
    private int _start=0,_end=0;
    public int _messagetype=0;
    private String _SystemID = "", _MSG = "";
    private int _count = 0;
    public static String cameraUrl;
    private int peak_data_count;
    private int valley_data_count;
    /**
     * Raw candidate indices; each scanned index adds at most one entry to each list, so arrays of
     * length _count cannot overflow.
     */
    private int[] peakpoint;
    private int[] valleypoint;
    private int peak_data_count_one;
    private int valley_data_count_one;
    /**
     * findPeak and findValley compare offsets 0 to 24 on both sides, so indices from _start-24 to
     * _end+23 must exist in the buffer or an ArrayIndexOutOfBoundsException is thrown.
     */
    private int peak_valley_filter = 25;
    /**
     * Same idea for the second-peak search: offsets 0 to 4 on each side, plus a 5-sample gap after
     * the main peak and before the beat end.
     */
    private int twopeak_filter=5;
    private int[] peakpoint_one;
    private int[] valleypoint_one;
    /**
     * Parallel beat arrays indexed 0 to valley_peak_good_count-1: start valley, end valley and the
     * single main peak between them.
     */
    private int[] valley_good_point_start;
    private int[] valley_good_point_end;
    private int[] valley_good_peak_point;
    /**
     * Per beat index, the sample of the second peak, or 0 when none was found; the second-peak
     * analysis relies on 0 meaning absent.
     */
    private int[] valley_good_twoPeak_point;
    private int[] valley_good_twoPeak_index; //以valleybase为基础的有效双峰
    private int valley_good_towPeak_count = 0;
    private int valley_peak_good_count;//以valleybase为基础的有效点
public int      avarage_amplitude = 0;
public int      avarage_timepoint = 0;
    public int      pusle_peak_type = 0;//0 no pusle; 1 single peak ;2 多峰
    /**
     * Both helpers only dispatch; run() sets pusle_peak_type before calling one of them.
     */
    private void onepeak_pusle_type() {
       analyze_pulse_shu_nosecond();

    }

    private void twopeak_pusle_type() {
       analyze_pulse_shu_second();
    }
    /**
     * Starts as the empty literal; analyze_pulse_shu_second compares it with "" to see whether a
     * shape rule set a label.
     */
    public String pusle_type = "";//脉象
    private void analyze_pulse_shu_second() {
        // One slot per beat; second-peak slots stay 0 for beats without a second peak, so those
        // beats add nothing to the second-peak sums.
        long[]  pulse_time = new long[valley_peak_good_count];
        long[]  pulse_t1 = new long[valley_peak_good_count];
        float[]  pulse_h1  = new float[valley_peak_good_count];
        float[]  pulse_alpha  = new float[valley_peak_good_count];
         float[]  pulse_belt = new float[valley_peak_good_count];
         float[]  pulse_theta = new float[valley_peak_good_count];
         float[]  pulse_h4 = new float[valley_peak_good_count];
         long[]  pulse_t4 = new long[valley_peak_good_count];
         long[]  pulse_t5 = new long[valley_peak_good_count];
         float[]  pulse_h4toh1 = new float[valley_peak_good_count];
        long  sum_time = 0,sum_t1 = 0, sum_t4 = 0, sum_t5 = 0;
        float sum_h1 = 0;
        float sum_h4 = 0;
        float sum_h4toh1 = 0;
        int    amplitude_tmp = 0;
        for(int k = 0; k < valley_peak_good_count; k++){
            // Beat length and rise time are in samples, measured from the start valley; e.g. start
            // 100, peak 130, end 160 gives pulse_time 60 and t1 30.
            pulse_time[k] = (long)(valley_good_point_end[k] - valley_good_point_start[k]);
            sum_time += pulse_time[k];
            pulse_t1[k] = (long)(valley_good_peak_point[k] - valley_good_point_start[k]);
            amplitude_tmp = BTPusleTestActivity.pulse_data_result[valley_good_peak_point[k]] - BTPusleTestActivity.pulse_data_result[valley_good_point_start[k]];
            pulse_h1[k] = (float)Math.abs(amplitude_tmp);
            // Rise and fall angles in degrees: the slope h1/t1 is scaled by 1000 and passed to
            // atan, with 3.14 used for pi; theta is what remains of 180 degrees.
            pulse_alpha[k] =(float)(180*Math.atan(1000*pulse_h1[k]/pulse_t1[k])/3.14);
            pulse_belt[k] = (float)(180*Math.atan(1000*pulse_h1[k]/(pulse_time[k] - pulse_t1[k]))/3.14);
            pulse_theta[k] =180- pulse_alpha[k] - pulse_belt[k];
            if(valley_good_twoPeak_point[k] != 0){
                pulse_h4[k] = Math.abs(BTPusleTestActivity.pulse_data_result[valley_good_twoPeak_point[k]] - BTPusleTestActivity.pulse_data_result[valley_good_point_start[k]]);
                pulse_t4[k] = (long)(valley_good_twoPeak_point[k] - valley_good_point_start[k]);
                pulse_t5[k] = (long)(pulse_time[k] - pulse_t4[k]);
                pulse_h4toh1[k] = (float)(pulse_h4[k]/pulse_h1[k]);
            }
            sum_t1 += pulse_t1[k];
            sum_h1 += pulse_h1[k];
            sum_h4 += pulse_h4[k];
            sum_t4 += pulse_t4[k];
            sum_t5 += pulse_t5[k];
            sum_h4toh1 += pulse_h4toh1[k];
        }
        // The divisor is at least 1 because this runs only after find_valleypeak_good found a
        // beat.
        long avarage_pulse_time = sum_time / valley_peak_good_count;  //ms
        long avarage_t1 = sum_t1 / valley_peak_good_count;
        // Second-peak figures are averaged only over beats that have one
        // (valley_good_towPeak_count), which is at least 1 on this path.
        long avarage_t4 = sum_t4 / valley_good_towPeak_count;
        long avarage_t5 = sum_t5 / valley_good_towPeak_count;
        float avarag_h1 = (float)sum_h1 / valley_peak_good_count;
        float avarage_h4 = (float)sum_h4 / valley_good_towPeak_count;
        float avarage_h4toh1 = (float)sum_h4toh1 / valley_good_towPeak_count;
        long avarage_time = sum_time / valley_peak_good_count;
        Log.e("PulseResult分析","avarage_time"+String.valueOf(avarage_time));
        long rate = 0;
        double temp = 0;

            // The rate is 4680 divided by the average beat length in samples, truncated: 65
            // samples gives 72, 52 gives 90. avarage_time was already truncated by long division.
            temp = ((double)52/avarage_time)*90;
            rate = (long)temp;
        Log.e("PulseResult分析","有副波峰"+" 脉搏数"+String.valueOf(rate));
        int pulse_rate = (int)rate;
        Log.e("PulseResult分析","有副波峰"+" 脉搏数"+String.valueOf(pulse_rate));

        // Shape rules are tried in order. The h1 >= 1 branch takes every remaining beat with h1 of
        // at least 1, so the last branch is reached only when h1 < 1, and there the first test has
        // already shown the ratio is at least 0.5.
        if(avarag_h1 < 2 && avarage_h4toh1 < 0.5){
            pusle_type = "细脉";
        }else if(avarag_h1 >=1){
            // Within this branch a beat can match none of the three rules, which leaves the label
            // empty for the rate fallback.
            if(avarag_h1 > 3 && avarage_h4toh1 < 0.3){
                pusle_type = "洪脉";
            }else if(avarag_h1 > 2.5 && avarage_h4toh1 > 0.5 && avarage_t1 > 90){
                pusle_type = "紧脉";
            }else if(avarag_h1 > 2.5 && avarage_time >= 600 && avarage_time <= 1000 && avarage_t1 >= 111 && avarage_t1 <= 150){
                pusle_type = "实脉";
            }
        }else if(avarage_h4toh1 > 0.5){
            pusle_type = "弦脉";
        }
        // Rate fallback when no shape rule set a label: below 60, 60 to 72, 73 to 89, 90 to 119,
        // and 120 or more each give their own label.
        if(pusle_type == ""){
            if(pulse_rate <=72){
                if(pulse_rate < 60){
                    pusle_type = "迟脉";
                }else {
                    pusle_type = "缓脉";
                }
            }else if(pulse_rate >= 90){
                if (pulse_rate >= 120){
                    pusle_type = "疾脉";
                }else{
                    pusle_type = "数脉";
                }
            }else{
                pusle_type = "平脉";
            }
        }
        // Result message: what 202, with the label, the integer rate and a combined text line
        // under "maixiang".
        Message msg = new Message();
        msg.what = 202;
        Bundle bundle = new Bundle();
        bundle.putString("type",pusle_type);
        bundle.putInt("pulse_rate",pulse_rate);
        String  maixiang = "maitype:"+pusle_type+"mairate:"+String.valueOf(pulse_rate)+"\n";
        bundle.putString("maixiang",maixiang);
        msg.setData(bundle);
        PulseTypeAnalyzeHandler.sendMessage(msg);
    }
    /**
     * Single-peak path: same period, rise and angle figures as the second-peak path, plus the gap
     * between consecutive beat lengths for a rhythm check.
     */
    private void analyze_pulse_shu_nosecond() {
        long[]  pulse_time = new long[valley_peak_good_count];
        long[]  pulse_time_sub = new long[valley_peak_good_count];
        long[]  pulse_t1 = new long[valley_peak_good_count];
        float[]  pulse_h1  = new float[valley_peak_good_count];
        float[]  pulse_alpha  = new float[valley_peak_good_count];
        float[]  pulse_belt = new float[valley_peak_good_count];
        float[]  pulse_theta = new float[valley_peak_good_count];
        long  sum_time = 0;
        int    amplitude_tmp = 0;
        for(int i = 0; i < valley_peak_good_count; i++){
            pulse_time[i] = (long)(valley_good_point_end[i] - valley_good_point_start[i]);
            sum_time += pulse_time[i];
            pulse_t1[i] = (long)(valley_good_peak_point[i] - valley_good_point_start[i]);
            amplitude_tmp = BTPusleTestActivity.pulse_data_result[valley_good_peak_point[i]] - BTPusleTestActivity.pulse_data_result[valley_good_point_start[i]];
            pulse_h1[i] = (float)Math.abs(amplitude_tmp);
            pulse_alpha[i] =(float)(180*Math.atan(1000*pulse_h1[i]/pulse_t1[i])/3.14);
            pulse_belt[i] = (float)(180*Math.atan(1000*pulse_h1[i]/(pulse_time[i] - pulse_t1[i]))/3.14);
            pulse_theta[i] =180- pulse_alpha[i] - pulse_belt[i];
            // pulse_time_sub[i-1] holds the absolute difference between the lengths of beat i and
            // beat i-1, so only the first valley_peak_good_count-1 entries are filled.
            if(i > 0){
                pulse_time_sub[i-1] = (long)Math.abs(pulse_time[i] - pulse_time[i - 1]);
            }
        }
                long     avarage_time = sum_time / valley_peak_good_count;
        Log.e("PulseResult分析","avarage_time"+String.valueOf(avarage_time));
        long rate = 0;
        double temp = 0;


        temp = ((double)52/avarage_time)*90;
        rate = (long)temp;
        Log.e("PulseResult分析","没有副波峰"+" 脉搏数"+String.valueOf(rate));
        int pulse_rate = (int)rate;
        Log.e("PulseResult分析","没有副波峰"+" 脉搏数"+String.valueOf(pulse_rate));

        // Only the rate bands decide the label here, using the same bounds as the fallback in
        // analyze_pulse_shu_second.
        if(pulse_rate <=72){
            if(pulse_rate < 60){
                pusle_type = "迟脉";
            }else{
                pusle_type = "缓脉";
            }
        }else if(pulse_rate >= 90){
            if (pulse_rate >= 120){
                pusle_type = "疾脉";
            }else{
                pusle_type = "数脉";
            }
        }else{
            pusle_type = "平脉";
            // In the 73 to 89 band, any pair of neighbouring beats whose lengths differ by more
            // than 120 samples switches the label; e.g. lengths 60 and 190 differ by 130.
            for(int k = 0; k < valley_peak_good_count -1;k++){
                if(pulse_time_sub[k] > 120){
                    pusle_type = "涩脉";
                }
            }
        }
        Message msg = new Message();
        msg.what = 202;
        Bundle bundle = new Bundle();
        bundle.putString("type",pusle_type);
        bundle.putInt("pulse_rate",pulse_rate);
        String  maixiang = "maitype:"+pusle_type+"mairate:"+String.valueOf(pulse_rate)+"\n";
        bundle.putString("maixiang",maixiang);
        msg.setData(bundle);
        PulseTypeAnalyzeHandler.sendMessage(msg);
    }
    /**
     * Records the handler, context and range; run() reads its samples from the static
     * BTPusleTestActivity buffer, and _count sizes the candidate arrays.
     */
    public PulseParaAnalyze(Handler mHandler, Context context, int[] pulsedata, int start, int end) {
        PulseTypeAnalyzeHandler = mHandler;
        this._context = context;
        _start=start;
        _end=end;
        this._count = _end - _start;
        this.pusle_data_tmp = new int[65536];
        Log.i(TAG,"PusleDataAnalyze Start :"+String.valueOf(_start)+"PusleDataAnalyze end :"+_end);
    }

    @Override
    public void run() {
        // Fresh arrays on each run, and the counts restart at 0.
        peakpoint  = new int[_count];
        valleypoint  = new int[_count];
        peak_data_count=0;
        valley_data_count=0;
        peakpoint_one  = new int[_count];
        valleypoint_one  = new int[_count];
        peak_data_count_one=0;
        valley_data_count_one=0;
        // Every index in range is tested both as peak and as valley; a flat stretch wider than the
        // window can put the same index in both lists.
        for (int i=_start;i<_end;i++)
        {
            if(findPeak(i))
            {
                peakpoint[peak_data_count++]=i;
                Log.i(TAG,"peakpoint is "+ String.valueOf(i)+"value is "+ BTPusleTestActivity.pulse_data_result[i]);
            }
            if(findValley(i))
            {
                valleypoint[valley_data_count++]=i;
                Log.d(TAG,"valleypoint is "+ String.valueOf(i)+"value is "+ BTPusleTestActivity.pulse_data_result[i]);
            }
        }
        Log.e(TAG,"PusleDataAnalyze END peakcount"+String.valueOf(peak_data_count)+"valleycount"+String.valueOf(valley_data_count));
        //FIND peakpoint
        if(peak_data_count>1) {
            peakpoint_one[peak_data_count_one++] = peakpoint[0];
            Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one-1]) + "value is " + BTPusleTestActivity.pulse_data_result[peakpoint_one[peak_data_count_one-1]]);
            for (int i = 1; i < peak_data_count; i++) {
                if (BTPusleTestActivity.pulse_data_result[peakpoint_one[peak_data_count_one - 1]] != BTPusleTestActivity.pulse_data_result[peakpoint[i]]) {
                    peakpoint_one[peak_data_count_one++] = peakpoint[i];
                    Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one-1]) + "value is " + BTPusleTestActivity.pulse_data_result[peakpoint_one[peak_data_count_one-1]]);
                }
            }
        }
        //FIND valleypoint
        if(valley_data_count>1) {
            valleypoint_one[valley_data_count_one++] = valleypoint[0];
            Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one-1]) + "value is " + BTPusleTestActivity.pulse_data_result[valleypoint_one[valley_data_count_one-1]]);
            for (int i = 1; i < valley_data_count; i++) {
                if (BTPusleTestActivity.pulse_data_result[valleypoint_one[valley_data_count_one - 1]] != BTPusleTestActivity.pulse_data_result[valleypoint[i]]) {
                    valleypoint_one[valley_data_count_one++] = valleypoint[i];
                    Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one-1]) + "value is " + BTPusleTestActivity.pulse_data_result[valleypoint_one[valley_data_count_one-1]]);
                }
            }
        }
        //FIND valley 有效点
        if(find_valleypeak_good())  {
           if(find_valleypeak_good_twopeak()){
                pusle_peak_type = 2;
               twopeak_pusle_type();
            }else{
               pusle_peak_type  = 1;
               onepeak_pusle_type();
           }
        }else{
            Log.e(TAG, "PusleDataAnalyze 没有有效]点");
            // Message 201 carries no data and signals that no valley pair enclosed exactly one
            // peak.
            PulseTypeAnalyzeHandler.sendEmptyMessage(201);
        }
    }

    /**
     * Walks each pair of neighbouring valleys and counts the kept peaks strictly between them;
     * only a pair with exactly one peak becomes a beat. E.g. valleys 100 and 160 with one peak at
     * 130 give a beat, while zero or two peaks between them drop the pair. valley_peak_good_count
     * is not reset here, so this expects one call per instance.
     */
    private Boolean find_valleypeak_good() {
        Boolean valleypeak_good_status = false;
        int  pointcount = 0, index_peak = 0;
        // Sized by valley count, since n valleys yield at most n-1 beats.
        valley_good_point_start = new int[valley_data_count_one];
        valley_good_point_end = new int[valley_data_count_one];
        valley_good_peak_point = new int[valley_data_count_one];
        valley_good_twoPeak_point = new int[valley_data_count_one];
        valley_good_twoPeak_index = new int[valley_data_count_one];
        for(int i = 0; i < valley_data_count_one - 1; i++){
            pointcount = 0;
            index_peak = 0;
            for (int j = 0; j < peak_data_count_one;j++)
            {
                if(valleypoint_one[i] < peakpoint_one[j] && valleypoint_one[i+1] > peakpoint_one[j]){
                    pointcount++;
                    index_peak = j;
                }
            }
            if(pointcount == 1){
                valleypeak_good_status = true;
                valley_good_point_start[valley_peak_good_count] = valleypoint_one[i];
                valley_good_point_end[valley_peak_good_count] = valleypoint_one[i+1];
                valley_good_peak_point[valley_peak_good_count] = peakpoint_one[index_peak];
                Log.i(TAG, "good valleypoint start is " + String.valueOf(valley_good_point_start[valley_peak_good_count])+"peakpoint is " + String.valueOf(valley_good_peak_point[valley_peak_good_count])+"good valleypoint end is " + String.valueOf(valley_good_point_end[valley_peak_good_count]));
                valley_peak_good_count++;
            }
        }
        return valleypeak_good_status;
    }
    /**
     * For each beat, scans from peak+5 up to end-5 (exclusive) for a sample no lower than its
     * neighbours up to 4 positions away. If several qualify, the last one overwrites
     * valley_good_twoPeak_point, and each beat with a match is listed in
     * valley_good_twoPeak_index. E.g. peak 130 and end 160 scan j = 135 to 154.
     */
    private Boolean find_valleypeak_good_twopeak()   {
        Boolean valleypeak_good_twopeak_status = false;
        Boolean vallepeak_twopeak_flag = false;
        Boolean peakstatus = false;
        for (int i = 0; i < valley_peak_good_count ; i++) {
            vallepeak_twopeak_flag = false;
            int    tmp_valley_good_peak_point = valley_good_peak_point[i] + twopeak_filter;
            int    tmp_valley_good_point_end = valley_good_point_end[i] -  twopeak_filter;
            for (int j = tmp_valley_good_peak_point; j < tmp_valley_good_point_end;j++)
            {
                peakstatus = false;
                // m = 0 compares the sample with itself and always passes; the loop stops at the
                // first neighbour that is higher.
                for (int m = 0;m < twopeak_filter;m++)
                {
                    float pointvalue = BTPusleTestActivity.pulse_data_result[j];
                    float pre_pointvalue = BTPusleTestActivity.pulse_data_result[j-m];
                    float pro_pointvalue = BTPusleTestActivity.pulse_data_result[j+m];
                    if(pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue){
                        peakstatus = true;
                    }else{
                        peakstatus = false;
                        break;
                    }
                }
                if(peakstatus ){
                    valleypeak_good_twopeak_status = true;
                    vallepeak_twopeak_flag  = true;
                    valley_good_twoPeak_point[i] = j;
                }
            }
            if(vallepeak_twopeak_flag){
                valley_good_twoPeak_index[valley_good_towPeak_count++] = i;
            }
        }
        return valleypeak_good_twopeak_status;
    }

    /**
     * True when no sample within 24 positions on either side is higher. Ties count as peaks, so
     * plateaus give several adjacent candidates, which run() later collapses.
     */
    private Boolean findPeak(int position) {
        Boolean peakstatus = true;
        for (int i = 0;i < peak_valley_filter;i++)
        {
            float pointvalue = BTPusleTestActivity.pulse_data_result[position];
            float pre_pointvalue = BTPusleTestActivity.pulse_data_result[position-i];
            float pro_pointvalue = BTPusleTestActivity.pulse_data_result[position+i];
            if(pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue){
                peakstatus = true;
            }else{
                peakstatus = false;
                break;
            }
        }
        return peakstatus;
    }
    /**
     * Mirror of findPeak: true when no sample within 24 positions is lower, with ties allowed.
     */
    private Boolean findValley(int position) {
        Boolean valleystatus = true;
        for (int i = 0;i < peak_valley_filter;i++)
        {
            float pointvalue = BTPusleTestActivity.pulse_data_result[position];
            float pre_pointvalue = BTPusleTestActivity.pulse_data_result[position-i];
            float pro_pointvalue = BTPusleTestActivity.pulse_data_result[position+i];
            if(pointvalue  <= pre_pointvalue  && pointvalue <= pro_pointvalue){
                valleystatus = true;
            }else{
                valleystatus = false;
                break;
            }
        }
        return valleystatus;
    }
}
