/*
 * Holds nine integer scores, one for each constitution code listed in QuestionEntity. The class
 * has only setters, and every score starts at 0 until it is set. Each setter names its parameter
 * pinghe, yet each one writes to its own field; setXueyu, for example, stores into xueyu.
 */
package com.uh.medicine.entity;

public class SubmitScoreEntity {

    private int pinghe;

    private int qixu;

    private int yangxu;

    private int yinxu;

    private int tanshi;

    private int shire;

    private int xueyu;

    private int qiyu;

    private int tebing;



    public void setPinghe(int pinghe) {
        this.pinghe = pinghe;
    }
    public void setQixu(int pinghe) {
        this.qixu = pinghe;
    }
    public void setYangxu(int pinghe) {
        this.yangxu = pinghe;
    }
    public void setYinxu(int pinghe) {
        this.yinxu = pinghe;
    }
    public void setTanshi(int pinghe) {
        this.tanshi = pinghe;
    }
    public void setShire(int pinghe) {
        this.shire = pinghe;
    }
    public void setXueyu(int pinghe) {
        this.xueyu = pinghe;
    }
    public void setQiyu(int pinghe) {
        this.qiyu = pinghe;
    }
    public void setTebing(int pinghe) {
        this.tebing = pinghe;
    }
}
