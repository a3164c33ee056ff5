package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/*
  * 体质辨识
 */
public class ReportPdfEntity implements  Parcelable{
    /**
     * The only constructor reads from a Parcel, so every instance comes from CREATOR or an
     * explicit Parcel. The empty-string defaults are always overwritten, and a null that was
     * written reads back as null.
     */
    private  String   patno="" ; //编号

    private  String   pinghe="" ; //平和
    private  String   qixu="" ; //气虚
    private  String   yangxu="" ; //阳虚

    private String yinxu="" ; //阴虚
    private String tanshi="" ; //痰湿
    private String shire="" ; //湿热

    private String xueyu="" ; //血瘀
    private String qiyu="" ; //气郁
    private String tebing="" ; //特禀

    private String  createtime="" ; //创建时间




    /**
     * Reads must follow writeToParcel exactly. Parcel strings carry no field names, so swapping
     * two lines silently moves values between fields, for example qixu into yangxu.
     */
    public ReportPdfEntity(Parcel in) {
        patno = in.readString();
        pinghe = in.readString();
        qixu = in.readString();
        yangxu = in.readString();
        yinxu = in.readString();
        tanshi = in.readString();
        shire = in.readString();
        xueyu = in.readString();
        qiyu = in.readString();
        tebing = in.readString();
        createtime = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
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
        // This write order is the layout the constructor reads. A new field must go at the same
        // position in both places.
        dest.writeString(patno);
        dest.writeString(pinghe);
        dest.writeString(qixu);
        dest.writeString(yangxu);
        dest.writeString(yinxu);
        dest.writeString(tanshi);
        dest.writeString(shire);
        dest.writeString(xueyu);
        dest.writeString(qiyu);
        dest.writeString(tebing);
        dest.writeString(createtime);

    }

    /**
     * Android looks up this static field by name when unparcelling. Renaming or removing it makes
     * unparcelling fail at runtime.
     */
    public static final Creator<ReportPdfEntity> CREATOR = new Creator<ReportPdfEntity>() {
        @Override
        public ReportPdfEntity createFromParcel(Parcel in) {
            return new ReportPdfEntity(in);
        }

        @Override
        public ReportPdfEntity[] newArray(int size) {
            return new ReportPdfEntity[size];
        }
    };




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
