/*
 * Pairs one base-info object with one advance-info object. Both stay null until they are set, and
 * the getters return the same references that were stored.
 */
package com.uh.medicine.entity;

public class PushArchivesInfoEntity {
    private PushBaseInfoEntity baseinfo;
    private PushGaojiInfoEntity advanceinfo;
    public PushBaseInfoEntity getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(PushBaseInfoEntity baseinfo) {
        this.baseinfo = baseinfo;
    }

    public PushGaojiInfoEntity getAdvanceinfo() {
        return advanceinfo;
    }

    public void setAdvanceinfo(PushGaojiInfoEntity advanceinfo) {
        this.advanceinfo = advanceinfo;
    }

}
