/*
 * Base for header views built from one data entity. fillView rejects a null entity or an empty
 * List, stores the entity in mEntity, then hands it with the ListView to the subclass's getView.
 * Subclasses share the activity and a LayoutInflater made once in the constructor.
 */
package com.uh.medicine.widget.doctor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

/**
 * 功能描述：头部视图 抽象类
 */

public abstract class AbsHeaderView<T> {

    /**数据实体*/
    protected T                mEntity;

    /**界面元素*/
    protected Activity         mActivity;
    protected LayoutInflater   mInflate;


    /**
     * 构造方法
     */
    public AbsHeaderView(Activity activity) {
        this.mActivity = activity;
        mInflate = LayoutInflater.from(activity);
    }


    /**
     * 创建View
     * @param entity
     */
    public boolean fillView(T entity, ListView listView) {
        // 数据是否为空
        if (entity == null) {
            return false;
        } else if (entity instanceof List) {
            if (((List)entity).size() == 0) {
                return false;
            }
        }

        // Set before getView runs, so the subclass can already read mEntity while building its
        // view.
        mEntity = entity;
        getView(entity, listView);
        return true;
    }


    /**
     * 由子类提供具体实现方法
     * @param entity 数据实体
     * @param listView 父容器，提供LayoutParams
     */
    protected abstract void getView(T entity, ListView listView);


}
