/*
 * One report entry holding an ID, a type, a name, content text and an int selection value, each
 * set and read through plain accessors.
 */
package com.uh.medicine.tworecyclerview.entity.hecan;

/**
 * 报告结果中的一项：名称与内容
 */
public class HecanResultEntity {
    private String ID;
    private String type;
    private String resultName;
    private String resultContent;
    private int seleteId;

    public String getID() {
        return ID;
    }

    /**
     * Writes the same ID field that getID reads, despite the different name.
     */
    public void setHecanId(String id) {
        this.ID = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public String getresultContent() {
        return resultContent;
    }

    public void setresultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    /**
     * Stored only; this class gives no getter for it.
     */
    public void setSeleteId(int seleteId) {
        this.seleteId = seleteId;
    }
}
