/*
 * Parcelable wrapper for a single item_name string, which is written to a Parcel and read back as
 * one string.
 */
package com.uh.medicine.entity.tuijian;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问答-推荐-结果列表-科室分类数据实体类
 * 
 */
public class Tuijian_Item_Entity implements Parcelable {

	/**
	 * Starts as an empty string, so getitem_name returns non-null unless setitem_name is given
	 * null.
	 */
	private String item_name = "";

	public Tuijian_Item_Entity() {

	}

	public Tuijian_Item_Entity(Parcel in) {
		// Reads must follow the order used in writeToParcel; with one field, that order is just
		// this single string.
		item_name = in.readString();
	}

	public static final Creator<Tuijian_Item_Entity> CREATOR = new Creator<Tuijian_Item_Entity>() {
		@Override
		public Tuijian_Item_Entity createFromParcel(Parcel source) {
			return new Tuijian_Item_Entity(source);
		}

		@Override
		public Tuijian_Item_Entity[] newArray(int size) {
			return new Tuijian_Item_Entity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(item_name);
	}

	public String getitem_name() {
		return item_name;
	}

	public void setitem_name(String itemName) {
		this.item_name = itemName;
	}

}
