/*
 * Holds one row of the pulse result list, which viewType tags as a parent, child or tip row. The
 * row carries the pulse position, the pulse type, Western and Chinese cause and main-disease
 * texts, and a warning text. The constructors fill the display fields, while the two set_content
 * overloads each fill one of two text sets: either causes and diseases, or pulse name, main
 * disease and warning. Expansion state and a single nested child item are kept in private fields
 * and reached through their accessors.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean;

import com.uh.medicine.entity.physiexam.InquryDataEntity;

public class PusleResultItem {
    /**
     * 三种展示类型：父项、子项、提示项
     */
    public static final int PARENT_ITEM=0;
    public static final int CHILD_ITEM=1;
    public static final int TIP_ITEM=2;

    public int viewType;//标记类型，分为父项目，子项目，其他项目
   public String name;//条目名称
    public int id;//该条目的主键
    private String ID;//该条目的主键
    public String content;//可以用作显示内容，和标记是否被选择等
    public String imgrul="";//脉象图片地址
    public String pusletypename="";//脉象类型名称
    public String pusleweidu="";//脉象所在位置
    public String xy_chengyin="";//相应脉象的病因类型病因  --西医病因
    public String xy_zhubing="";//相应脉象的病因类型病因  --西医主病
    public String zy_chengyin="";//相应脉象的病因类型病因  --中医病因
    public String zy_zhubing="";//相应脉象的病因类型病因  --中医主病
    public String maixiang="";//脉象名称
    public String zhubing="";//脉象主病
    public String jibingyujing="";//脉象疾病预警
    private PusleResultItem childBean;//相应脉象下面的一组
    private boolean isExpand=false;//默认不展开
    private int type;//标记类型
    /**
     * Stays -1 unless a constructor sets it.
     */
    public int position=-1;//标记底层节点的下一个点的位置，节点为分组的序号
    public InquryDataEntity inqurydata;

    public PusleResultItem() {
    }


    /**
     * The name argument is stored in pusletypename, not in the name field, so name stays null
     * after this constructor.
     */
    public PusleResultItem( int viewType, int id, String name, String content, int position) {
        super();
        this.viewType = viewType;
        this.id = id;
        this.pusletypename = name;
        this.content = content;
        this.position = position;
    }

    /**
     * Unlike the other constructor, content comes before name here, and the position text is set
     * as well; name again goes to pusletypename.
     */
    public PusleResultItem(String pusleweidu,int viewType, int id, String content, String name, int position) {
        super();
        this.pusleweidu = pusleweidu;
        this.viewType = viewType;
        this.id = id;
        this.pusletypename = name;
        this.content = content;
        this.position = position;
    }

   /**
    * The int argument is written to id and, as text, to ID, while the viewType field itself is not
    * changed. For example, passing 3 sets id to 3 and ID to "3".
    */
   public void set_content(String pusletypename ,String pusleweidu,int viewType,String xy_chengyin,String xy_zhubing,String zy_chengyin,String zy_zhubing){

       this.id=viewType;
       this.ID=String.valueOf(viewType);
       this.pusletypename=pusletypename;
       this.pusleweidu=pusleweidu;
       this.xy_chengyin=xy_chengyin;
       this.xy_zhubing=xy_zhubing;
       this.zy_chengyin=zy_chengyin;
       this.zy_zhubing=zy_zhubing;


   }

    /**
     * Fills the pulse name, main disease and warning set; fields set by the other overload keep
     * their earlier values, which are empty strings by default.
     */
    public void set_content(String maixiang ,String pusleweidu,int viewType,String zhubing,String jibingyujing){

        this.id=viewType;
        this.ID=String.valueOf(viewType);
        this.maixiang=maixiang;
        this.pusleweidu=pusleweidu;
        this.zhubing=zhubing;
        this.jibingyujing=jibingyujing;

    }

    /**
     * 动态设置返回的值
     */
    public int getType(){
        return type;
    }
    public void setType(int type){
        this.type=type;
    }

    /**
     * 是否为展开状态
     * @return  默认为否
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 动态设置当前的展开状态
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * 取子项
     */
    public PusleResultItem getChildBean() {
        return childBean;
    }

    public void setChildBean(PusleResultItem childBean) {
        this.childBean = childBean;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

}
