/*
 * Declares one lookup of result entities by session and patient number.
 */
package com.uh.medicine.data._interface;

import com.uh.medicine.entity.physiexam.InquryDataEntity;

import java.util.List;

public interface InquryData {

    List<InquryDataEntity> getInquryDataList(String session, String pat_no);
}
