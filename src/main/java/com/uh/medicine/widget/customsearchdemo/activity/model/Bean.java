/*
 * Immutable pair of strings, set once in the constructor and read by SearchAdapter as a row's
 * title and content.
 */
package com.uh.medicine.widget.customsearchdemo.activity.model;

/**
 * 搜索列表的一项：标题（患者姓名）和内容（档案号）
 */
public class Bean {
    private String title;
    private String content;

    public Bean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
