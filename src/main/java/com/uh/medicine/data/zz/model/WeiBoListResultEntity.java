/*
 * Gson target for a post-list reply. It holds an rs status, then a result with one picpath string
 * and a list of posts. Each post keeps its id, author uid and name, text, category id and name,
 * picture string, creation time and comment count as plain strings, filled by matching the JSON
 * keys.
 */
package com.uh.medicine.data.zz.model;

import java.util.List;

public class WeiBoListResultEntity {

    private String rs;
    private ResultEntity result;

    public String getRs() {
        return rs;
    }

    public ResultEntity getResult() {
        return result;
    }

    public class ResultEntity {

        private String picpath;
        private List<WeibolistEntity> weibolist;

        public String getPicpath() {
            return picpath;
        }

        public List<WeibolistEntity> getWeibolist() {
            return weibolist;
        }
    }

    public class WeibolistEntity {

        private String id;
        private String uid;
        private String uname;
        private String content;
        private String cateid;
        private String catename;
        private String pic;
        /**
         * The underscored names mirror the JSON keys, so renaming these fields would stop Gson
         * from filling them.
         */
        private String create_time;
        /**
         * The count arrives as a string, so a caller must parse it before doing any arithmetic
         * with it.
         */
        private String comment_count;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getContent() {
            return content;
        }

        public String getCateid() {
            return cateid;
        }

        public String getCatename() {
            return catename;
        }

        public String getPic() {
            return pic;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getComment_count() {
            return comment_count;
        }
    }
}
