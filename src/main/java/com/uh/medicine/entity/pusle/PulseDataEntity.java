/*
 * Mutable holder for three values, an int id, a long datatime and a float puslevalue; the
 * constructor sets all three and each has a plain getter and setter.
 */
package com.uh.medicine.entity.pusle;

public class PulseDataEntity {
    private int id;
    private long datatime;
    private float puslevalue;
    public PulseDataEntity(int id,long datatime,float puslevalue){
        this.id = id;
        this.datatime = datatime;
        this.puslevalue = puslevalue;
    }
    public void setid(int id){
        this.id = id;
    }
    public int getid(){
        return this.id;
    }
    public void setdatatime(long datatime){
        this.datatime = datatime;
    }
    public long getdatatime(){
        return this.datatime;
    }
    public void setpuslevalue(float puslevalue){
        this.puslevalue = puslevalue;
    }
    public float getpuslevalue(){
        return this.puslevalue;
    }
}
