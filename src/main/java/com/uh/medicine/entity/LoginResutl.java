package com.uh.medicine.entity;

/**
 * 登录结果（Constants.loginResult 的类型，无人读写）
 */
public class LoginResutl {
}
