/*
 * Holds one diagnosis record: a record number, four text fields, a creation time and two lists of
 * symptom items, filled through the no-argument constructor and setters. Only the seven strings
 * travel through a Parcel, written and read in one fixed order. The two lists are left out of
 * writeToParcel, so an object rebuilt through CREATOR holds two empty lists whatever the sender's
 * lists contained.
 */
package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
  * 辩证施治
 */
public class ReportPdf_Hecan_Entity implements Parcelable {


    private String patno = "";

    /**
     * Unlike patno and createtime, these four strings are public. Callers may assign them directly
     * and skip the setters, and either way the value is what writeToParcel sends.
     */
    public String zhenduan = ""; //中医诊断

    public String pusle = ""; //脉象

    public String tongue ="";//舌象

    public String zhenduan_file = "";

    public String tiaoyang_file = "";


    /**
     * Starts as an empty list rather than null, so iterating it before any setter call sees zero
     * items instead of throwing a NullPointerException.
     */
    private   List<ReportPdf_Hecan_bing_Item_Entity> ask3_bing = new ArrayList<>(); //症状描述

    private   List<ReportPdf_Hecan_bing_Item_Entity> ask3_qian = new ArrayList<>();

    private String createtime="" ; //创建时间

   public  ReportPdf_Hecan_Entity() {    }



    /**
     * Reads seven strings in the order writeToParcel writes them, patno first and createtime last.
     * Both lists keep their initial empty ArrayList.
     */
    public ReportPdf_Hecan_Entity(Parcel in) {
        patno = in.readString();
        zhenduan = in.readString();
        pusle = in.readString();
        tongue = in.readString();
        zhenduan_file = in.readString();
        tiaoyang_file = in.readString();
        createtime = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patno);
        dest.writeString(zhenduan);
        dest.writeString(pusle);
        dest.writeString(tongue);
        dest.writeString(zhenduan_file);
        dest.writeString(tiaoyang_file);
        // createtime is the seventh and last string. A new string field added here must also be
        // read at the same position in the Parcel constructor.
        dest.writeString(createtime);
    }



    public static final Creator<ReportPdf_Hecan_Entity> CREATOR = new Creator<ReportPdf_Hecan_Entity>() {
        @Override
        public ReportPdf_Hecan_Entity createFromParcel(Parcel in) {
            return new ReportPdf_Hecan_Entity(in);
        }

        @Override
        public ReportPdf_Hecan_Entity[] newArray(int size) {
            return new ReportPdf_Hecan_Entity[size];
        }
    };



    public String getZhenduan() {
        return zhenduan;
    }

    public void setZhenduan(String zhenduan) {
        this.zhenduan = zhenduan;
    }


    public String getPusle() {
        return pusle;
    }

    public void setPusle(String pusle) {
        this.pusle = pusle;
    }


    public String getTongue() {
        return tongue;
    }
    public void setTongue(String tongue) {
        this.tongue = tongue;
    }



    public String getZhenduan_file() {
        return zhenduan_file;
    }

    public void setZhenduan_file(String zhenduan_file) {
        this.zhenduan_file = zhenduan_file;
    }


    public String getTiaoyang_file() {
        return tiaoyang_file;
    }

    public void setTiaoyang_file(String tiaoyang_file) {
        this.tiaoyang_file = tiaoyang_file;
    }




    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     * Passing null replaces the empty default with null.
     */
    public void setAsk3_bing(List<ReportPdf_Hecan_bing_Item_Entity>ask3_bing) {
        this.ask3_bing = ask3_bing;
    }

    public void setAsk3_qian(List<ReportPdf_Hecan_bing_Item_Entity> ask3_qian) {
        this.ask3_qian = ask3_qian;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
