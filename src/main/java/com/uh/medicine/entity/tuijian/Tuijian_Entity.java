/*
 * Parcelable holder for a list of Tuijian_Item_Entity objects; it starts with an empty list that
 * setitem_tuijian replaces.
 */
package com.uh.medicine.entity.tuijian;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答-推荐-结果列表数据实体类
 * 
 */

public class Tuijian_Entity implements Parcelable {

	/**
	 * setitem_tuijian stores the given list reference itself rather than a copy, so the caller's
	 * later changes show here, and passing null leaves this field null.
	 */
	private List<Tuijian_Item_Entity> item_tuijian = new ArrayList<Tuijian_Item_Entity>();

	public Tuijian_Entity() {

	}

	public Tuijian_Entity(Parcel in) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Android calls this CREATOR to rebuild instances from a Parcel, and it delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<Tuijian_Entity> CREATOR = new Creator<Tuijian_Entity>() {
		@Override
		public Tuijian_Entity createFromParcel(Parcel source) {
			return new Tuijian_Entity(source);
		}

		@Override
		public Tuijian_Entity[] newArray(int size) {
			return new Tuijian_Entity[size];
		}
	};

	public void setitem_tuijian(List<Tuijian_Item_Entity> item) {
		this.item_tuijian = item;
	}

}
