/*
 * Holds pulse values as public fields, each with a setter. The constructor sets t1, t4, t5, h1, h4
 * and h4toh1 to 0, which are already Java's defaults. puslerate starts at 0 and the three strings
 * start null.
 */
package com.uh.medicine.entity;

public class SubmitPusleCameraEntity {

    public long t1;

    public long t4;

    public long t5;

    public float h1;

    public float h4;

    public float h4toh1;

    public String puslename;

    public String puslexml;

    public String puslepath;

    public int puslerate;

    public SubmitPusleCameraEntity() {
        t1 = 0;
        t4 = 0;
        t5 = 0;
        h1 = (float) 0;
        h4 = (float) 0;
        h4toh1 = (float) 0;
    }


    /**
     * Stores into puslename even though its parameter is named strshetai.
     */
    public void setPusleName(String strshetai) {
        this.puslename = strshetai;
    }

    /**
     * The parameter names in this setter and setPusleXml differ from their fields, but each writes
     * puslepath and puslexml respectively.
     */
    public void setPuslePath(String tongueRunZao) {
        this.puslepath = tongueRunZao;
    }
    public void setPusleXml(String tongueRunZao) {
        this.puslexml = tongueRunZao;
    }
    public void setpuslerate(int puslerate) {
        this.puslerate = puslerate;
    }
    public void sett1(long t1) {
        this.t1 = t1;
    }
    public void sett4(long t4) {
        this.t4 = t4;
    }
    public void sett5(long t5) {
        this.t5 = t5;
    }
    public void seth1(float h1) {
        this.h1 = h1;
    }
    public void seth4(float h4) {
        this.h4 = h4;
    }
    /**
     * h4toh1 is stored as given. Setting h1 or h4 does not recompute it, so a caller has to keep
     * the three values consistent.
     */
    public void seth4toh1(float h4toh1) {
        this.h4toh1 = h4toh1;
    }


}
