/*
 * Read-only Gson target for one archive record. It holds basic personal details, then papers,
 * contact and work details, blood values and audit fields, each named after its JSON key. Only
 * birth has a setter, so it is the one field callers can rewrite after parsing.
 */
package com.uh.medicine.entity;

/**
 * 档案详细信息（get_archives_info 返回的 result[0]，字段名即 JSON 键）
 */
public class GetArchivesInfoEntity {
    private String patname, sex, birth, married, nation, province, city;
    /**
     * height and weight are ints, so a missing key leaves 0. A non-numeric value, even an empty
     * string, makes the Gson parse fail instead of being stored.
     */
    private int height, weight;
    private String papertype, paperno, cardno, profession, workunit, address, phone, photo;
    private String bloodsugar, bloodtype;
    /**
     * bloodhigh and bloodlow follow the same int rules: 0 when the key is absent, and a parse
     * failure on non-numeric text.
     */
    private int bloodhigh, bloodlow;
    /**
     * Audit fields stay raw strings; no date parsing or formatting happens here.
     */
    private String createuser, createtime, updater, updatetime;

    public String getPatname() {
        return patname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getMarried() {
        return married;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getPapertype() {
        return papertype;
    }

    public String getPaperno() {
        return paperno;
    }

    public String getCardno() {
        return cardno;
    }

    public String getProfession() {
        return profession;
    }

    public String getWorkunit() {
        return workunit;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBloodsugar() {
        return bloodsugar;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public int getBloodhigh() {
        return bloodhigh;
    }

    public int getBloodlow() {
        return bloodlow;
    }

    public String getCreateuser() {
        return createuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUpdater() {
        return updater;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
