/*
 * Plain data holder for a single comment, with public snake_case fields and no logic; nested
 * classes carry the reply data and the author.
 */
package com.uh.medicine.model;

import java.util.List;

/**
 * 单条评论数据
 */

public class Comment {
    public int create_time;
    public ReplyDataBean reply_data;
    public long dongtai_id;
    public int digg_count;
    public int reply_count;
    public int user_digg;
    public long id;
    public UserBean user;
    public String text;

    public static class ReplyDataBean {

        /**
         * The wildcard element type means code can read items only as Object and can add nothing
         * except null.
         */
        public List<?> reply_list;
    }

    public static class UserBean {

        public String name;
        public String avatar_url;
        public long user_id;
    }
}
