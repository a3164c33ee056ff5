/*
 * Read-only container for a report: results holds Section objects, and each one pairs a title with
 * its list of HecanResultEntity items.
 */
package com.uh.medicine.tworecyclerview.entity.hecan;

import java.util.List;

/**
 * 报告结果json：{"results":[{"title":..,"hecanList":[{"ID":..,"resultName":..,"resultContent":..}]}]}
 */
public class HecanDataResult {

    private List<Section> results;

    public List<Section> getResults() {
        return results;
    }

    /**
     * Static nested class, so it can be created without an outer instance; each instance is one
     * titled group of result entries.
     */
    public static class Section {
        private String title;
        private List<HecanResultEntity> hecanList;

        public String getTitle() {
            return title;
        }

        public List<HecanResultEntity> getHecanList() {
            return hecanList;
        }
    }
}
