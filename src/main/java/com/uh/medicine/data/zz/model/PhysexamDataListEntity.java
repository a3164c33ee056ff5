/*
 * Carries a patient number, a creation time and an integer state, and implements Parcelable so
 * instances can be flattened into an Android Parcel and rebuilt from one through CREATOR.
 */
package com.uh.medicine.data.zz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysexamDataListEntity implements Parcelable{
	private String patno;
	private String createtime;
	private int state;
	
	public static final Parcelable.Creator<PhysexamDataListEntity> CREATOR = new Parcelable.Creator<PhysexamDataListEntity>() {
		@Override
		public PhysexamDataListEntity createFromParcel(Parcel source) {
			return new PhysexamDataListEntity(source);
		}

		@Override
		public PhysexamDataListEntity[] newArray(int size) {
			return new PhysexamDataListEntity[size];
		}
	};
	
	/**
	 * The only constructor; it reads patno, createtime and state in the same order writeToParcel
	 * writes them, and the two orders must change together or values land in the wrong fields.
	 */
	public PhysexamDataListEntity(Parcel in) {
		patno = in.readString();
		createtime = in.readString();
		state = in.readInt();
	}
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(patno);
		dest.writeString(createtime);
		dest.writeInt(state);
	}
	
	public void setPatno(String patno) {
		this.patno = patno;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getPatno() {
		return patno;
	}
	public String getCreatetime() {
		return createtime;
	}
	public int getState() {
		return state;
	}
	
	
	
}
