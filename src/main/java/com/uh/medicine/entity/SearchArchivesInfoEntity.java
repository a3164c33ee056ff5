/*
 * Holds four string fields for an archive search result, with a plain getter and setter for each.
 * Fields that are never set read as null, and no value is checked or copied.
 */
package com.uh.medicine.entity;

public class SearchArchivesInfoEntity {
    private String name;
    private String archivesno;
    private String archives_account;
    private String sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArchivesno() {
        return archivesno;
    }

    public void setArchivesno(String archivesno) {
        this.archivesno = archivesno;
    }

    public String getArchives_account() {
        return archives_account;
    }

    public void setArchives_account(String archives_account) {
        this.archives_account = archives_account;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
