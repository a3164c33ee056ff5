/*
 * Exposes the single binding id 0, which refers to all variables.
 */
package com.uh.medicine;

/**
 * 数据绑定的变量编号（数据绑定编译器为应用生成的类）；布局中没有变量，只有 _all
 */
public class BR {
    public static final int _all = 0;
}
