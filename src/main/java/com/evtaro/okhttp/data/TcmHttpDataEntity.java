/*
 * Holds one record of eleven strings (a patient number, nine named values and a creation time) and
 * carries it between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The remaining methods are plain getters and setters with no checks.
 */
package com.evtaro.okhttp.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TcmHttpDataEntity implements Parcelable {
    private String patno = "";
    private String pinghe = "";
    private String qixu = "";
    private String yangxu = "";
    private String yinxu = "";
    private String tanshi = "";
    private String shire = "";
    private String xueyu = "";
    private String qiyu = "";
    private String tebing = "";
    private String createtime = "";


    /**
     * The read order must match writeToParcel field for field, because Parcel values have no
     * names. A swapped pair would silently put, for example, the qixu value into pinghe.
     */
    public TcmHttpDataEntity(Parcel source) {
        this.patno = source.readString();
        this.pinghe = source.readString();
        this.qixu = source.readString();
        this.yangxu = source.readString();
        this.yinxu = source.readString();
        this.tanshi = source.readString();
        this.shire = source.readString();
        this.xueyu = source.readString();
        this.qiyu = source.readString();
        this.tebing = source.readString();
        this.createtime = source.readString();

    }

    /**
     * Android looks up this static field by the exact name CREATOR when it rebuilds the object.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array.
     */
    public static final Creator<TcmHttpDataEntity> CREATOR = new Creator<TcmHttpDataEntity>() {
        @Override
        public TcmHttpDataEntity createFromParcel(Parcel source) {
            return new TcmHttpDataEntity(source);
        }

        @Override
        public TcmHttpDataEntity[] newArray(int size) {
            return new TcmHttpDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because every field is a String and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read in the Parcel constructor at the
        // same position.
        dest.writeString(this.patno);
        dest.writeString(this.pinghe);
        dest.writeString(this.qixu);
        dest.writeString(this.yangxu);
        dest.writeString(this.yinxu);
        dest.writeString(this.tanshi);
        dest.writeString(this.shire);
        dest.writeString(this.xueyu);
        dest.writeString(this.qiyu);
        dest.writeString(this.tebing);
        dest.writeString(this.createtime);


    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }
    public String getpinghe() {
        return pinghe;
    }

    public void setpinghe(String pinghe) {
        this.pinghe = pinghe;
    }

    public String getqixu() {
        return qixu;
    }

    public void setqixu(String qixu) {
        this.qixu = qixu;
    }
    public String getyangxu() {
        return yangxu;
    }

    public void setyangxu(String yangxu) {
        this.yangxu = yangxu;
    }
    public String getyinxu() {
        return yinxu;
    }

    public void setyinxu(String yinxu) {
        this.yinxu = yinxu;
    }
    public String gettanshi() {
        return tanshi;
    }

    public void settanshi(String tanshi) {
        this.tanshi = tanshi;
    }
    public String getshire() {
        return shire;
    }

    public void setshire(String shire) {
        this.shire = shire;
    }
    public String getxueyu() {
        return xueyu;
    }

    public void setxueyu(String xueyu) {
        this.xueyu = xueyu;
    }
    public String getqiyu() {
        return qiyu;
    }

    public void setqiyu(String qiyu) {
        this.qiyu = qiyu;
    }
    public String gettebing() {
        return tebing;
    }

    public void settebing(String tebing) {
        this.tebing = tebing;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
