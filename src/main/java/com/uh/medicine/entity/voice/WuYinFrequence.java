/*
 * Holds one voice analysis record: a frame index, an integer std value, four frequency values, two
 * type codes and a name, all written together by set25Yin and read back through separate getters.
 * An audio path is kept apart from these and set on its own. The class is Serializable, has no
 * checks and derives nothing, so each getter returns exactly what the caller stored.
 */
package com.uh.medicine.entity.voice;

import java.io.Serializable;

public class WuYinFrequence implements Serializable {
    private int mframeindex=0;
    private int mStd=0;
    private double myin_frenquence;
    private double mbase_frequence;
    private double mtwice_frequence;
    private double mfourth_frequence;
    private int mwuyin_type;
    private int mwuyin_second_type;
    private String myin25_name;
    // 音频
    private String yin_path = "";

    /**
     * Overwrites all nine analysis fields in one call but leaves the audio path untouched, so
     * callers set that through setYinPath. Before this runs, the frame index and std read 0, the
     * four frequencies 0.0 and the name null.
     */
    public void set25Yin(int frameindex, int std, double yin_frenquence,
                         double base_frequence, double twice_frequence,
                         double fourth_frequence, int wuyin_type,int wuyin_second_type,
                         String yin25_name) {
        this.mframeindex = frameindex;
        this.mStd = std;
        this.myin_frenquence = yin_frenquence;
        this.mbase_frequence = base_frequence;
        this.mtwice_frequence = twice_frequence;
        this.mfourth_frequence = fourth_frequence;
        this.mwuyin_type = wuyin_type;
        this.mwuyin_second_type = wuyin_second_type;
        this.myin25_name = yin25_name;
    }

    public void setYinPath(String yin_path) {
        this.yin_path = yin_path;
    }

    /**
     * Returns the empty string rather than null when setYinPath was never called.
     */
    public String getYinPath() {
        return this.yin_path;
    }
    public int getframeindex() {
        return this.mframeindex;
    }
    public int getstd() {
        return this.mStd;
    }
    public double getyin_frequence() {
        return this.myin_frenquence;
    }
    public double getbase_frequence() {
        return this.mbase_frequence;
    }
    public double gettwice_frequence() {
        return this.mtwice_frequence;
    }
    public double getfourth_frequence() {
        return this.mfourth_frequence;
    }
    public int getwuyin_type() {
        return mwuyin_type;
    }
    public int getwuyin_second_type() {
        return mwuyin_second_type;
    }
    public String getyin25_name() {
        return myin25_name;
    }

}
