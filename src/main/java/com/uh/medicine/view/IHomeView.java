package com.uh.medicine.view;

/**
 * 首页视图（HomePresenter 的视图接口）
 */
public interface IHomeView {
}
