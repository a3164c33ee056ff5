/*
 * Lists the archive-manager endpoints with their request codes, plus the methods HttpArchivesUtils
 * implements to call them. All four URLs extend DEBUG_PATH_ARVHICE_MANAGER. Codes 101 to 104
 * repeat values also used in IHttpUtils, so they are distinct only within this interface.
 */
package com.uh.medicine.utils.archive;

import java.util.Map;

/**
 * 与服务器交互接口
 */
public interface IHttpArchivesUtils {
    String DEBUG_PATH_ARVHICE_MANAGER = "http://server.example:8183/tcmzj/archivesmanager/tcmarchives/";
    String BATH_PATH ="http://server.example:8183/tcmapionline/";
    int NOT_NET_WORK = 401;
    int RECOVERARCHIVE = 101;
    String RECOVERARCHIVE_URL = DEBUG_PATH_ARVHICE_MANAGER + "recover_del_archives_list.php";//恢复已删除的档案
    int DELARCHIVE = 102;
    String DELARCHIVE_URL = DEBUG_PATH_ARVHICE_MANAGER + "del_archives_group.php";//删除档案
    int CHECK_ACCOUNT = 103;
    String CHECK_ACCOUNT_URL = DEBUG_PATH_ARVHICE_MANAGER + "check_account.php";//检测账号是否存在
    int BIND_ARCHIVES = 104;
    String BIND_ARCHIVES_URL = DEBUG_PATH_ARVHICE_MANAGER + "bind_archives_list.php";//绑定已有档案


    void send2Web(int methodWhat, String url, Map<String, String> mapParams);

    void subRecoverArchives(Map<String, String> data);
    void subDelArchives(Map<String, String> data);
    void subCheckAccount(Map<String, String> data);
    void subBindArchives(Map<String,String> data);
}
