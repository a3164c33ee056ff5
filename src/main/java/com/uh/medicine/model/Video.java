package com.uh.medicine.model;

/**
 * 视频封面中的一个视频（VideoModel 的字段类型）
 */
public class Video {
}
