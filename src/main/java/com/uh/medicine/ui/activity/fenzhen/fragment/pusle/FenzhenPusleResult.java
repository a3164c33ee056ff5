/*
 * Builds the pulse-result groups for the left hand, the right hand and the combined pulses, then
 * fills them asynchronously. Each init method creates a PusleResultBean of placeholder items, adds
 * it to its list, and starts one OssJsonThread per dimension with a request code: 103 to 106 for
 * the left hand, 108 to 111 for the right, 121 to 123 for combined pulses. The threads report back
 * through handler_result or handler_result_jian, which parse the JSON reply, write it into a fixed
 * slot of the bean at index 0 of the matching list, and send 112 to handler_update_ui. Each reply
 * touches only its own slot, so replies may arrive in any order.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment.pusle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.pusle.PusleFilename;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultBean;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenzhenPusleResult {
    private Context context;
    private Handler handler_update_ui;
    public PusleDataDetailEntity mEntity_pusledata;//脉象数据实体类

    /**
     * Each init call appends one bean, but the handlers only ever update the bean at index 0.
     */
    public List<PusleResultBean> leftList = new ArrayList<>();
    public List<PusleResultBean> rightList = new ArrayList<>();
    public List<PusleResultBean> jian_List = new ArrayList<>();
    public PusleResultBean bean_left;
    public PusleResultBean bean_right;
    public PusleResultBean bean_jian;

    public FenzhenPusleResult(Context context, PusleDataDetailEntity entity, Handler handler_update_ui)
    {
        this.context=context;
        this.mEntity_pusledata=entity;
        this.handler_update_ui=handler_update_ui;
    }

    public void left_init()
    {
        // Eight placeholder items valued "正常"; their positions 0 to 7 are the indexes the writer
        // methods fill, so reordering them changes which slot each reply lands in.
        List<PusleResultItem> list = new ArrayList<>();
        PusleResultItem mai_wei = new PusleResultItem("脉位", 1, 1, "", "正常", 1);
        PusleResultItem mai_lv = new PusleResultItem("脉率", 1, 1, "", "正常", 1);
        PusleResultItem mai_kuan = new PusleResultItem("脉宽", 1, 1, "", "正常", 1);
        PusleResultItem mai_chang = new PusleResultItem("脉长", 1, 1, "", "正常", 1);
        PusleResultItem mai_li = new PusleResultItem("脉力", 1, 1, "", "正常", 1);
        PusleResultItem liu_li_du = new PusleResultItem("流利度", 1, 1, "", "正常", 1);
        PusleResultItem jin_zhang_du = new PusleResultItem("紧张度", 1, 1, "", "正常", 1);
        PusleResultItem jun_yun_du = new PusleResultItem("均匀度", 1, 1, "", "正常", 1);
        list.add(mai_wei);
        list.add(mai_lv);
        list.add(mai_kuan);
        list.add(mai_chang);
        list.add(mai_li);
        list.add(liu_li_du);
        list.add(jin_zhang_du);
        list.add(jun_yun_du);
        bean_left = new PusleResultBean(0, "左手脉象", list);
        // The bean is added before any fetch starts, so every reply finds leftList.get(0) in
        // place.
        leftList.add(bean_left);
        // Codes 103 to 106 tell handler_result that the reply is for the left hand and which
        // dimension it carries.
        getpusle_left(mEntity_pusledata.getleft_biaoli(), 103);
        getpusle_left(mEntity_pusledata.getleft_hanre(), 104);
        getpusle_left(mEntity_pusledata.getleft_xushi(), 105);
        getpusle_left(mEntity_pusledata.getleft_xingtai(), 106);
    }

    public void right_init()
    {
        List<PusleResultItem> list = new ArrayList<>();
        PusleResultItem mai_wei = new PusleResultItem("脉位", 1, 1, "", "正常", 1);
        PusleResultItem mai_lv = new PusleResultItem("脉率", 1, 1, "", "正常", 1);
        PusleResultItem mai_kuan = new PusleResultItem("脉宽", 1, 1, "", "正常", 1);
        PusleResultItem mai_chang = new PusleResultItem("脉长", 1, 1, "", "正常", 1);
        PusleResultItem mai_li = new PusleResultItem("脉力", 1, 1, "", "正常", 1);
        PusleResultItem liu_li_du = new PusleResultItem("流利度", 1, 1, "", "正常", 1);
        PusleResultItem jin_zhang_du = new PusleResultItem("紧张度", 1, 1, "", "正常", 1);
        PusleResultItem jun_yun_du = new PusleResultItem("均匀度", 1, 1, "", "正常", 1);
        list.add(mai_wei);
        list.add(mai_lv);
        list.add(mai_kuan);
        list.add(mai_chang);
        list.add(mai_li);
        list.add(liu_li_du);
        list.add(jin_zhang_du);
        list.add(jun_yun_du);
        bean_right = new PusleResultBean(0, "右手脉象", list);
        rightList.add(bean_right);
        // Codes 108 to 111 mirror the left-hand codes for the right hand.
        getpusle_right(mEntity_pusledata.getright_biaoli(), 108);
        getpusle_right(mEntity_pusledata.getright_hanre(), 109);
        getpusle_right(mEntity_pusledata.getright_xushi(), 110);
        getpusle_right(mEntity_pusledata.getright_xingtai(), 111);
    }

    public void jian_init()
    {
        List<PusleResultItem> list = new ArrayList<>();
        // Index 0 is a note item that no reply overwrites; replies fill indexes 1 to 3.
        PusleResultItem tip_jian = new PusleResultItem("注：因为不同维度排列组合的数量太多了，有的维度叠加后不存在相兼脉，并且有的相兼脉没有资料可查", 2, 0, "", "正常", 1);
        PusleResultItem left_jian = new PusleResultItem("左手兼脉", 0, 1, "", "正常", 1);
        PusleResultItem right_jian = new PusleResultItem("右手兼脉", 0, 1, "", "正常", 1);
        PusleResultItem left_right_jian = new PusleResultItem("左右兼脉", 0, 1, "", "正常", 1);
        list.add(tip_jian);
        list.add(left_jian);
        list.add(right_jian);
        list.add(left_right_jian);
        bean_jian = new PusleResultBean(0, "相兼脉", list);
        jian_List.add(bean_jian);
        // getjian_left serves all three strings; only the code (121 left, 122 right, 123 both)
        // decides which slot the reply fills.
        getjian_left(mEntity_pusledata.getleft_jian(), 121);
        getjian_left(mEntity_pusledata.getright_jian(), 122);
        getjian_left(mEntity_pusledata.getleft_right_jian(), 123);
    }

    /**
     * Builds the left bean from four items holding the raw dimension names in place of the eight
     * labelled placeholders, then starts the same fetches as left_init.
     */
    public void getleft()
    {
        List<PusleResultItem> list=new ArrayList<>();
        PusleResultItem left_biaoli = new PusleResultItem(1,1,"",mEntity_pusledata.getleft_biaoli(),1);
        PusleResultItem left_hanre = new PusleResultItem(1,1,"",mEntity_pusledata.getleft_hanre(),1);
        PusleResultItem left_xushi = new PusleResultItem(1,1,"",mEntity_pusledata.getleft_xushi(),1);
        PusleResultItem left_xingtai = new PusleResultItem(1,1,"",mEntity_pusledata.getleft_xingtai(),1);
        list.add(left_biaoli);
        list.add(left_hanre);
        list.add(left_xushi);
        list.add(left_xingtai);

        bean_left=new PusleResultBean(0,"左手脉象",list);
        leftList.add(bean_left);
        getpusle_left(mEntity_pusledata.getleft_biaoli(),103);
        getpusle_left(mEntity_pusledata.getleft_hanre(),104);
        getpusle_left(mEntity_pusledata.getleft_xushi(),105);
        getpusle_left(mEntity_pusledata.getleft_xingtai(),106);

    }

    /**
     * Right-hand counterpart of getleft, using codes 108 to 111.
     */
    public void getright()
    {
        List<PusleResultItem> list=new ArrayList<>();
        PusleResultItem right_biaoli = new PusleResultItem(1,1,"",mEntity_pusledata.getright_biaoli(),1);
        PusleResultItem right_hanre = new PusleResultItem(1,1,"",mEntity_pusledata.getright_hanre(),1);
        PusleResultItem right_xushi = new PusleResultItem(1,1,"",mEntity_pusledata.getright_xushi(),1);
        PusleResultItem right_xingtai = new PusleResultItem(1,1,"",mEntity_pusledata.getright_xingtai(),1);
        list.add(right_biaoli);
        list.add(right_hanre);
        list.add(right_xushi);
        list.add(right_xingtai);

        bean_right=new PusleResultBean(0,"右手脉象",list);
        rightList.add(bean_right);
        getpusle_right(mEntity_pusledata.getright_biaoli(),108);
        getpusle_right(mEntity_pusledata.getright_hanre(),109);
        getpusle_right(mEntity_pusledata.getright_xushi(),110);
        getpusle_right(mEntity_pusledata.getright_xingtai(),111);
    }

    public void getpusle_left(String pusle_name,int handle_type)
    {
        // The dimension name becomes the URL, and the fetch runs on its own thread so the caller
        // is not blocked; the result returns as a message to handler_result carrying handle_type.
        String url=PusleFilename.getFilename_pusle(pusle_name);
        OssJsonThread ossJsonThread = new OssJsonThread(context,url,handler_result,handle_type);
        ossJsonThread.start();
    }

    public void getjian_left(String jianmai,int handle_type)
    {
        // Combined-pulse names use getFilename_jian_test and reply to handler_result_jian instead.
        String url=PusleFilename.getFilename_jian_test(jianmai);
        OssJsonThread ossJsonThread = new OssJsonThread(context,url,handler_result_jian,handle_type);
        ossJsonThread.start();
    }

    public void getpusle_right(String pusle_name,int handle_type)
    {
        String url=PusleFilename.getFilename_pusle(pusle_name);
        OssJsonThread ossJsonThread = new OssJsonThread(context,url,handler_result,handle_type);
        ossJsonThread.start();
    }

    /**
     * Made with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object, and that thread must have one.
     */
    Handler handler_result=new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Each field starts as "无", so a value that cannot be read still reaches the slot as
            // "无" rather than null.
            String cy_zy="无";
            String cy_xy="无";
            String zb_zy="无";
            String zb_xy="无";
            String pusle_name="无";
            // Only arg1 == 2 carries JSON to parse; arg1 == 1 skips parsing but still triggers a
            // refresh, and any other arg1 does nothing.
            if(msg.arg1==2)
            {
                try {
                    // If the text is not a JSON object nothing is read; getString also throws on a
                    // missing key, so fields read before a failure keep their values and later
                    // ones stay "无". Either way the slot is still written below.
                    JSONObject resultObj=new JSONObject(msg.obj.toString());
                    cy_zy=resultObj.getString("cy_zy");
                    cy_xy=resultObj.getString("cy_xy");
                    zb_zy=resultObj.getString("zb_zy");
                    zb_xy=resultObj.getString("zb_xy");
                    pusle_name=resultObj.getString("pusle_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The helpers take cy_xy, zb_xy, cy_zy, zb_zy in that order, which differs from
                // the order the keys are read above.
                switch (msg.what)
                {
                    case 103:
                        biaoli(101, pusle_name, cy_xy, zb_xy, cy_zy, zb_zy);
                        break;
                    case 104:
                        hanre(101,pusle_name,cy_xy,zb_xy,cy_zy,zb_zy);
                        break;
                    case 105:
                        xushi(101, pusle_name, cy_xy, zb_xy, cy_zy, zb_zy);
                        break;
                    case 106:
                        xingtai(101, pusle_name, cy_xy, zb_xy, cy_zy, zb_zy);
                        break;
                    case 108:
                        biaoli(102, pusle_name, cy_xy, zb_xy, cy_zy, zb_zy);
                        break;
                    case 109:
                        hanre(102,pusle_name,cy_xy,zb_xy,cy_zy,zb_zy);
                        break;
                    case 110:
                        xushi(102, pusle_name, cy_xy, zb_xy, cy_zy, zb_zy);
                        break;
                    case 111:
                        xingtai(102, pusle_name, cy_xy, zb_xy, cy_zy, zb_zy);
                        break;
                }
                // Sent once per reply, so the UI refreshes after each dimension arrives rather
                // than once at the end.
                handler_update_ui.sendEmptyMessage(112);
            }
            else if(msg.arg1==1)
            {
                switch (msg.what)
                {
                    case 105:
                        break;
                    case 106:
                        break;
                    case 110:
                        break;
                    case 112:
                        break;
                }
                handler_update_ui.sendEmptyMessage(112);
            }

        }
    };

    /**
     * Unlike handler_result, this one parses JSON when arg1 is 1; when arg1 is 2 it only sends the
     * refresh, and other values do nothing.
     */
    Handler handler_result_jian=new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            String maixiang="无";
            String zhubing="无";
            String jibingyujing="无";
            if(msg.arg1==1)
            {
                try {
                    JSONObject resultObj=new JSONObject(msg.obj.toString());
                    maixiang=resultObj.getString("maixiang");
                    zhubing=resultObj.getString("zhubing");
                    jibingyujing=resultObj.getString("jibingyujing");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (msg.what)
                {
                    case 121:
                        jianmai(121,maixiang,zhubing,jibingyujing);
                        break;
                    case 122:
                        jianmai(122,maixiang,zhubing,jibingyujing);
                        break;
                    case 123:
                        jianmai(123,maixiang,zhubing,jibingyujing);
                        break;
                }

                handler_update_ui.sendEmptyMessage(112);
            }
            else if(msg.arg1==2)
            {
                switch (msg.what)
                {
                    case 106:
                        break;
                    case 111:
                        break;
                    case 112:
                        break;
                }
                handler_update_ui.sendEmptyMessage(112);
            }

        }
    };

    /**
     * Codes 121, 122 and 123 map to slots 1, 2 and 3 with type values 0, 1 and 2; slot 3 is given
     * the label "左右相兼脉", not its placeholder label "左右兼脉".
     */
    private void jianmai(int left_right_type, String maixiang, String zhubing, String jibingyujing) {
        switch (left_right_type) {
            case 121:
                jian_List.get(0).list.get(1).set_content(maixiang, "左手兼脉", 0, zhubing, jibingyujing);
                jian_List.get(0).list.get(1).setChildBean(jian_List.get(0).list.get(1));
                break;
            case 122:
                jian_List.get(0).list.get(2).set_content(maixiang, "右手兼脉", 1, zhubing, jibingyujing);
                jian_List.get(0).list.get(2).setChildBean(jian_List.get(0).list.get(2));
                break;
            case 123:
                jian_List.get(0).list.get(3).set_content(maixiang, "左右相兼脉", 2, zhubing, jibingyujing);
                jian_List.get(0).list.get(3).setChildBean(jian_List.get(0).list.get(3));
                break;
        }
    }

    /**
     * Always fills slot 0, the "脉位" position in the layout built by left_init and right_init.
     */
    private void biaoli(int left_right_type, String pusle_name, String cy_xy, String zb_xy, String cy_zy, String zb_zy)
    {
        switch (left_right_type)
        {
            case 101:
                leftList.get(0).list.get(0).set_content(pusle_name, "脉位", 0, cy_xy, zb_xy, cy_zy, zb_zy);
                leftList.get(0).list.get(0).setChildBean(leftList.get(0).list.get(0));
                break;
            case 102:
                rightList.get(0).list.get(0).set_content(pusle_name, "脉位", 0, cy_xy, zb_xy, cy_zy, zb_zy);
                rightList.get(0).list.get(0).setChildBean(rightList.get(0).list.get(0));
                break;
        }
    }

    /**
     * Always fills slot 1, the "脉率" position.
     */
    private void  hanre(int left_right_type,String pusle_name,String cy_xy,String zb_xy,String cy_zy,String zb_zy)
    {
        switch (left_right_type)
        {
            case 101:
                leftList.get(0).list.get(1).set_content(pusle_name,"脉率",1,cy_xy,zb_xy,cy_zy,zb_zy);
                leftList.get(0).list.get(1).setChildBean(leftList.get(0).list.get(1));
                break;
            case 102:
                rightList.get(0).list.get(1).set_content(pusle_name,"脉率",1,cy_xy,zb_xy,cy_zy,zb_zy);
                rightList.get(0).list.get(1).setChildBean(rightList.get(0).list.get(1));
                break;
        }
    }
    private void  xushi(int left_right_type,String pusle_name,String cy_xy,String zb_xy,String cy_zy,String zb_zy)
    {
        // Slot 2 ("脉宽") is the default; a name containing "虚", "实" or "弱", checked in that order,
        // moves to slot 4 ("脉力"). Example: "弱脉" fails the first two checks, matches "弱" and goes
        // to index 4, while "洪大" matches only "大" and stays at 2.
        int xushi_index=2;
        if(pusle_name.contains("虚"))
        {
            xushi_index=4;
        }
        else if(pusle_name.contains("实"))
        {
            xushi_index=4;
        }
        else if(pusle_name.contains("弱"))
        {
            xushi_index=4;
        }
        else if(pusle_name.contains("大"))
        {
            xushi_index=2;
        }
        switch (left_right_type)
        {
            case 101:
                // The slot's own pusleweidu is reused as the label, so the label comes from the
                // placeholder, not from the reply.
                leftList.get(0).list.get(xushi_index).set_content(pusle_name,leftList.get(0).list.get(xushi_index).pusleweidu,xushi_index,cy_xy,zb_xy,cy_zy,zb_zy);
                leftList.get(0).list.get(xushi_index).setChildBean(leftList.get(0).list.get(xushi_index));
                break;
            case 102:
                rightList.get(0).list.get(xushi_index).set_content(pusle_name,rightList.get(0).list.get(xushi_index).pusleweidu,xushi_index,cy_xy,zb_xy,cy_zy,zb_zy);
                rightList.get(0).list.get(xushi_index).setChildBean(rightList.get(0).list.get(xushi_index));
                break;
        }
    }
    private void  xingtai(int left_right_type,String pusle_name,String cy_xy,String zb_xy,String cy_zy,String zb_zy)
    {
        // Slot 5 ("流利度") is the default and is kept for names with "涩" or "滑"; only a name
        // containing "弦" and neither of those goes to slot 6 ("紧张度"). Example: "弦滑" matches "滑"
        // first and lands at 5, while "弦细" lands at 6.
        int xingtai_index=5;
        if(pusle_name.contains("涩"))
        {
            xingtai_index=5;
        }
        else if(pusle_name.contains("滑"))
        {
            xingtai_index=5;
        }
        else if(pusle_name.contains("弦"))
        {
            xingtai_index=6;
        }
        switch (left_right_type)
        {
            case 101:
                leftList.get(0).list.get(xingtai_index).set_content(pusle_name,leftList.get(0).list.get(xingtai_index).pusleweidu,xingtai_index,cy_xy,zb_xy,cy_zy,zb_zy);
                leftList.get(0).list.get(xingtai_index).setChildBean(leftList.get(0).list.get(xingtai_index));
                break;
            case 102:
                rightList.get(0).list.get(xingtai_index).set_content(pusle_name,rightList.get(0).list.get(xingtai_index).pusleweidu,xingtai_index,cy_xy,zb_xy,cy_zy,zb_zy);
                rightList.get(0).list.get(xingtai_index).setChildBean(rightList.get(0).list.get(xingtai_index));
                break;
        }
    }



}
