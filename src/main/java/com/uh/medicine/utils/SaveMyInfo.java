/*
 * Keeps one CurrentUser in a static field; once a non-null user is stored, later setCurrentUser
 * calls are ignored and getCurrentUser keeps returning it.
 */
package com.uh.medicine.utils;

/**
 * 保存当前用户登陆信息的工具类
 */
public class SaveMyInfo {
    private static CurrentUser mCurrentUser;

    public static void setCurrentUser(CurrentUser CurrentUser) {
        if (mCurrentUser == null) {
            mCurrentUser = CurrentUser;
        }
    }

    public static CurrentUser getCurrentUser() {
        return mCurrentUser;
    }
}
