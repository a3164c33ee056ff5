/*
 * Plain title-and-content pair for one line of a result; both fields are free strings that stay
 * null until set.
 */
package com.uh.medicine.entity;

/**
 * 诊断结果的一项：标题和内容
 */
public class WenzhenJieguoEntity {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
