/*
 * Holds patno, zhangfu, wuyin, zhangfu_file and createtime as strings for a PDF report and moves
 * them through an Android Parcel. writeToParcel and the Parcel constructor handle the five strings
 * in the same fixed order, so changing one requires the same change in the other.
 */
package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportPdf_Zangfu_Entity implements Parcelable{
    /**
     * Every field starts as an empty string, so an entity made with the no-argument constructor
     * parcels five empty strings.
     */
    private String patno = "";
    /**
     脏腑
     */
    private String zhangfu = "";

    private String wuyin = "";

    /**
     脏腑文件
     */
    private String zhangfu_file = "";
    private String createtime = "";
    public ReportPdf_Zangfu_Entity() {

    }

    /**
     * Order must match writeToParcel, where wuyin sits between zhangfu and zhangfu_file.
     */
    public ReportPdf_Zangfu_Entity(Parcel in) {
        patno = in.readString();
        zhangfu = in.readString();
        wuyin = in.readString();
        zhangfu_file = in.readString();
        createtime = in.readString();
    }

    public static final Creator<ReportPdf_Zangfu_Entity> CREATOR = new Creator<ReportPdf_Zangfu_Entity>() {
        @Override
        public ReportPdf_Zangfu_Entity createFromParcel(Parcel source) {

            return new ReportPdf_Zangfu_Entity(source);
        }

        @Override
        public ReportPdf_Zangfu_Entity[] newArray(int size) {

            return new ReportPdf_Zangfu_Entity[size];
        }
    };
    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(patno);
        dest.writeString(zhangfu);
        dest.writeString(wuyin);
        dest.writeString(zhangfu_file);
        dest.writeString(createtime);
    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getzhangfu() {
        return zhangfu;
    }

    public void setzhangfu(String zhangfu) {
        this.zhangfu = zhangfu;
    }

    public String getwuyin() {
        return wuyin;
    }

    public void setwuyin(String wuyin) {
        this.wuyin = wuyin;
    }

    public String getzhangfu_file() {
        return zhangfu_file;
    }

    public void setzhangfu_file(String zhangfu_file) {
        this.zhangfu_file = zhangfu_file;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Setters assign without validation, and createtime stays free-form text.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
