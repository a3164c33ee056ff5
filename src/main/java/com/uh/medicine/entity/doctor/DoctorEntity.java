/*
 * Holds one doctor's profile: department names, hospital, location, description, counts, a rank
 * and two image URLs, plus a display height and a no-data flag. It is Serializable and orders
 * itself by rank ascending through compareTo. DoctorEntityComparator gives the reverse order, and
 * both read the rank through getRank.
 */
package com.uh.medicine.entity.doctor;

import java.io.Serializable;

public class DoctorEntity implements Serializable, Comparable<DoctorEntity> {

    private String department;
    private String parent_dept_name;
    private String sub_dept_name;
    private String name;
    private String title;
    private String hospital;
    private String area;
    private String province;
    private String city;
    private String desctripe;
    private int rank;
    private int ask_count;
    private int thumbs_up_count;
    /**
     * comment_rate is an int with no bounds check, so any value given is kept.
     */
    private int comment_rate;
    private String pic_url;
    private String img_url;

    /**
     * height and isNoData are set only through their setters, never by the full constructor, so
     * they start at 0 and false.
     */
    private int height;

    private boolean isNoData = false;

    /**
     * Leaves every field at its default: null strings, 0 for numbers, and isNoData false.
     */
    public DoctorEntity() {
    }

    /**
     * Parameters come in a different order from the field declarations (ask_count,
     * thumbs_up_count, comment_rate, then rank). A caller passing rank in its declared position
     * would therefore store it as ask_count.
     */
    public DoctorEntity(String department, String parent_dept_name, String sub_dept_name,
                        String name, String title, String hospital, String area,
                        String province, String city, String desctripe, int ask_count,
                        int thumbs_up_count, int comment_rate, int rank, String pic_url,
                        String img_url) {
        this.department = department;
        this.parent_dept_name = parent_dept_name;
        this.sub_dept_name = sub_dept_name;
        this.name = name;
        this.title = title;
        this.hospital = hospital;
        this.area = area;
        this.province = province;
        this.city = city;
        this.desctripe = desctripe;
        this.ask_count = ask_count;
        this.thumbs_up_count = thumbs_up_count;
        this.comment_rate = comment_rate;
        this.rank = rank;
        this.pic_url = pic_url;
        this.img_url = img_url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Only a flag kept for callers; no other method of this class reads it.
     */
    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean mIsNoData) {
        isNoData = mIsNoData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getdepartment() {
        return department;
    }

    public void setdepartment(String dept_name) {
        this.department = dept_name;
    }

    public String getparent_dept_name() {
        return parent_dept_name;
    }

    public void setparent_dept_name(String parent_name) {
        this.parent_dept_name = parent_name;
    }

    public void setsub_dept_name(String sub_name) {
        this.sub_dept_name = sub_name;
    }

    public String getsub_dept_name() {
        return sub_dept_name;
    }


    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String gethospital() {
        return hospital;
    }

    public void sethospital(String hospital) {
        this.hospital = hospital;
    }

    public String getarea() {
        return area;
    }

    public void setarea(String area) {
        this.area = area;
    }

    public String getprovince() {
        return province;
    }

    public void setprovince(String province) {
        this.province = province;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getdesctripe() {
        return desctripe;
    }

    public void setdesctripe(String desctripe) {
        this.desctripe = desctripe;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getask_count() {
        return ask_count;
    }

    public void setask_count(int count) {
        ask_count = count;
    }

    public int getthumbs_up_count() {
        return thumbs_up_count;
    }

    public void setthumbs_up_count(int count) {
        thumbs_up_count = count;
    }

    public int getcomment_rate() {
        return comment_rate;
    }

    public void setcomment_rate(int rate) {
        comment_rate = rate;
    }

    public String getpic_url() {
        return pic_url;
    }

    public void setpic_url(String url) {
        pic_url = url;
    }

    public String getimg_url() {
        return img_url;
    }

    public void setimg_url(String url) {
        img_url = url;
    }

    /**
     * Subtracts ranks, so rank 3 against rank 5 gives -2 and the rank-3 doctor sorts first, while
     * equal ranks give 0. The sign is right only while the difference fits in an int, which holds
     * when both ranks stay below 2^30 in magnitude.
     */
    @Override
    public int compareTo(DoctorEntity another) {
        return this.getRank() - another.getRank();
    }
}
