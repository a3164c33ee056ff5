/*
 * Plain holder for one chosen answer: its option type, option name and selected text. All three
 * are strings with getters and setters and no validation.
 */
package com.uh.medicine.entity;

/**
 * 面诊/闻诊一类选项的答案：类型、名称及所选内容
 */
public class SmellAnswerEntity {
    private String type;
    private String optionname;
    private String selection;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setOptionname(String optionname) {
        this.optionname = optionname;
    }

    public String getOptionname() {
        return optionname;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getSelection() {
        return selection;
    }
}
