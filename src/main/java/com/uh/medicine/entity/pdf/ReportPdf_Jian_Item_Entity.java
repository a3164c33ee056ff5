package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/*
  * 相间脉选项
 */
public class ReportPdf_Jian_Item_Entity implements  Parcelable{

    /**
     * Each side defaults to "无", not "", so an item built with the no-arg constructor already has
     * a value in every field.
     */
    private  String   left_xiangjian="无" ; //左手相间
    private  String   right_xiangjian="无" ; //右手相间
    private  String   left_right_xiangjian="无" ; //双手相间




    /**
     * Read order is left, right, then both hands, matching writeToParcel. Parcelled values replace
     * the "无" defaults, with null if null was written.
     */
    public ReportPdf_Jian_Item_Entity(Parcel in) {
        left_xiangjian = in.readString();
        right_xiangjian = in.readString();
        left_right_xiangjian = in.readString();

    }

    /**
     * Keeps the three "无" defaults.
     */
    public ReportPdf_Jian_Item_Entity() {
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
        // Same order as the Parcel constructor. Reordering these swaps hands on the reading side.
        dest.writeString(left_xiangjian);
        dest.writeString(right_xiangjian);
        dest.writeString(left_right_xiangjian);

    }

    public static final Creator<ReportPdf_Jian_Item_Entity> CREATOR = new Creator<ReportPdf_Jian_Item_Entity>() {
        @Override
        public ReportPdf_Jian_Item_Entity createFromParcel(Parcel in) {
            return new ReportPdf_Jian_Item_Entity(in);
        }

        @Override
        public ReportPdf_Jian_Item_Entity[] newArray(int size) {
            return new ReportPdf_Jian_Item_Entity[size];
        }
    };





    public  String getleft_xiangjian() {
        return left_xiangjian;
    }
    public String getright_xiangjian() {
        return right_xiangjian;
    }
    public String getleft_right_xiangjian() {
        return left_right_xiangjian;
    }
    public void setleft_xiangjian(String left_xiangjian) {
        this.left_xiangjian = left_xiangjian;
    }
    public void setright_xiangjian(String right_xiangjian) {
        this.right_xiangjian = right_xiangjian;
    }
    public void setleft_right_xiangjian(String left_right_xiangjian) {
        this.left_right_xiangjian = left_right_xiangjian;
    }

}
