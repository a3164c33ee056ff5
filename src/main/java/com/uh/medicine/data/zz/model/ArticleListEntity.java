/*
 * Gson target for an article-list reply: an rs status string, plus a result carrying the articles
 * together with one picpath string and one innerurl string for the whole list.
 */
package com.uh.medicine.data.zz.model;

import java.util.List;

public class ArticleListEntity {

    private String rs;
    private ResultEntity result;

    public String getRs() {
        return rs;
    }

    public ResultEntity getResult() {
        return result;
    }

    public class ResultEntity {

        private List<ArticleEntity> articlelist;
        private String picpath;
        private String innerurl;

        public List<ArticleEntity> getArticlelist() {
            return articlelist;
        }

        public String getPicpath() {
            return picpath;
        }

        public String getInnerurl() {
            return innerurl;
        }
    }
}
