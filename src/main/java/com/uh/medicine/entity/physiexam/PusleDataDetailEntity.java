/*
 * Holds one pulse examination record as 21 strings and moves it between Android components by
 * writing it to a Parcel and rebuilding it from one. writeToParcel writes every field in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two lists must change together. getleft_jian and getright_jian build a summary for each
 * side. Each joins that side's biaoli, hanre, xushi and xingtai values and drops any value that
 * contains 常, and for hanre also any value that contains 疾.
 */
package com.uh.medicine.entity.physiexam;

import android.os.Parcel;
import android.os.Parcelable;

public class PusleDataDetailEntity implements Parcelable {
    /**
     * Each field starts as an empty string, but the only constructor reassigns every field from
     * the Parcel, so these defaults are always replaced during construction.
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
     * These four left_* values and the four right_* values below feed getleft_jian and
     * getright_jian. Each must be non-null when those methods run, because contains is called on
     * it.
     */
    private String left_biaoli = "";
    private String left_hanre = "";
    private String left_xushi = "";
    private String left_xingtai = "";

    private String right_biaoli = "";
    private String right_hanre = "";
    private String right_xushi = "";
    private String right_xingtai = "";

    /**
     * Reads the fields in exactly the order writeToParcel writes them. createtime is the
     * thirteenth string, after jieguo, and not in its declared position. Adding or moving a field
     * on only one side shifts every later value into the wrong field. A null that was written
     * comes back as null and replaces the empty default.
     */
    public PusleDataDetailEntity(Parcel in){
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

        this.left_biaoli=in.readString();
        this.left_hanre=in.readString();
        this.left_xushi=in.readString();
        this.left_xingtai=in.readString();

        this.right_biaoli=in.readString();
        this.right_hanre=in.readString();
        this.right_xushi=in.readString();
        this.right_xingtai=in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<PusleDataDetailEntity> CREATOR=new Parcelable.Creator<PusleDataDetailEntity>() {

        @Override
        public PusleDataDetailEntity createFromParcel(Parcel source) {
            return new PusleDataDetailEntity(source);
        }

        @Override
        public PusleDataDetailEntity[] newArray(int size) {
            return new PusleDataDetailEntity[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors that would need the
     * CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields as strings and ignores flags. This order is the layout that the Parcel
     * constructor reads.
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

        dest.writeString(this.left_biaoli);
        dest.writeString(this.left_hanre);
        dest.writeString(this.left_xushi);
        dest.writeString(this.left_xingtai);

        dest.writeString(this.right_biaoli);
        dest.writeString(this.right_hanre);
        dest.writeString(this.right_xushi);
        dest.writeString(this.right_xingtai);
    }

    /**
     * Joins the left values in the order biaoli, hanre, xushi, xingtai, with no separator, and
     * skips any value that contains 常. hanre is also skipped if it contains 疾. Example: biaoli
     * "a常", hanre "b", xushi "c", xingtai "d疾" give "bcd", because the 疾 test applies only to
     * hanre. Empty values add nothing.
     */
    public String getleft_jian(){
        String left_jian="";
        if(!left_biaoli.contains("常"))
            left_jian+=this.left_biaoli;
        if(!left_hanre.contains("常")&&!left_hanre.contains("疾"))
            left_jian+=this.left_hanre;
        if(!left_xushi.contains("常"))
            left_jian+=this.left_xushi;
        if(!left_xingtai.contains("常"))
            left_jian+=this.left_xingtai;
        return left_jian;
    }
    /**
     * Repeats the rules of getleft_jian for the four right_* fields. The filter is written out
     * twice, so a change to one method does not reach the other.
     */
    public String getright_jian(){
        String right_jian="";
        if(!right_biaoli.contains("常"))
            right_jian+=this.right_biaoli;
        if(!right_hanre.contains("常")&&!right_hanre.contains("疾"))
            right_jian+=this.right_hanre;
        if(!right_xushi.contains("常"))
            right_jian+=this.right_xushi;
        if(!right_xingtai.contains("常"))
            right_jian+=this.right_xingtai;
        return right_jian;
    }
    public String getleft_right_jian(){
        String left_right_jian="";

        return left_right_jian;
    }
    public String getPatno() {
        return patno;
    }

    /**
     * This setter, like every setter here, stores the value as given, with no null check. A null
     * in one of the eight side fields makes the matching *_jian method throw NullPointerException.
     */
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

    public String getleft_biaoli() {
        return left_biaoli;
    }

    public void setleft_biaoli(String left_biaoli) {
        this.left_biaoli = left_biaoli;
    }

    public String getleft_hanre() {
        return left_hanre;
    }

    public void setleft_hanre(String left_hanre) {
        this.left_hanre = left_hanre;
    }

    public String getleft_xushi() {
        return left_xushi;
    }

    public void setleft_xushi(String left_xushi) {
        this.left_xushi = left_xushi;
    }

    public String getleft_xingtai() {
        return left_xingtai;
    }

    public void setleft_xingtai(String left_xingtai) {
        this.left_xingtai = left_xingtai;
    }

    public String getright_biaoli() {
        return right_biaoli;
    }

    public void setright_biaoli(String right_biaoli) {
        this.right_biaoli = right_biaoli;
    }

    public String getright_hanre() {
        return right_hanre;
    }

    public void setright_hanre(String right_hanre) {
        this.right_hanre = right_hanre;
    }

    public String getright_xushi() {
        return right_xushi;
    }

    public void setright_xushi(String right_xushi) {
        this.right_xushi = right_xushi;
    }

    public String getright_xingtai() {
        return right_xingtai;
    }

    public void setright_xingtai(String right_xingtai) {
        this.right_xingtai = right_xingtai;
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
