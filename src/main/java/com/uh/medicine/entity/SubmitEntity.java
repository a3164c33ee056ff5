/*
 * Bundles a version number with a score object and a data object, and has only setters. The
 * version starts at 0 and the two objects start null until they are set.
 */
package com.uh.medicine.entity;

public class SubmitEntity {

    private int version;

    private SubmitScoreEntity inquiryscore;

    private SubmitDataEntity inquirydata;

    public void setVersion(int version) {
        this.version = version;
    }
    public void setInquiryScore(SubmitScoreEntity inquiryscore) {
        this.inquiryscore = inquiryscore;
    }
    /**
     * Stores into inquirydata even though its parameter is named inquiryscore.
     */
    public void setInquiryData(SubmitDataEntity inquiryscore) {
        this.inquirydata = inquiryscore;
    }
}
