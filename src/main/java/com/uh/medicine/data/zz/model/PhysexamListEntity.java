/*
 * Holds one patient's examination status row: five raw state strings, a patient number, an update
 * time and five display labels. setState_result turns each state into a label, and the whole
 * object round-trips through an Android Parcel in one fixed field order. The label getters return
 * null until setState_result runs or the object is rebuilt from a Parcel that carried labels, so
 * the states must be set and setState_result called before the labels are read.
 */
package com.uh.medicine.data.zz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysexamListEntity implements Parcelable {
    private String facestate;
    private String inquirystate;
    private String patno;
    private String pulsestate;
    private String smellstate;
    private String tonguestate;
    private String updatetime;
    private String inquiry;
    private String face;
    private String tongue;
    private String voice;
    private String pusle;

    /**
     * Rebuilds instances through the Parcel constructor, which is the only constructor the class
     * has.
     */
    public static final Parcelable.Creator<PhysexamListEntity> CREATOR = new Parcelable.Creator<PhysexamListEntity>() {
        @Override
        public PhysexamListEntity createFromParcel(Parcel source) {
            return new PhysexamListEntity(source);
        }

        @Override
        public PhysexamListEntity[] newArray(int size) {
            return new PhysexamListEntity[size];
        }
    };

    /**
     * Reads all twelve strings in the exact order writeToParcel writes them; the labels travel
     * too, so a rebuilt object keeps them without another setState_result call.
     */
    public PhysexamListEntity(Parcel in) {
        patno = in.readString();
        updatetime = in.readString();
        inquirystate = in.readString();
        facestate = in.readString();
        tonguestate = in.readString();
        smellstate = in.readString();
        pulsestate = in.readString();
        inquiry = in.readString();
        face = in.readString();
        tongue = in.readString();
        voice = in.readString();
        pusle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patno);
        dest.writeString(updatetime);
        dest.writeString(inquirystate);
        dest.writeString(facestate);
        dest.writeString(tonguestate);
        dest.writeString(smellstate);
        dest.writeString(pulsestate);
        dest.writeString(inquiry);
        dest.writeString(face);
        dest.writeString(tongue);
        dest.writeString(voice);
        dest.writeString(pusle);
    }

    /**
     * Maps each state to a label: exactly "1" gives "完成", and any other non-null value such as
     * "0", "" or " 1" gives "未检测". smellstate feeds voice and pulsestate feeds pusle. Every state
     * field must be non-null, since equals is called on it, and each call overwrites earlier
     * labels.
     */
    public void setState_result() {

        if (this.inquirystate.equals("1")) {
            this.inquiry = "完成";
        } else {
            this.inquiry = "未检测";
        }

        if (this.facestate.equals("1")) {
            this.face = "完成";
        } else {
            this.face = "未检测";
        }
        if (this.tonguestate.equals("1")) {
            this.tongue = "完成";
        } else {
            this.tongue = "未检测";
        }

        if (this.smellstate.equals("1")) {
            this.voice = "完成";
        } else {
            this.voice = "未检测";
        }

        if (this.pulsestate.equals("1")) {
            this.pusle = "完成";
        } else {
            this.pusle = "未检测";
        }

    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setInquirystate(String inquirystate) {
        this.inquirystate = inquirystate;
    }

    public void setFacestate(String facestate) {
        this.facestate = facestate;
    }

    /**
     * Sets tonguestate despite the shorter method name; getTongustate reads it back.
     */
    public void setTongustate(String tonguestate) {
        this.tonguestate = tonguestate;
    }

    public void setSmellstate(String smellstate) {
        this.smellstate = smellstate;
    }

    public void setPulsestate(String pulsestate) {
        this.pulsestate = pulsestate;
    }

    public String getPatno() {
        return patno;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getInquiry() {
        return inquiry;
    }

    public String getFace() {
        return face;
    }

    /**
     * Returns the tongue label produced by setState_result.
     */
    public String getTonge() {
        return tongue;
    }

    public String getVoice() {
        return voice;
    }

    public String getPusle() {
        return pusle;
    }

    public String getInquirystate() {
        return inquirystate;
    }

    public String getFacestate() {
        return facestate;
    }

    public String getTongustate() {
        return tonguestate;
    }

    /**
     * Returns smellstate, the state that setState_result maps to the voice label.
     */
    public String getVoicestate() {
        return smellstate;
    }

    public String getPulsestate() {
        return pulsestate;
    }

}
