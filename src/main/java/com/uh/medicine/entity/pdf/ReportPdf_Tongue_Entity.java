/*
 * Holds one patient's tongue findings for a PDF report as plain strings and carries them between
 * Android components through a Parcel. Five finding fields each pair with a _file string, and
 * patno and createtime make twelve strings in all. writeToParcel emits the twelve strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must change together. Getters and setters only read and assign fields,
 * with no checks.
 */
package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportPdf_Tongue_Entity implements Parcelable{
    /**
     * The identifier, every _file field and createtime start as empty strings, while the five
     * finding fields start as "无".
     */
    private String patno = "";
    /**
     舌形
     */
    private String shexing = "无";

    /**
     舌形文件
     */
    private String shexing_file = "";

    /**
     舌色
     */
    private String shese = "无";

    /**
     舌色文件
     */
    private String shese_file = "";

    /**
     苔形
     */
    private String taixing = "无";

    /**
     苔形文件
     */
    private String taixing_file = "";

    /**
     苔色
     */
    private String taise = "无";

    /**
     苔色文件
     */
    private String taise_file = "";

    /**
     苔质
     */
    private String taizhi = "无";

    /**
     苔质文件
     */
    private String taizhi_file = "";
    private String createtime = "";
    /**
     * Leaves every field at its declared default, so an entity built here and parceled unchanged
     * carries "无" in each finding slot and empty strings elsewhere.
     */
    public ReportPdf_Tongue_Entity() {

    }

    /**
     * Reads exactly twelve strings in the order writeToParcel wrote them; a field added to one
     * method but not the other shifts every later value into the wrong field. A null written by
     * writeString comes back as null, replacing the declared default.
     */
    public ReportPdf_Tongue_Entity(Parcel in) {
        patno = in.readString();
        shexing = in.readString();
        shexing_file = in.readString();
        shese = in.readString();
        shese_file = in.readString();
        taixing = in.readString();
        taixing_file = in.readString();
        taise = in.readString();
        taise_file = in.readString();
        taizhi = in.readString();
        taizhi_file = in.readString();
        createtime = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel rebuilds an entity and
     * newArray allocates a typed array whose slots start null.
     */
    public static final Creator<ReportPdf_Tongue_Entity> CREATOR = new Creator<ReportPdf_Tongue_Entity>() {
        @Override
        public ReportPdf_Tongue_Entity createFromParcel(Parcel source) {

            return new ReportPdf_Tongue_Entity(source);
        }

        @Override
        public ReportPdf_Tongue_Entity[] newArray(int size) {

            return new ReportPdf_Tongue_Entity[size];
        }
    };
    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * flags is unused; this order is the layout the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(patno);
        dest.writeString(shexing);
        dest.writeString(shexing_file);
        dest.writeString(shese);
        dest.writeString(shese_file);
        dest.writeString(taixing);
        dest.writeString(taixing_file);
        dest.writeString(taise);
        dest.writeString(taise_file);
        dest.writeString(taizhi);
        dest.writeString(taizhi_file);
        dest.writeString(createtime);
    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getshexing() {
        return shexing;
    }

    public void setshexing(String shexing) {
        this.shexing = shexing;
    }

    public String getshexing_file() {
        return shexing_file;
    }

    public void setshexing_file(String shexing_file) {
        this.shexing_file = shexing_file;
    }

    public String getshese() {
        return shese;
    }

    public void setshese(String shese) {
        this.shese = shese;
    }

    public String getshese_file() {
        return shese_file;
    }

    public void setshese_file(String shese_file) {
        this.shese_file = shese_file;
    }

    public String gettaixing() {
        return taixing;
    }

    public void settaixing(String taixing) {
        this.taixing = taixing;
    }

    public String gettaixing_file() {
        return taixing_file;
    }

    public void settaixing_file(String taixing_file) {
        this.taixing_file = taixing_file;
    }

    public String gettaise() {
        return taise;
    }

    public void settaise(String taise) {
        this.taise = taise;
    }

    public String gettaise_file() {
        return taise_file;
    }

    public void settaise_file(String taise_file) {
        this.taise_file = taise_file;
    }

    public String gettaizhi() {
        return taizhi;
    }

    public void settaizhi(String taizhi) {
        this.taizhi = taizhi;
    }

    public String gettaizhi_file() {
        return taizhi_file;
    }

    public void settaizhi_file(String taizhi_file) {
        this.taizhi_file = taizhi_file;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * createtime is stored as text with no format check and travels last in the parcel.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
