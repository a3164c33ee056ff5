/*
 * Serializable wrapper for one local file path; toString returns that path unchanged, including
 * null.
 */
package com.uh.medicine.entity;

import java.io.Serializable;

/**
 * 选中的图片：path 为本地文件路径
 */
public class ImageBean implements Serializable {
    public String path;

    @Override
    public String toString() {
        return path;
    }
}
