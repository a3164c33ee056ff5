/*
 * Holds one pulse wave, given by its foot, closing valley and peak sample indices, and computes
 * its shape parameters. After construction, maipara() reads the samples from the static buffer
 * BtPusleAnalyzeThread.pulse_data_result and derives the duration, rise time, corrected peak
 * height, area and the angle at the peak. It then asks PulseSecondWave for a second valley and
 * passes the result to one of two rule methods. Those methods set pulse_rate and a pulse label in
 * pusle_type. Times are sample counts multiplied by pusle_basetime, so they are in seconds.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.util.Log;

import com.uh.medicine.ui.activity.analyze.uinew.pusle.utils.PulseSecondWave;

public class BtNewMaiWave {
    public int   start = 0 ;// 波数据开始位置 波脚
    public int   end   = 0 ;// 波数据结束位置 波谷
    public int   peak  = 0 ;// 波峰位置
    /**
     * t and t1 are in seconds: sample distance times pusle_basetime.
     */
    public float t     = 0 ;// 波时长
    public float t1    = 0 ;// 升时
    public float h1    = 0 ;// 峰高 , H1
    public float B     = 0 ;// 备用1
    public long  S     = 0 ;// 面积
    public double alpha         = 0 ;// 角加速度
    public float  pusle_basetime  = 0 ;// 采集间隔秒数
    public boolean second_peak_flag = false;
    public String  pusle_type = "";
    public int pulse_rate = 0;// 脉搏率

    /**
     * H4：副波谷相对波脚的高度（含修正值）
     **/
    public float  h4    = 0 ;
    /**
     * h4 divided by h1; it is only set when a second valley exists.
     */
    public float  h4toh1 = 0 ;
    public PulseSecondWave pusle_secondwave;

    /**
     * 保存波的开始、结束、峰位置和采集间隔
     *
     * @param _start int
     * @param _end   int
     * @param _peak  int
     */
    public BtNewMaiWave(int _start, int _end, int _peak,float _pusle_basetime) {
        start = _start;
        end = _end;
        peak = _peak;
        pusle_basetime = _pusle_basetime;
    }

    /**
     * Must be called after construction and before any result field is read, since every parameter
     * below is derived here. start, end and peak must lie inside the shared buffer.
     */
    public void maipara() {
        int vamp_start      = BtPusleAnalyzeThread.pulse_data_result[start];
        int vamp_end        = BtPusleAnalyzeThread.pulse_data_result[end];
        int vamp_peak       = BtPusleAnalyzeThread.pulse_data_result[peak];
        int time_start      = start;
        int time_end        = end;
        int time_peak       = peak;
        /**
         * 脉形参数
         */
        // 波时长
        t = pusle_basetime * (time_end - time_start);
        // 升时
        t1 = pusle_basetime * (time_peak - time_start);
        // 峰高 , H1
        float sub_value_wave = (float) Math.abs(vamp_start - vamp_end);
        // 修正值
        int amendment_value = (int) (t1 / t * sub_value_wave);
        if (amendment_value < 0 ) {
            amendment_value = 0 ;
        }
        // The height is corrected by the share of the foot-to-valley drift that falls within the
        // rise time. For example, samples 500 at start, 900 at peak and 560 at end, with indices
        // 0, 20 and 100 and basetime 0.01, give t = 1.0, t1 = 0.2 and a correction of 12, so h1 =
        // 412.
        h1 = vamp_peak - vamp_start + amendment_value;

        int base_value ;
        // The baseline is the lower of the two end values, so the area is measured above the lower
        // foot; samples below it add negative amounts.
        if (vamp_start >= vamp_end) {
            base_value = vamp_end;
        } else {
            base_value = vamp_start;
        }
        // 计算面积
        S = 0;
        for (int i = start; i <= end; i++) {
            int pusle_value = BtPusleAnalyzeThread.pulse_data_result[i] - base_value;
            S = S + pusle_value;
        }
        // 计算角加速度
        float rate_pulse_2_peak      = 0;
        float rate_pulse_2_peak_last = 0;
        int   alph_up_index          = 0;
        int   alph_down_index        = 0;
        // The rising loop looks for the first sample whose rise from the foot exceeds two thirds
        // of the peak rise. If none does, alph_up_index stays 0.
        int   peak_value             = (vamp_peak - vamp_start)  ;
        // 计算2/3点
        for (int i = start; i < peak; i++) {
            int pulse_value = BtPusleAnalyzeThread.pulse_data_result[i] - vamp_start  ;
            rate_pulse_2_peak_last = rate_pulse_2_peak;
            rate_pulse_2_peak = (float) pulse_value / (float)peak_value;
            if (rate_pulse_2_peak > 0.66667 ) {
                alph_up_index = i ;
                break;
            }
        }
        // 判定哪个点更接近2/3点
        if (Math.abs(rate_pulse_2_peak_last - 0.66667) <= Math.abs(rate_pulse_2_peak - 0.66667) ) {
            // Steps back one sample when the previous ratio is at least as close to 2/3. If the
            // hit was the first sample, the previous ratio is still 0.
            alph_up_index  = alph_up_index  - 1 ;
        }
        // The falling side looks for the first sample after the peak whose ratio drops below 2/3.
        // On the first pass the previous ratio is the one left over from the rising loop.
        for (int i = peak; i < (end); i++) {
            int pulse_value = BtPusleAnalyzeThread.pulse_data_result[i] - vamp_start  ;
            rate_pulse_2_peak_last = rate_pulse_2_peak;
            rate_pulse_2_peak = (float) pulse_value /(float) peak_value;
            if (rate_pulse_2_peak < 0.66667 ) {
                alph_down_index = i ;
                break;
            }
        }
        // 判定哪个点更接近2/3点
        if (Math.abs(rate_pulse_2_peak_last - 0.66667) <= Math.abs(rate_pulse_2_peak - 0.66667) ) {
            if (alph_down_index > 2) {
                alph_down_index  = alph_down_index  - 1 ;
            }
        }
        // 计算2点角加速度
        float Kup;
        float Kdown;
        float tan_alpha;
        double atan_alpha;
        // A step back from index 0 gives -1, and then alpha is 0.
        if (alph_up_index >=  0 && alph_down_index >= 0 ) {
            Kup  = (float) (BtPusleAnalyzeThread.pulse_data_result[peak] - BtPusleAnalyzeThread.pulse_data_result[alph_up_index ]) / (peak - alph_up_index )  ;
            Kdown = (float) (BtPusleAnalyzeThread.pulse_data_result[peak] - BtPusleAnalyzeThread.pulse_data_result[alph_down_index]) / (alph_down_index - peak)  ;
            // Kup is the rising slope and Kdown the falling drop per sample. The falling edge
            // therefore has slope -Kdown, and this is the tangent of the angle between two lines,
            // |(k1 - k2) / (1 + k1 k2)|. atan keeps the result between 0 and 90 degrees.
            tan_alpha = Math.abs((Kup + Kdown) / (1 - Kup * Kdown));
            atan_alpha      = Math.atan((double) tan_alpha);
            alpha           = 180 * atan_alpha / 3.14159 ;
        } else {
            alpha           = 0 ;
        }
        pusle_secondwave = new PulseSecondWave(start,end,peak);
        second_peak_flag = pusle_secondwave.secondwave_cal();
        if (second_peak_flag) {
            int vamp_secondvalley = BtPusleAnalyzeThread.pulse_data_result[pusle_secondwave.second_valley];
            // H4
            h4 = vamp_secondvalley - vamp_start + amendment_value;
            // h4 uses the same drift correction as h1, so the ratio compares two heights measured
            // the same way.
            h4toh1 = h4 / h1;
            analyze_pulse_shu_second();
        } else {
            analyze_pulse_shu_nosecond();
        }
        Log.e("mai result","mai");
    }

    // 有副波峰的分析
    private void analyze_pulse_shu_second() {
        Log.e("PulseResult分析","avarage_time" + String.valueOf(t));
        // t is the length of one wave in seconds, so 60 / t gives beats per minute; t = 0.8 gives
        // 75.
        float rate = (float) (60.0 / t);
        Log.e("PulseResult分析","有副波峰 脉搏数" + String.valueOf(rate));
        pulse_rate = (int)(rate);
        Log.e("PulseResult分析","有副波峰 脉搏数" + String.valueOf(pulse_rate));
        // The shape rules use h1 and h4toh1 first, and they can leave pusle_type empty. For
        // example, h1 between 200 and 250 matches none of the inner branches.
        if (h1 < 200 && h4toh1 < 0.5) {
            pusle_type = "细脉" ;
        } else if (h1 >= 100){
            if (h1 > 300 && h4toh1 < 0.3) {
                pusle_type = "洪脉" ;
            } else if(h1 > 250 && h4toh1 > 0.5 && t1 > 0.09) {
                pusle_type = "紧脉" ;
            } else if(h1 > 250 && t >= 0.6 && t <= 1.0 && t1 >= 0.111 && t1 <= 0.15) {
                pusle_type = "实脉" ;
            }
        } else if (h4toh1 > 0.5) {
            pusle_type = "弦脉" ;
        }
        // The fallback uses rate bands: below 60, 60 to 72, 73 to 89, 90 to 119, and 120 or more.
        if (pusle_type == "") {
            if (pulse_rate <= 72) {
                if (pulse_rate < 60) {
                    pusle_type = "迟脉" ;
                } else {
                    pusle_type = "缓脉" ;
                }
            } else {
                if (pulse_rate >= 90) {
                    if (pulse_rate >= 120){
                        pusle_type = "疾脉" ;
                    } else {
                        pusle_type = "数脉" ;
                    }
                } else {
                    pusle_type = "平脉" ;
                }
            }

        }

    }

    // 没有副波峰的分析
    private void analyze_pulse_shu_nosecond() {
        Log.e("PulseResult分析","avarage_time" + String.valueOf(t));
        // The cast truncates, so t = 0.85 gives 70.58 and then 70.
        long rate = (long)((60.0 / t));
        Log.e("PulseResult分析","没有副波峰 脉搏数" + String.valueOf(rate));
        pulse_rate = (int)(rate);
        Log.e("PulseResult分析","没有副波峰 脉搏数" + String.valueOf(pulse_rate));
        if (pulse_rate <= 72) {
            if (pulse_rate < 60) {
                pusle_type = "迟脉" ;
            } else {
                pusle_type = "缓脉" ;
            }
        } else {
            if (pulse_rate >= 90) {
                if (pulse_rate >= 120){
                    pusle_type = "疾脉" ;
                } else {
                    pusle_type = "数脉" ;
                }
            } else {
                pusle_type = "平脉" ;
                // 判定派生脉象类型
                // 升时
                if (t1 > 0.09 && t1 < 0.16) {
                    // Only in the 73 to 89 band, a rise time strictly between 0.09 s and 0.16 s
                    // replaces the rate label.
                    pusle_type = "涩脉" ;
                }
            }
        }
    }





}
