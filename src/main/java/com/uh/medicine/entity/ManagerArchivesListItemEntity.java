/*
 * Holds the same six archive strings as a list item, plus a boolean selection flag. The class
 * implements Serializable, so all seven fields are written when an instance is serialized. Each
 * getter and setter reads or writes its field directly, and the strings stay null until they are
 * set.
 */
package com.uh.medicine.entity;

import java.io.Serializable;

public class ManagerArchivesListItemEntity implements Serializable{
    private String archivesno;
    private String archives_remark;
    private String user_account;
    private String patname;
    private String archives_account;
    private String sex;

    /**
     * The only non-string field. It starts false, and its getter uses the name getSelect_state
     * rather than an is-prefix.
     */
    private boolean select_state = false;

    public boolean getSelect_state() {
        return select_state;
    }

    public void setSelect_state(boolean select_state) {
        this.select_state = select_state;
    }

    public String getArchivesno() {
        return archivesno;
    }

    public void setArchivesno(String archivesno) {
        this.archivesno = archivesno;
    }

    public String getArchives_remark() {
        return archives_remark;
    }

    public void setArchives_remark(String archives_remark) {
        this.archives_remark = archives_remark;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getPatname() {
        return patname;
    }

    public void setPatname(String patname) {
        this.patname = patname;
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
