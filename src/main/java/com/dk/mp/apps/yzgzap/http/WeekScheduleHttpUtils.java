/*
 * Turns HTTP responses into schedule entities. Both methods parse the body through
 * HttpClientUtil.getJSONObject, read its "data" member and map it with Gson. The list method then
 * walks the entries in server order and flags the start of each date group for the adapter.
 * Exceptions are caught and printed. A failure leaves the list method returning an empty list and
 * the details method returning null.
 */
package com.dk.mp.apps.yzgzap.http;

import com.dk.mp.apps.yzgzap.entity.WeekScheduleDetailsEntity;
import com.dk.mp.apps.yzgzap.entity.WeekScheduleEntity;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekScheduleHttpUtils {

    public static List<WeekScheduleEntity> getWeekScheduleList(ResponseInfo<String> responseInfo) {
        // Returned unchanged, and therefore empty, when the response gives no JSON object or
        // parsing throws before Gson assigns a new list.
        List<WeekScheduleEntity> list = new ArrayList<WeekScheduleEntity>();
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = HttpClientUtil.getJSONObject(responseInfo);
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A TypeToken is needed because the generic element type is erased at runtime;
                // without it Gson could not build WeekScheduleEntity elements.
                list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<WeekScheduleEntity>>() {
                }.getType());
                // rq tracks the previous entry's date. Example with dates A, A, B, A in order: the
                // flags become true, false, true, true, so grouping only works if the server sends
                // equal dates next to each other.
                String rq = "";
                for (WeekScheduleEntity weekScheduleEntity : list) {
                    if (rq.equals(weekScheduleEntity.getRq())) {
                        weekScheduleEntity.setMargintop(false);
                    }else {
                        weekScheduleEntity.setMargintop(true);
                        rq = weekScheduleEntity.getRq();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    public static WeekScheduleDetailsEntity getWeekScheduleDetails(ResponseInfo<String> responseInfo) {
        WeekScheduleDetailsEntity entity = null;
        try {
            JSONObject jsonObject = HttpClientUtil.getJSONObject(responseInfo);
            if (jsonObject != null) {
                // getJSONObject throws when "data" is missing or is not an object; the catch below
                // then leaves entity null.
                JSONObject data = jsonObject.getJSONObject("data");
                Logger.info(jsonObject.toString());
                Gson gson = new Gson();
                entity = gson.fromJson(data.toString(), WeekScheduleDetailsEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
