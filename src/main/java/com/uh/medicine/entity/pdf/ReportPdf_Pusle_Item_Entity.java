/*
 * Holds eight measured items, each as a pair of strings: a result that defaults to 正常 and a
 * matching _file string that defaults to empty. The class is a plain value holder, with one getter
 * and one setter per string and no logic between them. ReportPdf_Pusle_Entity nests one of these
 * per hand through writeParcelable and readParcelable, so it relies on the sixteen strings making
 * the round trip in the same order.
 */
package com.uh.medicine.entity.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/*
  * 脉象选项
 */
public class ReportPdf_Pusle_Item_Entity implements  Parcelable{
    /**
     * Results begin as 正常 and _file strings as empty. The no-argument constructor therefore yields
     * a record in which all eight items already read 正常, and only the items that differ need a
     * setter call.
     */
    private  String   maiwei="正常" ; //脉位
    private  String   maiwei_file="" ; //脉位


    private  String   mailv="正常" ; //脉率
    private  String   mailv_file="" ; //脉率


    private  String   maikuan="正常" ; //脉宽
    private  String   maikuan_file="" ; //脉宽


    private  String   maichang="正常" ; //脉长
    private  String   maichang_file="" ; //脉长


    private  String   maili="正常" ; //脉力
    private  String   maili_file="" ; //脉力


    private  String   liulidu="正常" ; //流利度
    private  String   liulidu_file="" ; //流利度


    private  String   jinzhangdu="正常" ; //紧张度
    private  String   jinzhangdu_file="" ; //紧张度


    private  String   junyundu="正常" ; //均匀度
    private  String   junyundu_file="" ; //均匀度


    /**
     * Reads sixteen strings in pairs, result then _file, in the item order writeToParcel uses.
     * Swapping two lines, say mailv and mailv_file, would put one item's result into its file slot
     * on every round trip. Every default is overwritten, so a null sent by the writer arrives as
     * null.
     */
    public ReportPdf_Pusle_Item_Entity(Parcel in) {
        maiwei = in.readString();
        maiwei_file = in.readString();
        mailv = in.readString();
        mailv_file= in.readString();
        maikuan= in.readString();
        maikuan_file = in.readString();
        maichang = in.readString();
        maichang_file= in.readString();
        maili= in.readString();
        maili_file = in.readString();
        liulidu = in.readString();
        liulidu_file= in.readString();
        jinzhangdu= in.readString();
        jinzhangdu_file = in.readString();
        junyundu = in.readString();
        junyundu_file = in.readString();
    }

    /**
     * Keeps all sixteen defaults unchanged.
     */
    public ReportPdf_Pusle_Item_Entity() {
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Only strings are flattened, so there are no file descriptors to flag.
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
        // Writes each item as result then _file. The Parcel carries no names, so this order and
        // the constructor's read order together make up the whole format.
        dest.writeString(maiwei);
        dest.writeString(maiwei_file);

        dest.writeString(mailv);
        dest.writeString(mailv_file);

        dest.writeString(maikuan);
        dest.writeString(maikuan_file);
        dest.writeString(maichang);
        dest.writeString(maichang_file);

        dest.writeString(maili);
        dest.writeString(maili_file);
        dest.writeString(liulidu);
        dest.writeString(liulidu_file);

        dest.writeString(jinzhangdu);
        dest.writeString(jinzhangdu_file);
        dest.writeString(junyundu);
        // junyundu_file is the sixteenth and last string. If the constructor read more or fewer
        // than sixteen, whatever the enclosing ReportPdf_Pusle_Entity reads next would be
        // misaligned, such as the right hand after the left.
        dest.writeString(junyundu_file);

    }

    /**
     * readParcelable in ReportPdf_Pusle_Entity finds this field through this class's loader to
     * rebuild each hand.
     */
    public static final Creator<ReportPdf_Pusle_Item_Entity> CREATOR = new Creator<ReportPdf_Pusle_Item_Entity>() {
        @Override
        public ReportPdf_Pusle_Item_Entity createFromParcel(Parcel in) {
            return new ReportPdf_Pusle_Item_Entity(in);
        }

        @Override
        public ReportPdf_Pusle_Item_Entity[] newArray(int size) {
            return new ReportPdf_Pusle_Item_Entity[size];
        }
    };





    /**
     * Getters return the stored reference as is, so an item never set reads back as its default,
     * 正常 or empty.
     */
    public String getmaiwei() {
        return maiwei;
    }

    public String getmaiwei_file() {
        return maiwei_file;
    }

    public String getmailv() {
        return mailv;
    }

    public String getmailv_file() {
        return mailv_file;
    }

    public String getmaikuan() {
        return maikuan;
    }

    public String getmaikuan_file() {
        return maikuan_file;
    }

    public String getmaichang() {
        return maichang;
    }

    public String getmaichang_file() {
        return maichang_file;
    }

    public String getmaili() {
        return maili;
    }

    public String getmaili_file() {
        return maili_file;
    }

    public String getliulidu() {
        return liulidu;
    }

    public String getliulidu_file() {
        return liulidu_file;
    }

    public String getjinzhangdu() {
        return jinzhangdu;
    }

    public String getjinzhangdu_file() {
        return jinzhangdu_file;
    }

    public String getjunyundu() {
        return junyundu;
    }

    public String getjunyundu_file() {
        return junyundu_file;
    }


    /**
     * Setters store any string, null included, without any check.
     */
    public void setmaiwei(String maiwei) {
        this.maiwei = maiwei;
    }

    public void setmaiwei_file(String maiwei_file) {
        this.maiwei_file = maiwei_file;
    }

    public void setmailv(String mailv) {
        this.mailv = mailv;
    }

    public void setmailv_file(String mailv_file) {
        this.mailv_file = mailv_file;
    }

    public void setmaikuan(String maikuan) {
        this.maikuan = maikuan;
    }

    public void setmaikuan_file(String maikuan_file) {
        this.maikuan_file = maikuan_file;
    }

    public void setmaichang(String maichang) {
        this.maichang = maichang;
    }

    public void setmaichang_file(String maichang_file) {
        this.maichang_file = maichang_file;
    }

    public void setmaili(String maili) {
        this.maili = maili;
    }

    public void setmaili_file(String maili_file) {
        this.maili_file = maili_file;
    }

    public void setliulidu(String liulidu) {
        this.liulidu = liulidu;
    }

    public void setliulidu_file(String liulidu_file) {
        this.liulidu_file = liulidu_file;
    }

    public void setjinzhangdu(String jinzhangdu) {
        this.jinzhangdu = jinzhangdu;
    }

    public void setjinzhangdu_file(String jinzhangdu_file) {
        this.jinzhangdu_file = jinzhangdu_file;
    }

    public void setjunyundu(String junyundu) {
        this.junyundu = junyundu;
    }

    public void setjunyundu_file(String junyundu_file) {
        this.junyundu_file = junyundu_file;
    }


}
