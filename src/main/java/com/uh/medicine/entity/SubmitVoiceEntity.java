/*
 * Holds five parallel groups of voice data, named gong, shang, jue, zhi and yu, each with a name,
 * type, frame, frequence and path. Every field is public and has a setter that only assigns it,
 * with no checks, so callers may fill the object either way. There are no getters, so readers use
 * the fields directly.
 */
package com.uh.medicine.entity;

/**
 * Fields left unset keep Java defaults: null for names and paths, 0 for types and frames, and 0.0
 * for frequences.
 */
public class SubmitVoiceEntity {
    public String gongname;
    public int gongtype;
    public int gongframe;
    public double gongfrequence;
    public String gongpath;

    /**
     * The shang group declares type before name, unlike gong, but all five groups hold the same
     * five kinds of field.
     */
    public int shangtype;
    public int shangframe;
    public double shangfrequence;
    public String shangname;
    public String shangpath;

    public int jueframe;
    public double juefrequence;
    public String juename;
    public int juetype;
    public String juepath;

    public String zhiname;
    public int zhitype;
    public int zhiframe;
    public double zhifrequence;
    public String zhipath;

    public String yuname;
    public int yutype;
    public int yuframe;
    public double yufrequence;
    public String yupath;

    /**
     * Each setter below stores its argument as given, so a null name or path, or a negative frame,
     * is kept unchanged.
     */
    public void setGongName(String name) {
        gongname = name;
    }

    public void setGongType(int type) {
        gongtype = type;
    }

    public void setGongFrame(int frame) {
        gongframe = frame;
    }

    public void setGongFrequence(double frequence) {
        gongfrequence = frequence;
    }

    public void setGongPath(String path) {
        gongpath = path;
    }

    public void setShangName(String name) {
        shangname = name;
    }

    public void setShangType(int type) {
        shangtype = type;
    }

    public void setShangFrame(int frame) {
        shangframe = frame;
    }

    public void setShangFrequence(double frequence) {
        shangfrequence = frequence;
    }

    public void setShangPath(String path) {
        shangpath = path;
    }

    public void setJueName(String name) {
        juename = name;
    }

    public void setJueType(int type) {
        juetype = type;
    }

    public void setJueFrame(int frame) {
        jueframe = frame;
    }

    public void setJueFrequence(double frequence) {
        juefrequence = frequence;
    }

    public void setJuePath(String path) {
        juepath = path;
    }

    public void setZhiName(String name) {
        zhiname = name;
    }

    public void setZhiType(int type) {
        zhitype = type;
    }

    public void setZhiFrame(int frame) {
        zhiframe = frame;
    }

    public void setZhiFrequence(double frequence) {
        zhifrequence = frequence;
    }

    public void setZhiPath(String path) {
        zhipath = path;
    }

    public void setYuName(String name) {
        yuname = name;
    }

    public void setYuType(int type) {
        yutype = type;
    }

    public void setYuFrame(int frame) {
        yuframe = frame;
    }

    public void setYuFrequence(double frequence) {
        yufrequence = frequence;
    }

    public void setYuPath(String path) {
        yupath = path;
    }
}
