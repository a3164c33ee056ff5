/*
 * Declares two list queries keyed by session, getArchivesList and getDelArchivesList, both
 * returning manager archive entities.
 */
package com.uh.medicine.data._interface;

import com.uh.medicine.entity.ManagerArchivesListItemEntity;

import java.util.List;

public interface ArchivesManageData {

    List<ManagerArchivesListItemEntity> getArchivesList(String ss);

    List<ManagerArchivesListItemEntity> getDelArchivesList(String ss);
}
