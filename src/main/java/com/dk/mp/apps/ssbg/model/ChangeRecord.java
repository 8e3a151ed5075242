package com.dk.mp.apps.ssbg.model;

/**
 * 宿舍变更记录
 */
public class ChangeRecord {
    /**
     * 学号
     */
    private String xh;
    /**
     * 姓名
     */
    private String xm;
    /**
     * 班级
     */
    private String bj;
    /**
     * 原房间号
     */
    private String yfjh;
    /**
     * 现房间号
     */
    private String xfjh;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getYfjh() {
        return yfjh;
    }

    public void setYfjh(String yfjh) {
        this.yfjh = yfjh;
    }

    public String getXfjh() {
        return xfjh;
    }

    public void setXfjh(String xfjh) {
        this.xfjh = xfjh;
    }
}
