/*
 * Assembles a ReportPdf_Pusle_Entity for the pulse PDF report from one PusleDataDetailEntity.
 * pdf_data_init creates the report entity, then fills the combined-pulse block, the left-hand
 * block and the right-hand block, and last copies the creation time and patient number. Each hand
 * block is a fresh item entity whose four dimension names are each paired with a filename from
 * PdfPusleFilename. The private helpers choose the left or right item entity by the code 101 or
 * 102 and do nothing for any other code. The three init methods write into entity_pusle, so they
 * rely on pdf_data_init having created it first.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment.pusle;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.entity.pdf.ReportPdf_Jian_Item_Entity;
import com.uh.medicine.entity.pdf.ReportPdf_Pusle_Entity;
import com.uh.medicine.entity.pdf.ReportPdf_Pusle_Item_Entity;
import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.pusle.PdfPusleFilename;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultBean;

import java.util.ArrayList;
import java.util.List;

public class FenzhenPuslePdfInit {
    private Context context;
    private Handler handler_update_ui;
    /**
     * Source readings, set once by the constructor; every init method reads from it.
     */
    public PusleDataDetailEntity mEntity_pusledata;
    /**
     * Created anew on each pdf_data_init call, so a second call replaces the previous report
     * entity.
     */
    public ReportPdf_Pusle_Entity entity_pusle;
    public ReportPdf_Pusle_Item_Entity left_item_entity;
    public ReportPdf_Pusle_Item_Entity right_item_entity;

    public List<PusleResultBean> leftList = new ArrayList<>();
    public List<PusleResultBean> rightList = new ArrayList<>();
    public List<PusleResultBean> jian_List = new ArrayList<>();
    public PusleResultBean bean_left;
    public PusleResultBean bean_right;
    public PusleResultBean bean_jian;

    public FenzhenPuslePdfInit(Context context, PusleDataDetailEntity entity, Handler handler_update_ui)
    {
        this.context=context;
        this.mEntity_pusledata=entity;
        this.handler_update_ui=handler_update_ui;
    }

    public void pdf_data_init()
    {
        // Must exist before the three init calls below, because each one hands its result to it.
        entity_pusle=new ReportPdf_Pusle_Entity();
        pdf_jian_init();
        pdf_left_init();
        pdf_right_init();
        entity_pusle.setCreatetime(mEntity_pusledata.getCreatetime());
        entity_pusle.setPatno(mEntity_pusledata.getPatno());
    }

    public void pdf_jian_init()
    {
        // The three combined-pulse strings are copied as they are, with no filename lookup.
        ReportPdf_Jian_Item_Entity jian_item_entity=new ReportPdf_Jian_Item_Entity();
        jian_item_entity.setleft_xiangjian(mEntity_pusledata.getleft_jian());
        jian_item_entity.setright_xiangjian(mEntity_pusledata.getright_jian());
        jian_item_entity.setleft_right_xiangjian(mEntity_pusledata.getleft_right_jian());
        entity_pusle.setXiangjianmai(jian_item_entity);
    }

    public void pdf_left_init()
    {
        // Assigned before the helper calls because, given code 101, they write into this field.
        left_item_entity=new ReportPdf_Pusle_Item_Entity();
        biaoli(101,mEntity_pusledata.getleft_biaoli());
        hanre(101,mEntity_pusledata.getleft_hanre());
        xushi(101,mEntity_pusledata.getleft_xushi());
        xingtai(101,mEntity_pusledata.getleft_xingtai());
        entity_pusle.setLeft_hand(left_item_entity);
    }

    public void pdf_right_init()
    {
        // Same steps as pdf_left_init, with code 102 routing each helper to right_item_entity.
        right_item_entity=new ReportPdf_Pusle_Item_Entity();
        biaoli(102,mEntity_pusledata.getright_biaoli());
        hanre(102,mEntity_pusledata.getright_hanre());
        xushi(102,mEntity_pusledata.getright_xushi());
        xingtai(102,mEntity_pusledata.getright_xingtai());
        entity_pusle.setRight_hand(right_item_entity);
    }

    /**
     * Stores the name and its filename as the maiwei pair of the hand chosen by the code.
     */
    private void  biaoli(int left_right_type,String pusle_name)
    {
        String filename= PdfPusleFilename.getFilename_pusle(pusle_name);
        switch (left_right_type)
        {
            case 101:
                left_item_entity.setmaiwei(pusle_name);
                left_item_entity.setmaiwei_file(filename);
                break;
            case 102:
                right_item_entity.setmaiwei(pusle_name);
                right_item_entity.setmaiwei_file(filename);
                break;
        }
    }
    private void  hanre(int left_right_type,String pusle_name)
    {
        // A name containing "疾" is replaced by "数脉", so the stored name and the filename lookup
        // both use "数脉"; the name must not be null here, or contains throws.
        if(pusle_name.contains("疾"))
        {
            pusle_name="数脉";
        }
        String filename=PdfPusleFilename.getFilename_pusle(pusle_name);
        switch (left_right_type)
        {
            case 101:
                left_item_entity.setmailv(pusle_name);
                left_item_entity.setmailv_file(filename);
                break;
            case 102:
                right_item_entity.setmailv(pusle_name);
                right_item_entity.setmailv_file(filename);
                break;
        }
    }
    /**
     * Stores the name and its filename as the maili pair of the hand chosen by the code.
     */
    private void  xushi(int left_right_type,String pusle_name)
    {
        String filename=PdfPusleFilename.getFilename_pusle(pusle_name);
        if(pusle_name.contains("虚"))
        {
        }
        else if(pusle_name.contains("实"))
        {
        }
        else if(pusle_name.contains("弱"))
        {
        }
        else if(pusle_name.contains("大"))
        {
        }
        switch (left_right_type)
        {
            case 101:
                left_item_entity.setmaili(pusle_name);
                left_item_entity.setmaili_file(filename);
                break;
            case 102:
                right_item_entity.setmaili(pusle_name);
                right_item_entity.setmaili_file(filename);
                break;
        }
    }
    /**
     * Stores the name and its filename as the liulidu pair of the hand chosen by the code.
     */
    private void  xingtai(int left_right_type,String pusle_name)
    {
        String filename=PdfPusleFilename.getFilename_pusle(pusle_name);
        if(pusle_name.contains("涩"))
        {
        }
        else if(pusle_name.contains("滑"))
        {
        }
        else if(pusle_name.contains("弦"))
        {
        }
        switch (left_right_type)
        {
            case 101:
                left_item_entity.setliulidu(pusle_name);
                left_item_entity.setliulidu_file(filename);
                break;
            case 102:
                right_item_entity.setliulidu(pusle_name);
                right_item_entity.setliulidu_file(filename);
                break;
        }
    }
}
