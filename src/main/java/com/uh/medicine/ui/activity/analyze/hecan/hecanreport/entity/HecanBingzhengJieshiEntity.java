/*
 * Holds four text fields of a diagnosis explanation, each starting as an empty string, and makes
 * them Parcelable so they can be passed between Android components in an Intent or Bundle.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作用：陪同辩证结果
 */

public class HecanBingzhengJieshiEntity implements Parcelable {
    //归属证候
    public String guishuzhenghou = "";
    //定义
    public String dingyi = "";
    //病因
    public String bingyin = "";
    //疾病预警
    public String jibingyujing = "";

    //////  传递数据  ///////

    public HecanBingzhengJieshiEntity(Parcel in) {
        // Reads the strings in exactly the order writeToParcel writes them; if either order
        // changes alone, values land in the wrong fields.
        guishuzhenghou = in.readString();
        dingyi = in.readString();
        bingyin = in.readString();
        jibingyujing = in.readString();

    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel,
     * and to size arrays of them.
     */
    public static final Creator<HecanBingzhengJieshiEntity> CREATOR = new Creator<HecanBingzhengJieshiEntity>() {
        @Override
        public HecanBingzhengJieshiEntity createFromParcel(Parcel in) {
            return new HecanBingzhengJieshiEntity(in);
        }

        @Override
        public HecanBingzhengJieshiEntity[] newArray(int size) {
            return new HecanBingzhengJieshiEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must stay aligned with the Parcel constructor above.
        parcel.writeString(guishuzhenghou);
        parcel.writeString(dingyi);
        parcel.writeString(bingyin);
        parcel.writeString(jibingyujing);
    }
}
