package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/*
  * 脉象数据
 */
public class ReportPdf_Pusle_Entity   implements Parcelable {

    private String patno = ""; //编号

    /**
     * left_hand, right_hand and xiangjianmai stay null until set. The no-arg constructor does not
     * create them, so their getters can return null.
     */
    private ReportPdf_Pusle_Item_Entity left_hand;

    private ReportPdf_Pusle_Item_Entity right_hand;

    private ReportPdf_Jian_Item_Entity xiangjianmai; //相间脉


    private String createtime = "";


    public ReportPdf_Pusle_Entity(Parcel in) {
        patno = in.readString();
        // Each nested object is read with its own class's loader so that class's CREATOR can be
        // found. The order patno, left, right, xiangjianmai, createtime must match writeToParcel.
        left_hand = in.readParcelable(ReportPdf_Pusle_Item_Entity.class.getClassLoader());
        right_hand = in.readParcelable(ReportPdf_Pusle_Item_Entity.class.getClassLoader());
        xiangjianmai = in.readParcelable(ReportPdf_Jian_Item_Entity.class.getClassLoader());
        createtime = in.readString();
    }

    /**
     * Only createtime and patno start as "". The three nested objects start as null.
     */
    public ReportPdf_Pusle_Entity() {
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
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patno);
        // writeParcelable accepts null and records it, so an unset hand round-trips as null. flags
        // are passed on to the nested writes.
        dest.writeParcelable(left_hand, flags);
        dest.writeParcelable(right_hand, flags);
        dest.writeParcelable(xiangjianmai, flags);
        dest.writeString(createtime);
    }

    public static final Creator<ReportPdf_Pusle_Entity> CREATOR = new Creator<ReportPdf_Pusle_Entity>() {
        @Override
        public ReportPdf_Pusle_Entity createFromParcel(Parcel in) {
            return new ReportPdf_Pusle_Entity(in);
        }

        @Override
        public ReportPdf_Pusle_Entity[] newArray(int size) {
            return new ReportPdf_Pusle_Entity[size];
        }
    };


    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }


    public ReportPdf_Pusle_Item_Entity getLeft_hand() {
        return left_hand;
    }

    public void setLeft_hand(ReportPdf_Pusle_Item_Entity left_hand) {
        this.left_hand = left_hand;
    }

    public ReportPdf_Pusle_Item_Entity getRight_hand() {
        return right_hand;
    }

    public void setRight_hand(ReportPdf_Pusle_Item_Entity right_hand) {
        this.right_hand = right_hand;
    }

    public ReportPdf_Jian_Item_Entity getXiangjianmai() {
        return xiangjianmai;
    }

    public void setXiangjianmai(ReportPdf_Jian_Item_Entity xiangjianmai) {
        this.xiangjianmai = xiangjianmai;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
