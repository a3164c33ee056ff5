/*
 * Carries a pulse examination record as 13 strings and moves it between Android components as a
 * Parcel. The fields are the same as in PusleDataDetailEntity except for that class's eight
 * left/right biaoli, hanre, xushi and xingtai fields. writeToParcel and the Parcel constructor,
 * reached through CREATOR, must list the fields in the same order. The rest of the class is plain
 * getters and setters.
 */
package com.uh.medicine.entity.physiexam;

import android.os.Parcel;
import android.os.Parcelable;

public class PusleDataEntity implements Parcelable {
    /**
     * The empty-string defaults never survive construction, because the only constructor reassigns
     * all 13 fields from the Parcel.
     */
    private String patno = "";
    private String left_result = "";
    private String right_result = "";
    private String left_right = "";
    private String score = "";
    private String left_jingluo = "";
    private String right_jingluo = "";
    private String createtime = "";

    private String left_maixiang_result = "";
    private String right_maixiang_result = "";
    private String mai_rate = "";
    private String yichang = "";
    private String jieguo = "";

    /**
     * Reads in exactly the order writeToParcel writes. createtime comes last here, not in its
     * declared position. Reordering one side alone shifts every later value into the wrong field.
     * A null that was written comes back as null.
     */
    public PusleDataEntity(Parcel in){
        this.patno=in.readString();
        this.left_result=in.readString();
        this.right_result=in.readString();
        this.left_right=in.readString();
        this.score=in.readString();
        this.left_jingluo=in.readString();
        this.right_jingluo=in.readString();
        this.left_maixiang_result=in.readString();
        this.right_maixiang_result=in.readString();
        this.mai_rate=in.readString();
        this.yichang=in.readString();
        this.jieguo=in.readString();
        this.createtime=in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the requested size with every
     * slot null.
     */
    public static final  Parcelable.Creator<PusleDataEntity> CREATOR=new Parcelable.Creator<PusleDataEntity>() {

        @Override
        public PusleDataEntity createFromParcel(Parcel source) {
            return new PusleDataEntity(source);
        }

        @Override
        public PusleDataEntity[] newArray(int size) {
            return new PusleDataEntity[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the 13 strings in the same order as the first 13 strings that
     * PusleDataDetailEntity writes. Any change here must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patno);
        dest.writeString(this.left_result);
        dest.writeString(this.right_result);
        dest.writeString(this.left_right);
        dest.writeString(this.score);
        dest.writeString(this.left_jingluo);
        dest.writeString(this.right_jingluo);
        dest.writeString(this.left_maixiang_result);
        dest.writeString(this.right_maixiang_result);
        dest.writeString(this.mai_rate);
        dest.writeString(this.yichang);
        dest.writeString(this.jieguo);
        dest.writeString(this.createtime);
    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getleft_result() {
        return left_result;
    }

    public void setleft_result(String left_result) {
        this.left_result = left_result;
    }

    public String getright_result() {
        return right_result;
    }

    public void setright_result(String right_result) {
        this.right_result = right_result;
    }

    public String getleft_right() {
        return left_right;
    }

    public void setleft_right(String left_right) {
        this.left_right = left_right;
    }

    /**
     * The accessor names put the side last (jingluo_left), while the fields put it first
     * (left_jingluo). Both pairs read and write left_jingluo and right_jingluo.
     */
    public String getjingluo_left() {
        return left_jingluo;
    }

    public void setjingluo_left(String left_jingluo) {
        this.left_jingluo = left_jingluo;
    }

    public String getjingluo_right() {
        return right_jingluo;
    }

    public void setjingluo_right(String right_jingluo) {
        this.right_jingluo = right_jingluo;
    }

    public String getleft_maixiang_result() {
        return left_maixiang_result;
    }

    public void setleft_maixiang_result(String left_maixiang_result) {
        this.left_maixiang_result = left_maixiang_result;
    }

    public String getright_maixiang_result() {
        return right_maixiang_result;
    }

    public void setright_maixiang_result(String right_maixiang_result) {
        this.right_maixiang_result = right_maixiang_result;
    }

    public String getmai_rate() {
        return mai_rate;
    }

    public void setmai_rate(String mai_rate) {
        this.mai_rate = mai_rate;
    }

    public String getyichang() {
        return yichang;
    }

    public void setyichang(String yichang) {
        this.yichang = yichang;
    }

    public String getjieguo() {
        return jieguo;
    }

    public void setjieguo(String jieguo) {
        this.jieguo = jieguo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
