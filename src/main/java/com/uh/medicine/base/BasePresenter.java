/*
 * Stores the view a presenter drives, so subclasses can call back into it through mvpView.
 */
package com.uh.medicine.base;

/**
 * Presenter 基类：持有它的视图
 */
public class BasePresenter<V> {
    protected V mvpView;

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
    }
}
