/*
 * Holds one picture string; several pictures are joined by commas.
 */
package com.uh.medicine.data.zz.model;

/**
 * 发布微博的图片：多张用逗号隔开
 */
public class PicsEntity {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
