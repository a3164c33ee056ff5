/*
 * Parameter-name strings for archive requests. The data classes put values into their POST maps
 * under these keys, so changing a value changes what the server receives. SS is the key that
 * carries the session string.
 */
package com.uh.medicine.bean.jsonkey;

/**
 * 健康档案提交参数
 *
 */
public class ArchivesJsonKey
{
   public static final String SS = "ss";
   public static final String ARCHIVES_NO = "archivesno";
   public static final String PATNO = "patno";
   public static final String LIST_TYPE = "listtype";
   public static final String ARCHIVES_REMARK = "archives_remark";
   public static final String FRIEND_ACCOUNT = "friend_account";
   public static final String ACCOUNT = "account";
   public static final String CONTENT = "content";
   public static final String SELECT_MONTH = "select_month";
   public static final String FILTER = "filter";
 
}
