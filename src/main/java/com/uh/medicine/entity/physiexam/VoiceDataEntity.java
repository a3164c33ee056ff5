/*
 * Holds one voice examination record and moves it between Android components as a Parcel. The
 * record is a patno, a createtime, and a name/type pair of strings for each of gong, shang, jue,
 * zhi and yu. writeToParcel and the Parcel constructor, reached through CREATOR, handle the 12
 * strings in one shared order.
 */
package com.uh.medicine.entity.physiexam;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceDataEntity  implements Parcelable {
    private String patno = "";
    private String gongname = "";
    /**
     * The five *type fields are written to and read from the parcel, but this class gives them no
     * getter or setter. Their values change only through a parcel round trip.
     */
    private String gongtype = "";
    private String shangname = "";
    private String shangtype = "";
    private String juename = "";
    private String juetype = "";
    private String zhiname = "";
    private String zhitype = "";
    private String yuname = "";
    private String yutype = "";
    private String createtime = "";

    /**
     * Reads the 12 strings in exactly the order writeToParcel writes them, alternating name and
     * type for each of the five pairs. Changing the order on only one side misplaces every later
     * field. A null that was written comes back as null.
     */
    public VoiceDataEntity(Parcel in){
        this.patno=in.readString();
        this.gongname=in.readString();
        this.gongtype=in.readString();
        this.shangname=in.readString();
        this.shangtype=in.readString();
        this.juename=in.readString();
        this.juetype=in.readString();
        this.zhiname=in.readString();
        this.zhitype=in.readString();
        this.yuname=in.readString();
        this.yutype=in.readString();
        this.createtime=in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels. newArray returns an array of
     * the requested size with every slot null.
     */
    public static final Parcelable.Creator<VoiceDataEntity> CREATOR=new Parcelable.Creator<VoiceDataEntity>() {

        @Override
        public VoiceDataEntity createFromParcel(Parcel source) {
            return new VoiceDataEntity(source);
        }

        @Override public VoiceDataEntity[] newArray(int size) {
            return new VoiceDataEntity[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patno);
        dest.writeString(this.gongname);
        dest.writeString(this.gongtype);
        dest.writeString(this.shangname);
        dest.writeString(this.shangtype);
        dest.writeString(this.juename);
        dest.writeString(this.juetype);
        dest.writeString(this.zhiname);
        dest.writeString(this.zhitype);
        dest.writeString(this.yuname);
        dest.writeString(this.yutype);
        dest.writeString(this.createtime);
    }

    public String getPatno() {
        return patno;
    }

    public void setPatno(String patno) {
        this.patno = patno;
    }

    public String getgongname() {
        return gongname;
    }

    public void setgongname(String gongname) {
        this.gongname = gongname;
    }

    public String getshangname() {
        return shangname;
    }

    public void setshangname(String shangname) {
        this.shangname = shangname;
    }

    public String getjuename() {
        return juename;
    }

    public void setjuename(String juename) {
        this.juename = juename;
    }

    public String getzhiname() {
        return zhiname;
    }

    public void setzhiname(String zhiname) {
        this.zhiname = zhiname;
    }

    public String getyuname() {
        return yuname;
    }

    public void setyuname(String yuname) {
        this.yuname = yuname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
