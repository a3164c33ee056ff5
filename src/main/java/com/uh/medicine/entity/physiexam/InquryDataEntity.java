/*
 * Carries a patient's patno, nine result strings from pinghe through tebing, and createtime
 * between Android components through a Parcel. The only constructor takes a Parcel, so no
 * no-argument construction exists; instances come from CREATOR or from code that already holds a
 * Parcel. writeToParcel writes the eleven strings in the order the constructor reads them, and
 * getters and setters do plain field access.
 */
package com.uh.medicine.entity.physiexam;

import android.os.Parcel;
import android.os.Parcelable;

public class InquryDataEntity implements Parcelable{
    /**
     * The empty-string defaults matter only until the constructor runs, since it overwrites all
     * eleven fields with values read from the Parcel.
     */
    private String patno = "";

    private String pinghe = "";

    private String qixu = "";

    private String yangxu = "";
    private String yinxu = "";
    private String tanshi = "";
    private String shire = "";
    private String xueyu = "";
    private String qiyu = "";
    private String tebing = "";
    private String createtime = "";

    /**
     * Reads in the exact sequence writeToParcel uses; because every field is a string, reordering
     * either side silently swaps values between fields instead of failing.
     */
    public InquryDataEntity(Parcel in) {
        patno = in.readString();
        pinghe = in.readString();
        qixu = in.readString();
        yangxu = in.readString();
        yinxu = in.readString();
        tanshi = in.readString();
        shire = in.readString();
        xueyu = in.readString();
        qiyu = in.readString();
        tebing = in.readString();
        createtime = in.readString();
    }

    /**
     * Lets Parcel-based APIs rebuild an InquryDataEntity; newArray returns an array whose slots
     * stay null until filled.
     */
    public static final Parcelable.Creator<InquryDataEntity> CREATOR = new Parcelable.Creator<InquryDataEntity>() {
        @Override
        public InquryDataEntity createFromParcel(Parcel source) {

            return new InquryDataEntity(source);
        }

        @Override
        public InquryDataEntity[] newArray(int size) {

            return new InquryDataEntity[size];
        }
    };
    /**
     * 0 signals that no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * The ignored flags argument does not change the layout: eleven strings, patno first and
     * createtime last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(patno);
        dest.writeString(pinghe);
        dest.writeString(qixu);
        dest.writeString(yangxu);
        dest.writeString(yinxu);
        dest.writeString(tanshi);
        dest.writeString(shire);
        dest.writeString(xueyu);
        dest.writeString(qiyu);
        dest.writeString(tebing);
        dest.writeString(createtime);
    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getpinghe() {
        return pinghe;
    }

    public void setpinghe(String pinghe) {
        this.pinghe = pinghe;
    }

    public String getqixu() {
        return qixu;
    }

    public void setqixu(String qixu) {
        this.qixu = qixu;
    }

    public String getyangxu() {
        return yangxu;
    }

    public void setyangxu(String yangxu) {
        this.yangxu = yangxu;
    }

    public String getyinxu() {
        return yinxu;
    }

    public void setyinxu(String yinxu) {
        this.yinxu = yinxu;
    }

    public String gettanshi() {
        return tanshi;
    }

    public void settanshi(String tanshi) {
        this.tanshi = tanshi;
    }

    public String getshire() {
        return shire;
    }

    public void setshire(String shire) {
        this.shire = shire;
    }

    public String getxueyu() {
        return xueyu;
    }

    public void setxueyu(String xueyu) {
        this.xueyu = xueyu;
    }

    public String getqiyu() {
        return qiyu;
    }

    public void setqiyu(String qiyu) {
        this.qiyu = qiyu;
    }

    public String gettebing() {
        return tebing;
    }

    public void settebing(String tebing) {
        this.tebing = tebing;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
