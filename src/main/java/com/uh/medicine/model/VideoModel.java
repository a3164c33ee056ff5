/*
 * Holds a video's id, status, owner id and duration, with three Video entries grouped in
 * VideoListBean.
 */
package com.uh.medicine.model;

/**
 * 视频封面的类
 */

public class VideoModel {

    public String video_id;

   public int status;
    public String user_id;
    public double video_duration;

    public VideoListBean video_list;

    public static class VideoListBean {

        public Video video_1;
        public Video video_2;
        public Video video_3;
    }

}
