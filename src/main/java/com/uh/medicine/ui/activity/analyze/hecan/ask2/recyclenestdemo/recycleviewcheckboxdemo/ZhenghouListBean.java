/*
 * Groups the ZhenghouBean rows that share one group name and carries that group's result:
 * jisuan_zhenghou sets the score sum and dadian count, and max_zhenghou ranks groups by them.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo;

import java.util.List;

public class ZhenghouListBean {

    private String zhengclassid;
    private String zhengclassname;
    /**
     * Both start at 0 and stay 0 until jisuan_zhenghou runs; it rewrites them on every scoring
     * pass.
     */
    private int scores = 0;
    private int count_dadian = 0;
    /**
     * Set once per group by sql_zhenghou_read and read back through getZhengMultipleList; the
     * field keeps the reference it is given.
     */
    private List<ZhenghouBean> zhenghouList;

    public int getDadian(){
        return count_dadian;
    }

    public void setDadian(int dadian){
        this.count_dadian = dadian;
    }

    public int getScore(){
        return scores;
    }

    public void setScore(int scores){
        this.scores = scores;
    }

    public String getZhengclassid() {
        return zhengclassid;
    }

    public void setZhengclassid(String zhengclassid) {
        this.zhengclassid = zhengclassid;
    }

    public String getZhengclassname() {
        return zhengclassname;
    }

    public void setZhengclassname(String zhengclassname) {
        this.zhengclassname = zhengclassname;
    }

    public List<ZhenghouBean> getZhengMultipleList() {
        return zhenghouList;
    }

    public void setZhengMultipleList(List<ZhenghouBean> zhenghouList) {
        this.zhenghouList = zhenghouList;
    }

}
