package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/*
  * 辩证施治症状项
 */
public class ReportPdf_Hecan_bing_Item_Entity implements  Parcelable{

    /**
     * This single string is the whole parcel layout of the item.
     */
    private  String   zhengzhuang="" ; //症状描述




    /**
     * Must read exactly one string to match writeToParcel. A null that was written reads back as
     * null.
     */
    public ReportPdf_Hecan_bing_Item_Entity(Parcel in) {
        zhengzhuang = in.readString();

    }

    /**
     * Leaves zhengzhuang at "" until set.
     */
    public ReportPdf_Hecan_bing_Item_Entity() {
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
        dest.writeString(zhengzhuang);


    }

    public static final Creator<ReportPdf_Hecan_bing_Item_Entity> CREATOR = new Creator<ReportPdf_Hecan_bing_Item_Entity>() {
        @Override
        public ReportPdf_Hecan_bing_Item_Entity createFromParcel(Parcel in) {
            return new ReportPdf_Hecan_bing_Item_Entity(in);
        }

        @Override
        public ReportPdf_Hecan_bing_Item_Entity[] newArray(int size) {
            return new ReportPdf_Hecan_bing_Item_Entity[size];
        }
    };






    public String getzhengzhuang() {
        return zhengzhuang;
    }

    public void setzhengzhuang(String zhengzhuang) {
        this.zhengzhuang = zhengzhuang;
    }
}
