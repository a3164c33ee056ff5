/*
 * Declares archive operations keyed by a session string. They cover creating and editing archives,
 * listing and reading them, binding an archive to another account, searching, unbinding, and
 * starting an exam record. Only getArchivesList, getArchivesInfo and searchArchivesInfo return
 * data; every other method is void.
 */
package com.uh.medicine.data._interface;

import com.uh.medicine.entity.GetArchivesInfoEntity;
import com.uh.medicine.entity.GetArchivesListItemEntity;
import com.uh.medicine.entity.PushArchivesInfoEntity;
import com.uh.medicine.entity.SearchArchivesInfoEntity;

import java.util.List;

public interface ArchivesData {

    void createArchives(String ss, PushArchivesInfoEntity pushArchivesInfoEntity);

    /**
     * Takes the same entity type as createArchives, plus the archive number that picks which
     * archive is changed.
     */
    void operationArchivesInfo(String ss, PushArchivesInfoEntity entity, String archiveNo);

    List<GetArchivesListItemEntity> getArchivesList(String ss);

    GetArchivesInfoEntity getArchivesInfo(String ss, String archivesNo);

    void bindArchives(String ss, String account, String friend_account, String archivesNo, String archivesRemark);

    void comfirmBindArchives(String ss, String friendAccount, String archivesno);

    List<SearchArchivesInfoEntity> searchArchivesInfo(String session, String search_content);

    void unBindArchives(String session, String archivesNo);

    void createPhysiexamRecord(String session, String archivesNo);

    void modifyBondrchives(String session, String archives_no, String archives_remark);
}
