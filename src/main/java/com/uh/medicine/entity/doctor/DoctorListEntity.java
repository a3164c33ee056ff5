/*
 * Holds one doctor entry, seven strings from id to detail URL, and lets it travel through an
 * Android Parcel, either alone or inside DoctorCommendEntity's list. The Parcel constructor reads
 * the strings in exactly the order writeToParcel writes them, and the CREATOR calls that
 * constructor to rebuild entries.
 */
package com.uh.medicine.entity.doctor;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorListEntity implements Parcelable {
    private String doctor_id;
    private String name;
    private String title;
    private String department;
    private String hospital;
    private String pic_url;
    private String detail_url;

    /**
     * Android's Parcel code looks up this static field by the name CREATOR to unmarshal entries,
     * including those read back by DoctorCommendEntity's readArrayList.
     */
    public static final Creator<DoctorListEntity> CREATOR = new Creator<DoctorListEntity>() {
        @Override
        public DoctorListEntity createFromParcel(Parcel source) {
            return new DoctorListEntity(source);
        }

        @Override
        public DoctorListEntity[] newArray(int size) {
            return new DoctorListEntity[size];
        }
    };

    /**
     * The only constructor, so every instance starts from a Parcel. Adding a field means adding
     * its read here and its write in writeToParcel at the same position.
     */
    public DoctorListEntity(Parcel in) {
        doctor_id = in.readString();
        name = in.readString();
        title = in.readString();
        department = in.readString();
        hospital = in.readString();
        pic_url = in.readString();
        detail_url = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 states that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctor_id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(department);
        dest.writeString(hospital);
        dest.writeString(pic_url);
        dest.writeString(detail_url);
    }

    public void setdoctor_id(String id) {
        doctor_id = id;
    }

    public void setname(String mName) {
        name = mName;
    }

    public void settitle(String mTitle) {
        title = mTitle;
    }

    public void setdepartment(String dept) {
        department = dept;
    }

    public void sethospital(String mHospital) {
        hospital = mHospital;
    }

    public void setpic_url(String url) {
        pic_url = url;
    }

    public void setdetail_url(String url) {
        detail_url = url;
    }


    public String getdoctor_id() {
        return doctor_id;
    }

    public String getname() {
        return name;
    }

    public String gettitle() {
        return title;
    }

    public String getdepartment() {
        return department;
    }

    public String gethospital() {
        return hospital;
    }

    public String getpic_url() {
        return pic_url;
    }

    public String getdetail_url() {
        return detail_url;
    }

}
