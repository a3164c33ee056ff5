/*
 * Parcelable holder for the basic archive fields a user submits. Every string starts as an empty
 * string rather than null, so unset fields are written as empty, and height and weight default to
 * 0. writeToParcel and the Parcel constructor must keep the same field order, because a Parcel is
 * read back by position, not by name.
 */
package com.uh.medicine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提交的档案基本信息（archivesdata 里的 "baseinfo"）
 */
public class PushBaseInfoEntity implements Parcelable {
    private String patname = "";
    private String sex = "";
    private String birth = "";
    private String married = "";
    private String nation = "";
    private String province = "";
    private String city = "";
    private int height;
    private int weight;

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays of
     * the given size.
     */
    public static final Creator<PushBaseInfoEntity> CREATOR = new Creator<PushBaseInfoEntity>() {
        @Override
        public PushBaseInfoEntity createFromParcel(Parcel source) {
            return new PushBaseInfoEntity(source);
        }

        @Override
        public PushBaseInfoEntity[] newArray(int size) {
            return new PushBaseInfoEntity[size];
        }
    };

    public PushBaseInfoEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: seven strings, then height and weight.
     * Adding a field means changing both methods in step, or every later value shifts.
     */
    public PushBaseInfoEntity(Parcel in) {
        patname = in.readString();
        sex = in.readString();
        birth = in.readString();
        married = in.readString();
        nation = in.readString();
        province = in.readString();
        city = in.readString();
        height = in.readInt();
        weight = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patname);
        dest.writeString(sex);
        dest.writeString(birth);
        dest.writeString(married);
        dest.writeString(nation);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(height);
        dest.writeInt(weight);
    }

    public String getPatname() {
        return patname;
    }

    /**
     * The setters perform no null or range checks. A null passed in replaces the empty default and
     * then travels through the Parcel as null.
     */
    public void setPatname(String patname) {
        this.patname = patname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
