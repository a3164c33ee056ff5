/*
 * Integer codes for the two ways an archive list is requested: browsing or creating.
 */
package com.uh.medicine.bean;

/**
 * 获取档案信息列表的请求方式
 *
 */
public class ArchivesRequestType
{
   public final static int TYPE_LIULAN = 1; // 浏览
   public final static int TYPE_NEW = 2;  // 创建档案
}
