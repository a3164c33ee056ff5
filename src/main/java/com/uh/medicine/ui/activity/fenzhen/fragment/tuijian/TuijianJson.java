/*
 * Turns diagnosis results from pulse, constitution, organ, meridian, tongue and combined analysis
 * into JSON for recommendations. Each method gathers names into a list of Tuijian_Item_Entity, one
 * item per name, puts that list into a new Tuijian_Entity and serializes it with a fresh Gson
 * instance. The methods share no state, so they can be called in any order on one instance. They
 * differ only in how names are picked from the input.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment.tuijian;

import com.google.gson.Gson;
import com.uh.medicine.data.zz.model.TongueDataEntity;
import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
import com.uh.medicine.entity.tuijian.Tuijian_Entity;
import com.uh.medicine.entity.tuijian.Tuijian_Item_Entity;

import java.util.ArrayList;
import java.util.List;

public class TuijianJson {

    //脉诊转换Json
    public String json_pusle_tuijian(PusleDataDetailEntity mEntity_pusledata){
        // Adds the left-hand fields first and then the right-hand ones, each side in the order
        // biaoli, hanre, xingtai, xushi, so at most eight items result. Only null values are
        // skipped; an empty string still becomes an item. If all eight values are null, the JSON
        // holds an empty list.
        Tuijian_Entity tuijian_entity = new Tuijian_Entity();
        Tuijian_Item_Entity item_tuijian_entity = new Tuijian_Item_Entity();
        List<Tuijian_Item_Entity> item_tuijian= new ArrayList<Tuijian_Item_Entity>();
        String tuijian_json;
        // A null entity throws NullPointerException at this first getter.
        if(mEntity_pusledata.getleft_biaoli()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getleft_biaoli());
            item_tuijian.add(item_tuijian_entity);
        }
        if(mEntity_pusledata.getleft_hanre()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getleft_hanre());
            item_tuijian.add(item_tuijian_entity);

        }
        if(mEntity_pusledata.getleft_xingtai()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getleft_xingtai());
            item_tuijian.add(item_tuijian_entity);

        }
        if(mEntity_pusledata.getleft_xushi()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getleft_xushi());
            item_tuijian.add(item_tuijian_entity);

        }
        if(mEntity_pusledata.getright_biaoli()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getright_biaoli());
            item_tuijian.add(item_tuijian_entity);
        }
        if(mEntity_pusledata.getright_hanre()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getright_hanre());
            item_tuijian.add(item_tuijian_entity);
        }
        if(mEntity_pusledata.getright_xingtai()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getright_xingtai());
            item_tuijian.add(item_tuijian_entity);
        }
        if(mEntity_pusledata.getright_xushi()!=null) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_pusledata.getright_xushi());
            item_tuijian.add(item_tuijian_entity);
        }
        // The list is attached only after every field has been checked, so the item order matches
        // the order of the checks above.
        tuijian_entity.setitem_tuijian(item_tuijian);
        Gson g = new Gson();
        tuijian_json= g.toJson(tuijian_entity);;
        return  tuijian_json;

    }

    /**
     * Wraps the given constitution string as the single item with no checks, so a null or empty
     * argument still yields one item.
     */
    public String json_tizhi_tuijian(String tizhi_type){ //体质转换json
        Tuijian_Entity tuijian_entity = new Tuijian_Entity();
        Tuijian_Item_Entity item_tuijian_entity = new Tuijian_Item_Entity();
        List<Tuijian_Item_Entity> item_tuijian= new ArrayList<Tuijian_Item_Entity>();
        String tuijian_json;
        item_tuijian_entity.setitem_name(tizhi_type);

        item_tuijian.add(item_tuijian_entity);

        tuijian_entity.setitem_tuijian(item_tuijian);
        Gson g = new Gson();
        tuijian_json= g.toJson(tuijian_entity);;
        return  tuijian_json;
    }

    //脏腑转换json
    public String json_zangfu_tuijian(String zangfu_type){
        Tuijian_Entity tuijian_entity = new Tuijian_Entity();
        Tuijian_Item_Entity item_tuijian_entity = new Tuijian_Item_Entity();
        List<Tuijian_Item_Entity> item_tuijian= new ArrayList<Tuijian_Item_Entity>();
        String tuijian_json;
        // indexOf returns -1 when there is no dash, and substring(0) then keeps the whole string;
        // otherwise everything up to and including the first dash is dropped. For example, "2-abc"
        // gives "abc" and "2-a-b" gives "a-b". A null argument throws NullPointerException here.
        int index_spirt = zangfu_type.indexOf("-");
        String  zangfu_name=zangfu_type.substring(index_spirt+1);  //删除标号
        item_tuijian_entity.setitem_name(zangfu_name);
        item_tuijian.add(item_tuijian_entity);
        tuijian_entity.setitem_tuijian(item_tuijian);
        Gson g = new Gson();
        tuijian_json= g.toJson(tuijian_entity);;
        return  tuijian_json;


    }


    //经络转换json
    public String json_jingluo_tuijian(String jingluo_type){

        Tuijian_Entity tuijian_entity = new Tuijian_Entity();
        String tuijian_json;
        String jingluo_name;
        // split takes a regular expression, but a semicolon has no special meaning in one.
        // Trailing empty pieces are dropped while inner ones stay: "a;;b" gives three items with
        // an empty middle one, and "a;b;" gives two. An empty input gives one empty item.
        String[] splitjingluo = jingluo_type.split(";");
        Tuijian_Item_Entity item_tuijian_entity = new Tuijian_Item_Entity();
        List<Tuijian_Item_Entity> item_tuijian= new ArrayList<Tuijian_Item_Entity>();
        for(int i=0;i<splitjingluo.length;i++){
            jingluo_name = splitjingluo[i];
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(jingluo_name);
            item_tuijian.add(item_tuijian_entity);

        }

        tuijian_entity.setitem_tuijian(item_tuijian);
        Gson g = new Gson();
        tuijian_json= g.toJson(tuijian_entity);;
        return  tuijian_json;
    }

    //舌诊转换json
    public  String  json_tongue_tuijian(TongueDataEntity mEntity_tongue){
        Tuijian_Entity tuijian_entity = new Tuijian_Entity();
        Tuijian_Item_Entity item_tuijian_entity = new Tuijian_Item_Entity();
        List<Tuijian_Item_Entity> item_tuijian= new ArrayList<Tuijian_Item_Entity>();
        String tuijian_json;

        // Each tongue field is added only when it is non-empty and does not contain "无". The
        // getters must return non-null values, since isEmpty is called on them directly. Fields
        // are checked in the order shese, shexing, shetai, runzao, funi, taizhi, which gives up to
        // six items.
        if(((!mEntity_tongue.getshese().isEmpty()))&&(!mEntity_tongue.getshese().contains("无"))) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_tongue.getshese());
            item_tuijian.add(item_tuijian_entity);
        }
        if(((!mEntity_tongue.getshexing().isEmpty()))&&(!mEntity_tongue.getshexing().contains("无"))) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_tongue.getshexing());
            item_tuijian.add(item_tuijian_entity);

        }
        if(((!mEntity_tongue.getshetai().isEmpty()))&&(!mEntity_tongue.getshetai().contains("无"))) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_tongue.getshetai());
            item_tuijian.add(item_tuijian_entity);

        }
        if(((!mEntity_tongue.getrunzao().isEmpty()))&&(!mEntity_tongue.getrunzao().contains("无"))) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_tongue.getrunzao());
            item_tuijian.add(item_tuijian_entity);

        }
        if(((!mEntity_tongue.getfuni().isEmpty()))&&(!mEntity_tongue.getfuni().contains("无"))) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_tongue.getfuni());
            item_tuijian.add(item_tuijian_entity);
        }
        if(((!mEntity_tongue.gettaizhi().isEmpty()))&&(!mEntity_tongue.gettaizhi().contains("无"))) {
            item_tuijian_entity = new Tuijian_Item_Entity();
            item_tuijian_entity.setitem_name(mEntity_tongue.gettaizhi());
            item_tuijian.add(item_tuijian_entity);
        }
        // When every field is skipped, the JSON carries an empty item list rather than null.
        tuijian_entity.setitem_tuijian(item_tuijian);
        Gson g = new Gson();
        tuijian_json= g.toJson(tuijian_entity);;
        return  tuijian_json;


        }

    //合参结果转换json
   public String json_hecan_tuijian(String hecanresult){
       // Uses the same one-item wrapping as the constitution method: the combined result string is
       // passed through unchanged, with no splitting or filtering.
       Tuijian_Entity tuijian_entity = new Tuijian_Entity();
       Tuijian_Item_Entity item_tuijian_entity = new Tuijian_Item_Entity();
       List<Tuijian_Item_Entity> item_tuijian= new ArrayList<Tuijian_Item_Entity>();
       String tuijian_json;
       item_tuijian_entity.setitem_name(hecanresult);

       item_tuijian.add(item_tuijian_entity);

       tuijian_entity.setitem_tuijian(item_tuijian);
       Gson g = new Gson();
       tuijian_json= g.toJson(tuijian_entity);;
       return  tuijian_json;


   }






    }
