/*
 * Holds constant request addresses for archive list queries, each made by appending a script name
 * to one shared base string.
 */
package com.uh.medicine.utils.improve;

public class ArchivesManagerUrl {
	 public static final String BATH_PATH_ARVHICE_MANAGER = "http://app.clinic-api.example:8183/tcmzj/archivesmanager/tcmarchives/";

    public static final String GET_ARCHIVES_LIST = BATH_PATH_ARVHICE_MANAGER+"get_archives_list.php";
    public static final String GET_DEL_ARCHIVES_LIST = BATH_PATH_ARVHICE_MANAGER+"get_archives_del_list.php";
    
}
