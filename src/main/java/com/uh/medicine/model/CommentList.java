/*
 * Groups one page of Comment objects with a total count and a has_more flag.
 */
package com.uh.medicine.model;

import java.util.List;

/**
 * 评论列表
 */

public class CommentList {

    public int total;
    public boolean has_more;
    public List<Comment> comments;
}
