/*
 * Holds one tongue record for a patient: a patient number, eight further String fields and a
 * creation time, all plain values without validation. It implements Parcelable, writing and
 * reading the ten strings in one fixed order, and its only constructor takes a Parcel, so the
 * setters change instances that were first rebuilt from a Parcel.
 */
package com.uh.medicine.data.zz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TongueDataEntity implements Parcelable {
	
	private String patno;
    private String shese;
    private String shexing;
    private String shetai;
    private String taise;
    private String taizhi;
    private String runzao;
    private String funi;
    private String photo1;
    private String createtime;

        /**
         * Creates instances by handing the source Parcel to the constructor below; newArray only
         * allocates an array of nulls.
         */
        public static final Parcelable.Creator<TongueDataEntity> CREATOR = new Parcelable.Creator<TongueDataEntity>() {
            @Override
            public TongueDataEntity createFromParcel(Parcel source) {
                return new TongueDataEntity(source);
            }

            @Override
            public TongueDataEntity[] newArray(int size) {
                return new TongueDataEntity[size];
            }
        };

        /**
         * Reads patno, the eight middle fields and createtime in the order writeToParcel writes
         * them; adding a field means adding it at the same position in both methods.
         */
        public TongueDataEntity(Parcel in) {
        	this.patno = in.readString();
            this.shese = in.readString();
            this.shexing = in.readString();
            this.shetai = in.readString();
            this.taise = in.readString();
            this.taizhi = in.readString();
            this.runzao = in.readString();
            this.funi = in.readString();
            this.photo1 = in.readString();
            this.createtime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Every field goes through writeString, which accepts null, so unset fields come back as
         * null after rebuilding.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
           dest.writeString(patno);
            dest.writeString(shese);
            dest.writeString(shexing);
            dest.writeString(shetai);
            dest.writeString(taise);
            dest.writeString(taizhi);
            dest.writeString(runzao);
            dest.writeString(funi);
            dest.writeString(photo1);
            dest.writeString(createtime);
        }
        
        public void setPatno(String patno) {
        	this.patno = patno;
        }
        
        /**
         * Accessors for the eight middle fields use an all-lower-case form such as setshese and
         * getshese, unlike setPatno and setCreatetime.
         */
        public void setshese(String shese) {
            this.shese = shese;
        }

        public void setshexing(String shexing) {
            this.shexing = shexing;
        }

        public void setshetai(String shetai) {
            this.shetai = shetai;
        }

        public void settaise(String taise) {
            this.taise = taise;
        }

        public void settaizhi(String taizhi) {
            this.taizhi = taizhi;
        }

        public void setrunzao(String runzao) {
            this.runzao = runzao;
        }

        public void setfuni(String funi) {
            this.funi = funi;
        }

        /**
         * photo1 is stored as a plain String; nothing here loads or checks what it refers to.
         */
        public void setphoto1(String photo1) {
            this.photo1 = photo1;
        }


        public String getPatno() {
            return patno;
        }

        public String getshese() {
            return shese;
        }

        public String getshexing() {
            return shexing;
        }

        public String getshetai() {
            return shetai;
        }

        public String gettaise() {
            return taise;
        }

        public String gettaizhi() {
            return taizhi;
        }

        public String getrunzao() {
            return runzao;
        }

        public String getfuni() {
            return funi;
        }

        public String getphoto1() {
            return photo1;
        }

        public String getCreatetime() {
            return createtime;
        }
        
        public void setCreatetime(String createtime) {
        	this.createtime = createtime;
        }

}
