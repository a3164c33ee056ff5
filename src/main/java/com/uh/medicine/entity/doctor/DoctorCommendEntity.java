/*
 * Holds one doctor category (an id, a type name and a list of DoctorListEntity items) and moves it
 * between Android components through a Parcel. writeToParcel and the Parcel constructor handle the
 * three fields in the same order, which the CREATOR relies on to rebuild the object.
 */
package com.uh.medicine.entity.doctor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DoctorCommendEntity implements Parcelable {

    private String doctor_type_id;
    private String typename;

    private ArrayList<DoctorListEntity> doctorlist;

    public static final Creator<DoctorCommendEntity> CREATOR = new Creator<DoctorCommendEntity>() {
        @Override
        public DoctorCommendEntity createFromParcel(Parcel source) {
            return new DoctorCommendEntity(source);
        }

        @Override
        public DoctorCommendEntity[] newArray(int size) {
            return new DoctorCommendEntity[size];
        }
    };

    /**
     * The only constructor, used by CREATOR. It reads the id, the type name and then the list,
     * mirroring writeToParcel, and loads list items with DoctorListEntity's class loader so that
     * class's CREATOR can rebuild them.
     */
    public DoctorCommendEntity(Parcel in) {
        doctor_type_id = in.readString();
        typename = in.readString();
        doctorlist = in.readArrayList(DoctorListEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctor_type_id);
        dest.writeString(typename);
        dest.writeList(doctorlist);
    }

    public void setdoctor_type_id(String doctor_type_id) {
        this.doctor_type_id = doctor_type_id;
    }

    public void settypename(String type) {
        typename = type;
    }

    public String getdoctor_type_id() {
        return doctor_type_id;
    }

    public String gettypename() {
        return typename;
    }

    public ArrayList<DoctorListEntity> getdoctorlist() {
        return doctorlist;
    }

    public void setdoctorlist(ArrayList<DoctorListEntity> list) {
        doctorlist = list;
    }
}
