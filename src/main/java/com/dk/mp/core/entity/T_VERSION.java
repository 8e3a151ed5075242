/*
 * Holds one Bmob cloud row describing a published app release: display name, notes, numeric
 * version code, URL and an attached file. VersionUtil filters and sorts on the "ROW_CODE" column
 * by its string name, so renaming that field would break its query.
 */
package com.dk.mp.core.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class T_VERSION extends BmobObject {

    private String URL;
    private String ROW_INFO;
    private String ROW_NAME;
    /**
     * Compared with the installed version code; a row qualifies only when this value is strictly
     * larger.
     */
    private int ROW_CODE;
    private BmobFile ROW_FILE_URL;

    public int getROW_CODE() {
        return ROW_CODE;
    }

    public void setROW_CODE(int ROW_CODE) {
        this.ROW_CODE = ROW_CODE;
    }

    public String getROW_NAME() {
        return ROW_NAME;
    }

    public void setROW_NAME(String ROW_NAME) {
        this.ROW_NAME = ROW_NAME;
    }

    public String getROW_INFO() {
        return ROW_INFO;
    }

    public void setROW_INFO(String ROW_INFO) {
        this.ROW_INFO = ROW_INFO;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public BmobFile getROW_FILE_URL() {
        return ROW_FILE_URL;
    }

    public void setROW_FILE_URL(BmobFile ROW_FILE_URL) {
        this.ROW_FILE_URL = ROW_FILE_URL;
    }
}
