/*
 * Declares one check that takes a session and a mac value and returns result entities.
 */
package com.uh.medicine.data._interface;

import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;

import java.util.List;

public interface MacData {

    List<PhysiexamResultEntity> check_mac(String session, String mac);
}
