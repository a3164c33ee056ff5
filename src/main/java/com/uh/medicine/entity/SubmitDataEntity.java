/*
 * Holds nine strings, one for each constitution code listed in QuestionEntity (pinghe, qixu,
 * yangxu, yinxu, tanshi, shire, xueyu, qiyu, tebing). The class has only setters. Every setter
 * names its parameter pinghe, yet each one writes to its own field; setQixu, for example, stores
 * into qixudata. Fields that are never set remain null.
 */
package com.uh.medicine.entity;

public class SubmitDataEntity {

    private String pinghedata;

    private String qixudata;

    private String yangxudata;

    private String yinxudata;

    private String tanshidata;

    private String shiredata;

    private String xueyudata;

    private String qiyudata;

    private String tebingdata;

    public void setPinghe(String pinghe) {
        this.pinghedata = pinghe;
    }
    public void setQixu(String pinghe) {
        this.qixudata = pinghe;
    }
    public void setYangxu(String pinghe) {
        this.yangxudata = pinghe;
    }
    public void setYinxu(String pinghe) {
        this.yinxudata = pinghe;
    }
    public void setTanshi(String pinghe) {
        this.tanshidata = pinghe;
    }
    public void setShire(String pinghe) {
        this.shiredata = pinghe;
    }
    public void setXueyu(String pinghe) {
        this.xueyudata = pinghe;
    }
    public void setQiyu(String pinghe) {
        this.qiyudata = pinghe;
    }
    public void setTebing(String pinghe) {
        this.tebingdata = pinghe;
    }

}
