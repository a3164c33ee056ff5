/*
 * Plain holder for one care plan: three text principles that start as empty strings, plus six
 * lists of beans from the bean package, each holding its own kind of recommendation.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity;

import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean.BaojianBean;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean.DaichayinBean;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean.FangjiBean;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean.JingluoBean;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean.YinshiBean;

import java.util.ArrayList;

/**
 * 作用：陪调规则
 */

public class HecanBingzhengTiaoyangEntity {
    //调养原则
    public String tiaoyangyuanze = "";
    //饮食原则
    public String yinshiyuanze = "";
    //中药
    public String zhongyao = "";

    /**
     * Unlike the strings, these six lists start as null, so readers must check them before
     * iterating; fancai and zhoutang share the YinshiBean type.
     */
    public ArrayList<YinshiBean> fancai;
    public ArrayList<YinshiBean> zhoutang;
    public ArrayList<DaichayinBean> daichayin;
    public ArrayList<FangjiBean> fangji;
    public ArrayList<JingluoBean> jingluo;
    public ArrayList<BaojianBean> baojian;
}
