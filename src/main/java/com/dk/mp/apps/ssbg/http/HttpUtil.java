/*
 * Turns server JSON responses from the dormitory-change screens into model objects: a flat list of
 * buildings from the data array, and one page of change records with its paging numbers. Both
 * parsers catch every exception, print it and return whatever they built so far. Callers therefore
 * always get a non-null result and never see a parse failure directly.
 */
package com.dk.mp.apps.ssbg.http;

import com.dk.mp.apps.ssbg.model.ChangeRecord;
import com.dk.mp.apps.ssbg.model.DormitoryBuilding;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {


    /**
     * 获得宿舍楼列表
     * @param responseInfo
     * @return
     */
    public static List<DormitoryBuilding> getSslList(ResponseInfo<String> responseInfo){
        List<DormitoryBuilding> list = new ArrayList<>();

        try {
            JSONObject jsonObject = HttpClientUtil.getJSONObject(responseInfo);
            // optJSONArray returns null for a missing or non-array data field, which leaves the
            // list empty instead of failing.
            JSONArray data = jsonObject.optJSONArray("data");
            if (data!=null){
                for(int i=0;i<data.length();i++){
                    JSONObject json = data.optJSONObject(i);
                    DormitoryBuilding ssl = new DormitoryBuilding();
                    // optString gives an empty string for a missing key, so a building is still
                    // added even when it lacks an id or a name.
                    ssl.setId(json.optString("id"));
                    ssl.setName(json.optString("name"));
                    list.add(ssl);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获得分页的宿舍变更记录
     *
     * @return
     */
    public static PageMsg getChangeRecordList(ResponseInfo<String> responseInfo) {
        PageMsg pageMsg = new PageMsg();
        try {
            JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
            if(json != null){
                List<ChangeRecord> list = new ArrayList<>();
                // Unlike the building parser, these get calls throw on a missing field; the
                // PageMsg is then returned with only the fields set before the failure.
                JSONObject jo = json.getJSONObject("data");
                JSONArray array = jo.getJSONArray("list");
                for (int i=0;i<array.length();i++){
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Records missing any required field come back null and are dropped, so a page
                    // can hold fewer entries than the server sent.
                    ChangeRecord changeRecord=getChangeRecordByJSONObject(jsonObject,1);
                    if(changeRecord!=null){
                        list.add(changeRecord);
                    }
                }
                pageMsg.setList(list);
                pageMsg.setCurrentPage(jo.getInt("currentPage"));
                pageMsg.setTotalPages(jo.getInt("totalPages"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageMsg;
    }
    /**
     * Requires the keys xh, xm, bj, yfjh and xfjh; getString throws when any one is missing, and
     * the whole record is then discarded as null.
     */
    private static ChangeRecord getChangeRecordByJSONObject(JSONObject jsonObject, int type){
        ChangeRecord changeRecord = new ChangeRecord();
        try {
            changeRecord.setXh(jsonObject.getString("xh"));
            changeRecord.setXm(jsonObject.getString("xm"));
            changeRecord.setBj(jsonObject.getString("bj"));
            changeRecord.setYfjh(jsonObject.getString("yfjh"));
            changeRecord.setXfjh(jsonObject.getString("xfjh"));
        }catch (Exception e){
            e.printStackTrace();
            changeRecord = null;
        }
        return changeRecord;
    }

}
