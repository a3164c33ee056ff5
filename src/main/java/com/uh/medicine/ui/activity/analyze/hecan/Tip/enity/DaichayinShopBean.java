/*
 * Holds one shop entry as four strings: name, content, picture address and link address. The
 * two-argument constructor copies name and content from its arguments and sets picture and link to
 * fixed addresses, while the no-argument constructor leaves all four null until the setters run.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip.enity;

public class DaichayinShopBean {
    public String name;
    private String pic;
    public DaichayinShopBean(){}
    public DaichayinShopBean(String name,String content){
        this.name = name;
        this.content = content;
        // Every object built through this constructor gets these same two addresses until setpic
        // or seturl replaces them.
        this.pic = "https://assets.example/tcm/daichayin/pic/zhaoshangzhong.jpg";
        this.url = "https://detail.tmall.com/item.htm?id=520569302088&ali_refid=a3_430585_1006:1103300769:N:MYDF5dh+J7IIlDmNCuG2Wf6HX8NuzKDJMB4JVtHCofI=:c019eb10376aecc3fb63b68a3697c2bb&ali_trackid=1_c019eb10376aecc3fb63b68a3697c2bb&spm=a230r.1.14.1";

    }

    public String getpic(){return pic;}
    public void setpic(String pic){this.pic = pic;}

    public void setname(String name){
        this.name=name;
    }
    public String getname(){
        return name;
    }
    public String content;
    public String getcontent(){return content;}
    public void setcontent(String content){this.content = content;}

    public String url;
    public void seturl(String url){this.url = url;}
    public String geturl(){
        return url;
    }


}
