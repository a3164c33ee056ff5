package com.uh.medicine.ui.activity.shop;

/**
 * 主界面“商城”入口：即 TcmShopActivity 的店铺分类与店铺页
 */
public class TcmShopTuijianActivity extends TcmShopActivity {
}
