/*
 * Carries five strings as a Parcelable so they can be written into a Parcel and read back.
 * writeToParcel and the Parcel constructor must keep the same field order. Every field starts as
 * an empty string, and the setters store whatever they are given.
 */
package com.uh.medicine.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindArchivesEntity implements Parcelable {
	private String src = "";  // 操作：eyecheck 测量
	private String dst = "";// 厂商
	private String archivesno = ""; // 厂商指定的档案号
	private String cmdtype = "";  //input 输入 query 查询 删除 delete
	private String alert = "";//厂商的提示内容

	/**
	 * Parcel rebuilds instances through this creator, which calls the Parcel constructor.
	 */
	public static final Creator<BindArchivesEntity> CREATOR = new Creator<BindArchivesEntity>() {
		@Override
		public BindArchivesEntity createFromParcel(Parcel source) {
			return new BindArchivesEntity(source);
		}

		@Override
		public BindArchivesEntity[] newArray(int size) {
			return new BindArchivesEntity[size];
		}
	};

	/**
	 * Leaves all five fields as empty strings.
	 */
	public BindArchivesEntity() {

	}

	/**
	 * Reads in the order src, dst, archivesno, cmdtype, alert, the same order writeToParcel writes
	 * them. Reordering one side without the other would shift each value into the wrong field.
	 */
	public BindArchivesEntity(Parcel in) {
		src = in.readString();
		dst = in.readString();
		archivesno = in.readString();
		cmdtype = in.readString();
		alert = in.readString();
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(src);
		dest.writeString(dst);
		dest.writeString(archivesno);
		dest.writeString(cmdtype);
		dest.writeString(alert);
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getArchivesno() {
		return archivesno;
	}

	public void setArchivesno(String archivesno) {
		this.archivesno = archivesno;
	}

	public String getCmdtype() {
		return cmdtype;
	}

	public void setCmdtype(String cmdtype) {
		this.cmdtype = cmdtype;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

}
