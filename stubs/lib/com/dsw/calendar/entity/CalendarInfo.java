/*
 * Stand-in for CalendarComponent's CalendarInfo (com.dsw.calendar, not on Maven Central): a note shown under one
 * day of the calendar, with a number the caller gives it.
 */
package com.dsw.calendar.entity;

public class CalendarInfo {
    public int year;
    public int month;
    public int day;
    public String des;
    public int rest;

    public CalendarInfo(int year, int month, int day, String des, int rest) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.des = des;
        this.rest = rest;
    }
}
