package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/*
  * 经络数据
 */
public class ReportPdf_Jingluo_Entity implements  Parcelable{
    private  String   patno="" ; //编号

    /**
     * jingluo1 and jingluo2 each pair with a _file string. Each pair is written and read next to
     * each other.
     */
    private  String   jingluoyichang="" ; //经络异常
    private  String   jingluo1="" ;
    private  String   jingluo1_file="" ;

    private String jingluo2="" ;
    private String jingluo2_file="" ;

    private String  createtime="" ; //创建时间




    /**
     * Seven strings in the same order as writeToParcel. A mismatch shifts every later field, for
     * example jingluo2 into jingluo1_file.
     */
    public ReportPdf_Jingluo_Entity(Parcel in) {
        patno = in.readString();
        jingluoyichang = in.readString();
        jingluo1 = in.readString();
        jingluo1_file = in.readString();
        jingluo2 = in.readString();
        jingluo2_file = in.readString();
        createtime = in.readString();
    }

    /**
     * Keeps every field at "".
     */
    public ReportPdf_Jingluo_Entity() {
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
        dest.writeString(jingluoyichang);
        dest.writeString(jingluo1);
        dest.writeString(jingluo1_file);
        dest.writeString(jingluo2);
        dest.writeString(jingluo2_file);
        dest.writeString(createtime);

    }

    /**
     * Looked up by name by Android when unparcelling.
     */
    public static final Creator<ReportPdf_Jingluo_Entity> CREATOR = new Creator<ReportPdf_Jingluo_Entity>() {
        @Override
        public ReportPdf_Jingluo_Entity createFromParcel(Parcel in) {
            return new ReportPdf_Jingluo_Entity(in);
        }

        @Override
        public ReportPdf_Jingluo_Entity[] newArray(int size) {
            return new ReportPdf_Jingluo_Entity[size];
        }
    };




    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }



    public String getjingluoyichang() {
        return jingluoyichang;
    }

    public void setjingluoyichang(String jingluoyichang) {
        this.jingluoyichang = jingluoyichang;
    }
    public String getjingluo1() {
        return jingluo1;
    }

    public void setjingluo1(String jingluo1) {
        this.jingluo1 = jingluo1;
    }
    public String getjingluo1_file() {
        return jingluo1_file;
    }

    public void setjingluo1_file(String jingluo1_file) {
        this.jingluo1_file = jingluo1_file;
    }
    public String getjingluo2() {
        return jingluo2;
    }

    public void setjingluo2(String jingluo2) {
        this.jingluo2 = jingluo2;
    }
    public String getjingluo2_file() {
        return jingluo2_file;
    }
    public void setjingluo2_file(String jingluo2_file) {
        this.jingluo2_file = jingluo2_file;
    }


    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
