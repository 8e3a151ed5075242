/*
 * Data holder for one schedule entry. Gson fills it from each element of the list response's
 * "data" array. WeekScheduleAdapter serializes it back to JSON to hand it to the details screen.
 * Only the margintop field is set locally rather than read from the data.
 */
package com.dk.mp.apps.yzgzap.entity;

public class WeekScheduleEntity {
    private String time;
    private String bt;
    private String hddd;
    private String rq;
    private String rbId;
    private String id;
    private String nr;
    private String zbbm;
    private String zrr;
    private String sj;
    private String cybm;
    private String cjry;
    private String cxld;
    private String bz;
	/**
	 * Set by WeekScheduleHttpUtils after parsing: true marks the first entry of a date group, and
	 * the adapter then shows the date header, margin and divider for it. Since the class has no
	 * no-argument constructor, Gson builds instances without running initializers, so this starts
	 * as the boolean default false unless the JSON supplies it.
	 */
	private boolean margintop = false;

    /**
     * Sets only five fields. Every other field stays null until a setter or Gson fills it.
     */
    public WeekScheduleEntity(String rq, String cjry, String cxld, String id, String rbId) {
        this.rq = rq;
        this.cjry = cjry;
        this.cxld = cxld;
        this.rbId = rbId;
        this.id = id;
    }
    public String getCjry() {
        return cjry;
    }

    public void setCjry(String cjry) {
        this.cjry = cjry;
    }

    public String getCxld() {
        return cxld;
    }

    public void setCxld(String cxld) {
        this.cxld = cxld;
    }
    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRbId() {
        return rbId;
    }

    public void setRbId(String rbId) {
        this.rbId = rbId;
    }
    /**
     * Read by WeekScheduleAdapter.getView to choose VISIBLE or GONE for the row's header views.
     */
    public boolean isMargintop() {
        return margintop;
    }

    public void setMargintop(boolean margintop) {
        this.margintop = margintop;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZrr() {
        return zrr;
    }

    public void setZrr(String zrr) {
        this.zrr = zrr;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getCybm() {
        return cybm;
    }

    public void setCybm(String cybm) {
        this.cybm = cybm;
    }
}
