/*
 * Computes shape parameters for one pulse beat: period, rise time, main-wave height, pulsation
 * area and a peak angle. It reads samples from the static array
 * BTPusleTestActivity.pulse_data_result at the start, end and peak indices given to the
 * constructor. maipara must be called after that array is filled, and it leaves its results in the
 * public fields.
 */
package com.uh.medicine.ui.activity.analyze.pulse.BTClient;

import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusleui.BTPusleTestActivity;

public class MaiWave {
    // 原始脉形位置
    public int start = 0;
    public int end = 0;
    public int peak = 0;

    // 周期
    public float t = 0;
    // 主升支
    public float t1 = 0;
    // 主波高度
    public float h1 = 0;
    public float B = 0;
    // 搏动面积
    public long S = 0;
    // 2/3单位脉高时间轴法
    public double alpha = 0;

    public MaiWave(int _start ,int _end,int _peak)
    {

        start = _start;
        end  = _end;
        peak = _peak;

    }

    public  void  maipara()
    {

        // All three indices, and every index between start and end, must lie inside the shared
        // array.
        int vamp_start = BTPusleTestActivity.pulse_data_result[start];
        int vamp_end = BTPusleTestActivity.pulse_data_result[end];
        int vamp_peak = BTPusleTestActivity.pulse_data_result[peak];

        int time_start =   start;
        int time_end =  end;
        int time_peak =  peak;

        // 单位转换系数
        float timer = (float) 0.012820513;

        // 周期T
        t = (time_end - time_start) * timer;
        // 主升支
        t1 = (time_peak - time_start) * timer;

        // 按照主升支与起点的时间加权平均
        int value_amend = (int) (((float)t1/(float)t)*(vamp_start-vamp_end));
        value_amend = value_amend <0 ?0:value_amend ;
        h1 = (int) (value_amend+(vamp_peak-vamp_start));

        // Using the lower endpoint as baseline keeps every term of the area sum relative to the
        // same floor. S sums samples from start to end inclusive.
        int  base_value =  vamp_start < vamp_end ? vamp_start:vamp_end ;
        // 面积
        S = 0;
        for (int i = start; i <=end; i++) {
            int pusle_value =  BTPusleTestActivity.pulse_data_result[i] - base_value;
            S+=pusle_value;
        }

        int peak_value =  vamp_peak-vamp_start;
        int alph_up_index = 0;
        int alph_down_index = 0;
        float rate_pulse_2_peak = 0;
        float rate_pulse_2_peak_last = 0;
        // up 2/3峰值点
        for (int i = start; i <peak; i++) {
            int pulse_value =  BTPusleTestActivity.pulse_data_result[i] -vamp_start;
            rate_pulse_2_peak_last = rate_pulse_2_peak;
            rate_pulse_2_peak =  (float)pulse_value/peak_value;
            if(rate_pulse_2_peak>0.66667)
            {
                alph_up_index = i;
                break;
            }
        }
        // The index steps back one sample when the previous ratio is as close or closer to 2/3.
        // This can take an index of 0 down to -1, which the check below turns into alpha = 0.
        if( Math.abs(rate_pulse_2_peak_last-0.66667)<=Math.abs(rate_pulse_2_peak-0.66667))
        alph_up_index--;

        // down 2/3峰值点
        for (int i = peak; i <end; i++) {
            int pulse_value =  BTPusleTestActivity.pulse_data_result[i] -vamp_start;
            rate_pulse_2_peak_last = rate_pulse_2_peak;
            rate_pulse_2_peak =  (float)pulse_value/peak_value;
            if(rate_pulse_2_peak<0.66667)
            {
                alph_down_index = i;
                break;
            }
        }
        if( (Math.abs(rate_pulse_2_peak_last-0.66667)<=Math.abs(rate_pulse_2_peak-0.66667))&&(alph_down_index>2))
            alph_down_index--;

        if(alph_up_index>=0&&alph_down_index>=0)
        {
             // These are chord slopes from each 2/3 point to the peak. Kdown has its sign flipped
             // so it is positive on a falling edge. The formula |(Kup+Kdown)/(1-Kup*Kdown)| is
             // therefore the tangent of the acute angle between the two chords, which gives alpha
             // in the range 0 to 90 degrees.
             float Kup = (float) (BTPusleTestActivity.pulse_data_result[peak] - BTPusleTestActivity.pulse_data_result[alph_up_index]) / (peak - alph_up_index);
             float Kdown = (float) (BTPusleTestActivity.pulse_data_result[peak] - BTPusleTestActivity.pulse_data_result[alph_down_index]) / (alph_down_index - peak);

            float  tan_alpha =   Math.abs(((Kup+Kdown)/(1-Kup*Kdown)));
            double atan_alpha = Math.atan(tan_alpha);
            // 弧度转角度
             alpha = ((double)180*atan_alpha)/3.14159 ;
        }
        else {
            alpha = 0;
        }

      Log.e("mai result","mai");
    }
}
