package com.uh.medicine.utils;

/**
 * 当前登录用户（SaveMyInfo 保存的对象；登录信息本身在 SharedPreferences "user" 中）
 */
public class CurrentUser {
}
