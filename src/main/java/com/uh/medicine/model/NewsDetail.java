/*
 * Holds the detail of one news item as public fields, among them title, content, source, URL and
 * publish time, with a nested holder for the media user.
 */
package com.uh.medicine.model;

/**
 * 新闻详情类
 */

public class NewsDetail {

    public long publish_time;
    public String detail_source;
    public String content;
    public int video_play_count;
    public String source;
    public boolean is_pgc_article;
    public MediaUserBean media_user;
    public String title;
    public boolean is_original;
    public String url;


    /**
     * Describes the media account that published the item, including its id, screen name and
     * avatar URL.
     */
    public static class MediaUserBean {
        public String id;
        public String screen_name;
        public boolean no_display_pgc_icon;
        /**
         * 头像
         */
        public String avatar_url;
    }
}
