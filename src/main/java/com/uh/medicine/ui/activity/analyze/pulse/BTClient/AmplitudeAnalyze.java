/*
 * Analyses a slice of the shared pulse sample buffer on a worker thread and reports the result
 * through a Handler. The constructor records the index range and the handler. run() marks local
 * maxima and minima over the range with a window reaching 24 samples each way, drops repeated
 * equal-valued extremes, and pairs adjacent valleys that enclose exactly one peak into cycles.
 * From those cycles it classifies the waveform by searching for a second peak after the main one,
 * and it averages peak height and cycle length. It then posts either a wave-OK message carrying a
 * Bundle or an empty bad-waveform message.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

/**
 * Started as a Thread; results are computed in run(), sent back as a Message and also left in the
 * public average and type fields.
 */
public class AmplitudeAnalyze extends Thread{

    /**
     * Raw peak and valley sample indices found in run(), sized to the range length; the counts say
     * how many slots are filled.
     */
    private int[] peakpoint;
    private int[] valleypoint;
    private int peak_data_count;
    private int valley_data_count;

    /**
     * Peak and valley indices after dropping each entry whose sample value equals the previously
     * kept one.
     */
    private int[] peakpoint_one;
    private int[] valleypoint_one;
    private int peak_data_count_one;
    private int valley_data_count_one;

    /**
     * Parallel arrays with one entry per accepted cycle: its start valley, its single enclosed
     * peak and its end valley.
     */
    private int[] valley_good_point_start;
    private int[] valley_good_peak_point;
    private int[] valley_good_point_end;

    /**
     * Starts at 0 and grows only in find_valleypeak_good; it indexes the three arrays above.
     */
    private int valley_peak_good_count;



    private int[] pusle_data_tmp;
    public String TAG = "AmplitudeAnalyze";

    public static String cameraUrl;
    private String _SystemID = "";
    private String _MSG = "";
    public int _messagetype;
    private Context _context;
    private int _start;
    private int _end;

    private int _count = 0;
    /**
     * Half-width of the findPeak/findValley window, checking offsets 0 to 24, so the shared buffer
     * must hold samples from _start-24 to _end+23.
     */
    private int peak_valley_filter = 25;
    /**
     * Used twice in find_valleypeak_good_twopeak: as the margin skipped after the main peak and
     * before the end valley, and as the second-peak test width (offsets 0 to 2).
     */
    private int twopeak_filter = 3;


    /**
     * Static, so each new instance's constructor replaces the handler that every instance posts
     * to.
     */
    public static Handler RFAlermHandler;

    public int avarage_amplitude = 0;
    public int avarage_timepoint = 0;
    public int pusle_peak_type = 0;




    public AmplitudeAnalyze(Handler RFAlermHandler,
                            Context context, int[] pulsedata, int start, int end) {
        this.RFAlermHandler = RFAlermHandler;
        this._context = context;
        this._start = start;
        this._end = end;
        // Range length; each position adds at most one peak and one valley, so arrays of this size
        // cannot overflow.
        this._count = _end - _start;

        this.pusle_data_tmp = new int[65536];
        Log.i(TAG, "PusleDataAnalyze Start :" + String.valueOf(_start) + "PusleDataAnalyze end :" + _end);
    }



    public void run() {
        int i = 0;
        peakpoint = new int[_count];
        valleypoint = new int[_count];
        peak_data_count = 0;
        valley_data_count = 0;

        peakpoint_one = new int[_count];
        valleypoint_one= new int[_count];
        peak_data_count_one = 0;
        valley_data_count_one = 0;

        // A flat stretch of equal samples can make one position both a peak and a valley, and a
        // plateau gives a run of peaks at adjacent indices.
        for (i = _start; i < _end; i++)
        {


            if (findPeak(i))
            {
                peakpoint[peak_data_count++] = i;
                Log.i(TAG, "findPeak peakpoint is " + String.valueOf(i) + "value is " + BTPusleTestActivity.pulse_data_tmp[i]);
            }

            if (findValley(i))
            {
                valleypoint[valley_data_count++] = i;
                Log.d(TAG, "findValley valleypoint is " + String.valueOf(i) + "value is " + BTPusleTestActivity.pulse_data_tmp[i]);
            }
        }

        Log.e(TAG, "PusleDataAnalyze END "
                + "peakcount" + String.valueOf(peak_data_count)
                + "valleycount" + String.valueOf(valley_data_count));
        // drop consecutive peaks of equal value
        if(peak_data_count > 1){
            // Needs at least two raw peaks, otherwise peakpoint_one stays empty. The first peak is
            // kept and each later one is compared with the last kept, e.g. values 50, 50, 62 at
            // indices 100, 101, 180 keep 100 and 180.
            peakpoint_one[peak_data_count_one++] = peakpoint[0];
            Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one - 1]) + "value is " + BTPusleTestActivity.pulse_data_tmp[peakpoint_one[peak_data_count_one - 1]]);
            for(i = 1; i < peak_data_count; i++){
                if(BTPusleTestActivity.pulse_data_tmp[peakpoint_one[peak_data_count_one - 1]] != BTPusleTestActivity.pulse_data_tmp[peakpoint[i]]){
                    peakpoint_one[peak_data_count_one++] = peakpoint[i];
                    Log.i(TAG, "peakpoint is " + String.valueOf(peakpoint_one[peak_data_count_one - 1]) + "value is " + BTPusleTestActivity.pulse_data_tmp[peakpoint_one[peak_data_count_one - 1]]);
                }
            }

        }

        // drop consecutive valleys of equal value
        if(valley_data_count > 1){
            // Same thinning for valleys; fewer than two raw valleys leaves no valley pair, so the
            // analysis reports bad.
            valleypoint_one[valley_data_count_one++] = valleypoint[0];
            Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one - 1]) + "value is " + BTPusleTestActivity.pulse_data_tmp[valleypoint_one[valley_data_count_one - 1]]);
            for(i = 1; i < valley_data_count; i++){
                if(BTPusleTestActivity.pulse_data_tmp[valleypoint_one[valley_data_count_one - 1]] != BTPusleTestActivity.pulse_data_tmp[valleypoint[i]]){
                    valleypoint_one[valley_data_count_one++] = valleypoint[i];
                    Log.i(TAG, "valleypoint is " + String.valueOf(valleypoint_one[valley_data_count_one - 1]) + "value is " + BTPusleTestActivity.pulse_data_tmp[valleypoint_one[valley_data_count_one - 1]]);
                }
            }

        }

        if(find_valleypeak_good())
        {
            int sum_amplitude = 0;
            int sum_timepoint = 0;

            // A second peak found in any cycle maps to Pusle_Peak_Type_One, otherwise
            // Pusle_Peak_Type_Two.
            if(find_valleypeak_good_twopeak()){
                pusle_peak_type = BTpusleUtil.Pusle_Peak_Type_One;
            }else{
                pusle_peak_type = BTpusleUtil.Pusle_Peak_Type_Two;
            }
            Log.e(TAG, "PusleDataAnalyze 波形OK valley_peak_good_count" + String.valueOf(valley_peak_good_count));

            // Amplitude is the peak value minus the start valley value, and duration is the
            // valley-to-valley distance in samples. The count is at least 1 here, so the divisions
            // are never by zero; integer division truncates, e.g. amplitudes 40 and 45 average to
            // 42.
            for(i=0; i< valley_peak_good_count;i++){
                sum_amplitude += BTPusleTestActivity.pulse_data_tmp[valley_good_peak_point[i]] - BTPusleTestActivity.pulse_data_tmp[valley_good_point_start[i]];
                sum_timepoint += valley_good_point_end[i] - valley_good_point_start[i];
            }
            avarage_amplitude = sum_amplitude/valley_peak_good_count;
            avarage_timepoint = sum_timepoint/valley_peak_good_count;

            Log.e(TAG, "PusleDataAnalyze 波形OK avarage_amplitude" + String.valueOf(avarage_amplitude)
                    + "avarage_timepoint" + String.valueOf(avarage_timepoint));
            Message msg = new Message();
            msg.what = BTpusleUtil.Msg_Auto_Analyze_Wave_OK;
            Bundle bundle = new Bundle();
            bundle.putInt("type", pusle_peak_type);
            bundle.putInt("startpoint",_start);
            bundle.putInt("endpoint",_end);
            bundle.putInt("amplitude",avarage_amplitude);
            bundle.putInt("timepoint",avarage_timepoint);
            // pressvalue is the raw sample at the range start.
            bundle.putInt("pressvalue",BTPusleTestActivity.pulse_data_tmp[_start]);
            msg.setData(bundle);
            RFAlermHandler.sendMessage(msg);

        }else{
            Log.e(TAG, "PusleDataAnalyze 没有有效点");
            // The bad result carries no Bundle.
            RFAlermHandler.sendEmptyMessage(BTpusleUtil.Msg_Auto_Analyze_Bad);
        }



    }

    // collects valley pairs that enclose exactly one peak
    private Boolean find_valleypeak_good(){
        int i = 0;
        int j = 0;
        Boolean valleypeak_good_status =false;

        valley_good_point_start = new int[valley_data_count_one];
        valley_good_point_end = new int[valley_data_count_one];
        valley_good_peak_point = new int[valley_data_count_one];

        // Only adjacent valley pairs are examined, giving at most valley_data_count_one - 1
        // cycles. A pair enclosing several peaks is skipped, e.g. valleys 100 and 200 with peaks
        // 150 and 170 give pointcount 2.
        for(i = 0; i < (valley_data_count_one - 1); i++){
            int pointcount = 0;
            int index_peak = 0;
            for(j = 0; j < peak_data_count_one; j++){
                if((valleypoint_one[i] < peakpoint_one[j]) && (valleypoint_one[i+1] > peakpoint_one[j])){
                    pointcount++;
                    index_peak = j;

                }
            }
            if(pointcount == 1){

                valleypeak_good_status =true;
                // index_peak holds the last matching j, which is the only match when pointcount is
                // 1.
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

    // looks for a second local peak between the main peak and the next valley
    private Boolean find_valleypeak_good_twopeak(){
        int i = 0;
        int j = 0;
        int m = 0;
        Boolean valleypeak_good_twopeak_status =false;

        Log.i(TAG, "valley_peak_good_count is " + String.valueOf(valley_peak_good_count)
                + "valley_good_peak_point size " + String.valueOf(valley_good_peak_point.length)
                + "valley_good_point_end size is " + String.valueOf(valley_good_point_end.length));
        for(i = 0; i < valley_peak_good_count; i++){

            // The search runs from three samples after the main peak up to, but not including,
            // three before the end valley, so a cycle whose end valley lies six or fewer samples
            // after its peak is not searched.
            int tmp_valley_good_peak_point = valley_good_peak_point[i] + twopeak_filter;
            int tmp_valley_good_point_end = valley_good_point_end[i] - twopeak_filter;

            for(j = tmp_valley_good_peak_point; j < tmp_valley_good_point_end ; j++)
            {
                Boolean peakstatus = false;

                float pointvalue = 0.0f;
                float pre_pointvalue = 0.0f;
                float pro_pointvalue = 0.0f;

                // j passes when it is at least both neighbours at offsets 1 and 2, since offset 0
                // compares j with itself; ties count, so a flat stretch on the falling edge also
                // matches.
                for(m = 0; m < twopeak_filter; m++)
                {

                    pointvalue = BTPusleTestActivity.pulse_data_tmp[j];

                    pre_pointvalue = BTPusleTestActivity.pulse_data_tmp[j-m];
                    pro_pointvalue = BTPusleTestActivity.pulse_data_tmp[j+m];

                    if(pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue)
                    {
                        peakstatus = true;
                    }
                    else
                    {
                        peakstatus = false;
                        break;
                    }
                }

                if (peakstatus)
                {
                    // One hit in any cycle fixes the result at true; later points in the scan
                    // cannot reset it.
                    valleypeak_good_twopeak_status = true;

                }

            }

        }
        return valleypeak_good_twopeak_status;
    }

    /**
     * True when the sample at position is greater than or equal to every sample up to 24 positions
     * on either side; ties pass, so each point of a flat top counts.
     */
    private Boolean findPeak(int position)
    {
        int i = 0;

        Boolean peakstatus = true;

        float pointvalue = 0.0f;
        float pre_pointvalue = 0.0f;
        float pro_pointvalue = 0.0f;

        for(i = 0; i < peak_valley_filter; i++)
        {

            pointvalue = BTPusleTestActivity.pulse_data_tmp[position];

            pre_pointvalue = BTPusleTestActivity.pulse_data_tmp[position - i];
            pro_pointvalue = BTPusleTestActivity.pulse_data_tmp[position + i];

            if(pointvalue >= pre_pointvalue && pointvalue >= pro_pointvalue)
            {
               peakstatus = true;
            }
            else
            {
                peakstatus = false;
                break;
            }
        }
        return peakstatus;
    }

    /**
     * Mirror of findPeak: true when the sample is less than or equal to every sample up to 24
     * positions on either side, so each point of a flat bottom counts.
     */
    private Boolean findValley(int position)
    {
        int i = 0;

        Boolean valleystatus = true;

        float pointvalue = 0.0f;
        float pre_pointvalue = 0.0f;
        float pro_pointvalue = 0.0f;

        for(i = 0; i < peak_valley_filter; i++)
        {

            pointvalue = BTPusleTestActivity.pulse_data_tmp[position];

            pre_pointvalue = BTPusleTestActivity.pulse_data_tmp[position - i];
            pro_pointvalue = BTPusleTestActivity.pulse_data_tmp[position + i];

            if(pointvalue <= pre_pointvalue && pointvalue <= pro_pointvalue)
            {
                valleystatus = true;
            }
            else
            {
                valleystatus = false;
                break;
            }
        }

        return valleystatus;
    }



}
