/*
 * Describes one pulse wave by its start, main peak and end indices into the shared
 * BtPusleAnalyzeThread.pulse_data_result array, and tests whether a second local maximum follows
 * the main peak. secondwave_cal() runs the search and, on success, sets type to 1 and leaves the
 * found index in second_valley. The indices must be set so that every point from peak+1 to end-2
 * lies inside that array.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle.utils;

import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusle.BtPusleAnalyzeThread;

public class PulseSecondWave {
    public int type=0;

    public int start=0;
    public int end=0;
    public int peak=0;
    public int second_peak=0;
    public int second_valley=0;
    public int press_value=0;
    public float pulse_theta=0;
    public float pulse_h4=0;
    public float pulse_t4=0;
    public float pulse_t5=0;
    public float pulse_h4toh1=0;

    private int peak_valley_filter=20;
    private int twopeak_filter=8;

    public PulseSecondWave( int _start,int _end,int _peak)
    {
        this.start=_start;
        this.end=_end;
        this.peak=_peak;

    }

    public int gettype()
    {
        return type;
    }


    public boolean secondwave_cal()
    {
        boolean secondwave_flag=false;

        // The search does not depend on i, so each pass repeats the same result and logs the same
        // second_valley value; type becomes 1 as soon as any point qualifies.
        for(int i=peak;i<end;i++)
        {
             if(find_valleypeak_good_twopeak())
            {
                Log.d("ContentValues", "valleypoint is "+String.valueOf((i))+"value is "+String.valueOf( BtPusleAnalyzeThread.pulse_data_result[second_valley]));
                secondwave_flag=true;
                type=1;
            }
        }

        return secondwave_flag;
    }


    // looks for a local maximum after the main peak, within twopeak_filter points on each side
    private Boolean find_valleypeak_good_twopeak()
    {
        Boolean valleypeak_good_twopeak_status=false;
        Boolean peakstatus=false;
        Boolean good_valley_status=false;

        // Candidates run from peak+8 to end-9, e.g. peak 100 and end 200 give 108 to 191; when end
        // minus peak is 16 or less there are none and the result is false.
        int tmp_valley_good_peak_point=peak+twopeak_filter;
        int tmp_valley_good_point_end=end-twopeak_filter;
        for (int j=tmp_valley_good_peak_point;j<tmp_valley_good_point_end;j++) {
            peakstatus=false;
            // m starts at 0, where the test always holds, so a point must be at least as high as
            // its 7 neighbours on each side; equal values pass, so flat tops count.
            for(int m=0;m<twopeak_filter;m++)
            {
                if((BtPusleAnalyzeThread.pulse_data_result[j]>=BtPusleAnalyzeThread.pulse_data_result[j-m])&&(BtPusleAnalyzeThread.pulse_data_result[j]>=BtPusleAnalyzeThread.pulse_data_result[j+m])) {
                    peakstatus=true;
                } else {
                    peakstatus=false;
                    break;
                }
            }
            if(peakstatus) {
                valleypeak_good_twopeak_status=true;
                good_valley_status=true;
                // There is no break, so the last qualifying point before end-8 is the one kept.
                second_valley=j;
            }


        }

        return valleypeak_good_twopeak_status;
    }








}
