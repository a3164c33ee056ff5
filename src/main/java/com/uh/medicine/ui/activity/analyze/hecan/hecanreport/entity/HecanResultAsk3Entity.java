/*
 * Carries one assessment record as eight string fields, all starting empty, and makes it
 * Parcelable so it can travel in a Bundle. HecanGoodsTuijianFragment reads it from its arguments
 * under "hecanresult" and uses its hecanresult field to build a request. Getters and setters exist
 * for only a few fields; the others are read directly.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作用：组成用户n3分的评分系统的条目
 */

public class HecanResultAsk3Entity implements Parcelable {
    public String patno = "";
    public String hecanresult = "";
    public String pulseresult = "";
    public String tongueresult = "";
    public String score = "";
    public String ask3_bing = "";
    public String ask3_qian = "";
    public String createtime="";



    /**
     * There is no no-argument constructor, so instances are only built from a Parcel; the eight
     * reads follow the order used in writeToParcel.
     */
    public HecanResultAsk3Entity(Parcel in) {
        patno = in.readString();
        hecanresult = in.readString();
        pulseresult = in.readString();
        tongueresult = in.readString();
        score = in.readString();
        ask3_bing = in.readString();
        ask3_qian = in.readString();
        createtime = in.readString();

    }

    public static final Creator<HecanResultAsk3Entity> CREATOR = new Creator<HecanResultAsk3Entity>() {
        @Override
        public HecanResultAsk3Entity createFromParcel(Parcel in) {
            return new HecanResultAsk3Entity(in);
        }

        @Override
        public HecanResultAsk3Entity[] newArray(int size) {
            return new HecanResultAsk3Entity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor: swapping score and ask3_bing here alone
        // would give each value to the other field when read back.
        parcel.writeString(patno);
        parcel.writeString(hecanresult);
        parcel.writeString(pulseresult);
        parcel.writeString(tongueresult);
        parcel.writeString(score);
        parcel.writeString(ask3_bing);
        parcel.writeString(ask3_qian);
        parcel.writeString(createtime);
    }
    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
