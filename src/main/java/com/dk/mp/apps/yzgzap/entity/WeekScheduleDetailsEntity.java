/*
 * Plain holder for one schedule item's details. WeekScheduleHttpUtils fills it with Gson from the
 * "data" object of the details response. Gson matches JSON keys to these field names, so renaming
 * a field changes which key it reads.
 */
package com.dk.mp.apps.yzgzap.entity;

public class WeekScheduleDetailsEntity {
    private String time;
    private String hddd;
    private String nr;
    private String zbbm;
    private String bz;
    private String chld;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHddd() {
        return hddd;
    }

    public void setHddd(String hddd) {
        this.hddd = hddd;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getZbbm() {
        return zbbm;
    }

    public void setZbbm(String zbbm) {
        this.zbbm = zbbm;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getChld() {
        return chld;
    }

    public void setChld(String chld) {
        this.chld = chld;
    }
}
