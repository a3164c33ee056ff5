/*
 * Declares exam-result queries that all return lists of PhysiexamResultEntity. They are keyed by
 * session plus either an archive number or a patient number. getPhysexamList is overloaded: the
 * three-argument form adds listtype and the two-argument form has none.
 */
package com.uh.medicine.data._interface;

import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;

import java.util.List;

public interface PhysiexamData {

    List<PhysiexamResultEntity> getPhysexamList(String session, String archives_no, String listtype);

    List<PhysiexamResultEntity> getReportPhysexamDataList(String session, String archives_no, String dateEXtra);

    List<PhysiexamResultEntity> getPhysexamDataList(String session, String archives_no, String select_month);

    List<PhysiexamResultEntity> getPhysexamList(String session, String archives_no);

    List<PhysiexamResultEntity> getPhysexamDataPatno(String session, String patno);

    List<PhysiexamResultEntity> getTongueDataPatno(String session, String patno);
}
