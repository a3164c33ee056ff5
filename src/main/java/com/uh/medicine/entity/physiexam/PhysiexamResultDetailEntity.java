/*
 * Holds one physical-exam visit record for a patient as twenty strings and moves it between
 * Android components through a Parcel. Its only constructor reads from a Parcel, and writeToParcel
 * writes the same twenty strings in the same order. That order is not the declaration order:
 * inquiryresult is declared after updatetime but travels last. Accessors read and assign fields
 * directly, and the voice and pusle accessor names map onto the smellxml and pulsexml fields.
 */
package com.uh.medicine.entity.physiexam;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysiexamResultDetailEntity implements Parcelable{
    /**
     * All defaults are overwritten by the Parcel constructor, the only constructor here, so none
     * of them survives construction.
     */
    private String patno = "";

     /*编号*/

    private String archivesno = "";

     /*机构编码*/

    private String state = "";

     /*就诊日期*/

    private String visitdate = "";

    /*问诊体征录入状态*/
    private String inquirystate = "";
    /*面诊体征录入状态*/
    private String facestate = "";
    /*舌诊体征录入状态*/
    private String tonguestate = "";
    /*闻诊体征录入状态*/
    private String smellstate = "";
    /*脉诊体征录入状态*/
    private String pulsestate = "";
    /*最终结论文件地址*/
    private String result = "";
    /*创建人*/
    private String createuser = "";
    /*创建时间*/
    private String createtime = "";
    /*修改人*/
    private String updater = "";
    private String updatetime = "";    /*修改时间*/
    /**
     * Declared among the audit fields but written and read twentieth, after pulsexml; its parcel
     * position comes from the constructor and writeToParcel, not from this declaration.
     */
    private String inquiryresult = "";
    private String inquiryxml = "";    /*问诊体征数据地址*/
    private String facexml = "";    /*面诊体征数据地址*/
    private String tonguexml = "";    /*舌诊体征数据地址*/
    private String smellxml = "";    /*闻诊体征数据地址*/
    private String pulsexml = "";    /*脉诊体征数据地址*/

    /**
     * The first nineteen reads follow the same sequence as PhysiexamResultEntity's parcel layout,
     * with inquiryresult appended as the twentieth; any change here must be mirrored in
     * writeToParcel.
     */
    public PhysiexamResultDetailEntity(Parcel in) {
        patno = in.readString();
        archivesno = in.readString();
        state = in.readString();
        visitdate = in.readString();
        inquirystate = in.readString();
        facestate = in.readString();
        tonguestate = in.readString();
        smellstate = in.readString();
        pulsestate = in.readString();
        result = in.readString();
        createuser = in.readString();
        createtime = in.readString();
        updater = in.readString();
        updatetime = in.readString();
        inquiryxml = in.readString();
        facexml = in.readString();
        tonguexml = in.readString();
        smellxml = in.readString();
        pulsexml = in.readString();
        inquiryresult = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * gives an array of null slots.
     */
    public static final Creator<PhysiexamResultDetailEntity> CREATOR = new Creator<PhysiexamResultDetailEntity>() {
        @Override
        public PhysiexamResultDetailEntity createFromParcel(Parcel source) {

            return new PhysiexamResultDetailEntity(source);
        }

        @Override
        public PhysiexamResultDetailEntity[] newArray(int size) {

            return new PhysiexamResultDetailEntity[size];
        }
    };
    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Mirrors the constructor's read order; for example, with patno "P1" and inquiryresult "R",
     * the parcel holds "P1" first and "R" at position twenty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(patno);
        dest.writeString(archivesno);
        dest.writeString(state);
        dest.writeString(visitdate);
        dest.writeString(inquirystate);
        dest.writeString(facestate);
        dest.writeString(tonguestate);
        dest.writeString(smellstate);
        dest.writeString(pulsestate);
        dest.writeString(result);
        dest.writeString(createuser);
        dest.writeString(createtime);
        dest.writeString(updater);
        dest.writeString(updatetime);
        dest.writeString(inquiryxml);
        dest.writeString(facexml);
        dest.writeString(tonguexml);
        dest.writeString(smellxml);
        dest.writeString(pulsexml);
        dest.writeString(inquiryresult);

    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getArchivesno() {
        return archivesno;
    }

    public void setArchivesno(String archivesno) {
        this.archivesno = archivesno;
    }

    /**
     * state is plain text, and nothing here restricts its values.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVisitdate() {
        return visitdate;
    }

    public void setVisitdate(String visitdate) {
        this.visitdate = visitdate;
    }

    public String getInquirystate() {
        return inquirystate;
    }

    public void setInquirystate(String inquirystate) {
        this.inquirystate = inquirystate;
    }

    public String getFacestate() {
        return facestate;
    }

    public void setFacestate(String facestate) {
        this.facestate = facestate;
    }

    public String getTonguestate() {
        return tonguestate;
    }

    public void setTonguestate(String tonguestate) {
        this.tonguestate = tonguestate;
    }

    public String getSmellstate() {
        return smellstate;
    }

    public void setSmellstate(String smellstate) {
        this.smellstate = smellstate;
    }

    public String getPulsestate() {
        return pulsestate;
    }

    public void setPulsestate(String pulsestate) {
        this.pulsestate = pulsestate;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getInquiryxml() {
        return inquiryxml;
    }

    public void setInquiryxml(String inquiryxml) {
        this.inquiryxml = inquiryxml;
    }

    public String getInquiryresult() {
        return inquiryresult;
    }

    public void setInquiryresult() {
        this.inquiryresult = inquiryresult;
    }

    /**
     * Stores the given string as the value parceled last.
     */
    public void setInquiryresult(String inquiryresult) {
        this.inquiryresult = inquiryresult;
    }

    public String getFacexml() {
        return facexml;
    }

    public void setFacexml(String facexml) {
        this.facexml = facexml;
    }

    public String getTonguexml() {
        return tonguexml;
    }

    /**
     * Returns the smellxml field, so the voice accessors and the smell field share one stored
     * value.
     */
    public String getVoicexml() {
        return smellxml;
    }

    /**
     * Returns pulsexml under the Puslexml spelling; setPuslexml writes the same field.
     */
    public String getPuslexml() {
        return pulsexml;
    }

    public void setTonguexml(String tonguexml) {
        this.tonguexml = tonguexml;
    }

    /**
     * Assigns smellxml, so a value set here comes back from getVoicexml and is written eighteenth
     * to the parcel.
     */
    public void setVoicexml(String voicexml) {
        this.smellxml = voicexml;
    }

    /**
     * Assigns pulsexml, which is parceled nineteenth, just before inquiryresult.
     */
    public void setPuslexml(String puslexml) {
        this.pulsexml = puslexml;
    }
}
