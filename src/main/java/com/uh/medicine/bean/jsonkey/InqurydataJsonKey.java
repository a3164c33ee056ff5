/*
 * Keys for the physical-exam data request that InquryDataImpl builds.
 */
package com.uh.medicine.bean.jsonkey;

public class InqurydataJsonKey
{
   public static final String SS = "ss";
   public static final String PAT_NO = "patno";
}
