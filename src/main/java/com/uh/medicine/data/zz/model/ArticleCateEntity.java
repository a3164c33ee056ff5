/*
 * Gson target for an article-category reply: an rs status string, plus a result holding the list
 * of categories.
 */
package com.uh.medicine.data.zz.model;

import java.util.List;

public class ArticleCateEntity {

    private String rs;
    private ResultEntity result;

    public String getRs() {
        return rs;
    }

    public ResultEntity getResult() {
        return result;
    }

    public class ResultEntity {

        private List<CateEntity> catelist;

        public List<CateEntity> getCatelist() {
            return catelist;
        }
    }
}
