/*
 * Parcelable holder for the advanced archive fields: identity papers, card number, job, workplace,
 * address, phone, photo and blood values. Every string starts empty, and the bloodhigh and
 * bloodlow ints start at 0, so an untouched instance writes empty strings and zeros. The Parcel
 * constructor must read fields in the same order that writeToParcel writes them, because Parcel
 * values carry no names.
 */
package com.uh.medicine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提交的档案高级信息（archivesdata 里的 "advanceinfo"）
 */
public class PushGaojiInfoEntity implements Parcelable {
    private String papertype = "";
    private String paperno = "";
    private String cardno = "";
    private String profession = "";
    private String workunit = "";
    private String address = "";
    private String phone = "";
    private String photo = "";
    private String bloodsugar = "";
    private String bloodtype = "";
    private int bloodhigh;
    private int bloodlow;

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<PushGaojiInfoEntity> CREATOR = new Creator<PushGaojiInfoEntity>() {
        @Override
        public PushGaojiInfoEntity createFromParcel(Parcel source) {
            return new PushGaojiInfoEntity(source);
        }

        @Override
        public PushGaojiInfoEntity[] newArray(int size) {
            return new PushGaojiInfoEntity[size];
        }
    };

    public PushGaojiInfoEntity() {
    }

    /**
     * Reads ten strings, then two ints, in the order writeToParcel uses. Reordering or adding a
     * field on one side alone would shift every later value.
     */
    public PushGaojiInfoEntity(Parcel in) {
        papertype = in.readString();
        paperno = in.readString();
        cardno = in.readString();
        profession = in.readString();
        workunit = in.readString();
        address = in.readString();
        phone = in.readString();
        photo = in.readString();
        bloodsugar = in.readString();
        bloodtype = in.readString();
        bloodhigh = in.readInt();
        bloodlow = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(papertype);
        dest.writeString(paperno);
        dest.writeString(cardno);
        dest.writeString(profession);
        dest.writeString(workunit);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(photo);
        dest.writeString(bloodsugar);
        dest.writeString(bloodtype);
        dest.writeInt(bloodhigh);
        dest.writeInt(bloodlow);
    }

    /**
     * papertype and photo have setters but no getters in this class; their values still travel
     * through writeToParcel.
     */
    public void setPapertype(String papertype) {
        this.papertype = papertype;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPaperno() {
        return paperno;
    }

    public void setPaperno(String paperno) {
        this.paperno = paperno;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getWorkunit() {
        return workunit;
    }

    public void setWorkunit(String workunit) {
        this.workunit = workunit;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBloodsugar() {
        return bloodsugar;
    }

    public void setBloodsugar(String bloodsugar) {
        this.bloodsugar = bloodsugar;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public int getBloodhigh() {
        return bloodhigh;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored and written.
     */
    public void setBloodhigh(int bloodhigh) {
        this.bloodhigh = bloodhigh;
    }

    public int getBloodlow() {
        return bloodlow;
    }

    public void setBloodlow(int bloodlow) {
        this.bloodlow = bloodlow;
    }
}
