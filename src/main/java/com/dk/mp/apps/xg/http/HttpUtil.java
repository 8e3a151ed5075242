/*
 * Turns xUtils HTTP responses into entity objects for dormitory hygiene lists, hygiene detail
 * statistics and student information pages. Each public method unwraps the body through
 * HttpClientUtil.getJSONObject and reads its "data" member, either through Gson into a generic
 * page or by hand with org.json opt accessors. Parse failures are printed and swallowed, so
 * callers get null, a partly filled object or an empty page instead of an exception.
 */
package com.dk.mp.apps.xg.http;

import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.entity.SswstjDetails;
import com.dk.mp.apps.xg.entity.Xsxx;
import com.dk.mp.apps.xg.entity.Zssdjgl;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * One Gson instance shared by all calls; only getSwList uses it.
     */
    private static Gson mGson = new Gson();

    /**
     * 获取寝室卫生集合
     */
    public static PageMsg<Zssdjgl> getSwList(ResponseInfo<String> responseInfo) {
        PageMsg<Zssdjgl> pageMsg = null;
        try {

            // If the response has no "data" object, optJSONObject returns null and toString
            // throws, so the method returns null.
            String result = HttpClientUtil.getJSONObject(responseInfo).optJSONObject("data").toString();
            // The anonymous TypeToken subclass keeps the full generic type PageMsg<Zssdjgl>, so
            // Gson maps nested values to Zssdjgl rather than to generic maps.
            pageMsg = mGson.fromJson(result, new TypeToken<PageMsg<Zssdjgl>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageMsg;
    }

    /**
     * 获取寝室卫生明细集合
     */
    public static SswstjDetails getTjDetails(ResponseInfo<String> responseInfo) {
        // Created before the try, so a failure partway through returns this object with only the
        // setters that ran before the exception.
        SswstjDetails sswstjDetails = new SswstjDetails();
        try {
            JSONObject jsonObject = HttpClientUtil.getJSONObject(responseInfo);
            // The "data" field is read as a string and parsed again, so it must hold JSON object
            // text; a missing field gives an empty string and the constructor throws.
            JSONObject data = new JSONObject(jsonObject.optString("data"));
            //解析明细
            JSONArray detailsArray = data.optJSONArray("data");
            ArrayList<SswstjDetails.Detail> details = new ArrayList<>();
            // A missing array gives an empty list rather than null, so callers can iterate without
            // a null check.
            if (detailsArray != null) {
                for (int i = 0; i < detailsArray.length(); i++) {
                    JSONObject object = detailsArray.optJSONObject(i);
                    SswstjDetails.Detail detail = new SswstjDetails.Detail();
                    detail.setFjh(object.optString("fjh"));
                    detail.setKfyx(object.optString("kfyx"));
                    detail.setPjf(object.optString("pjf"));
                    details.add(detail);
                }
            }
            sswstjDetails.setDetails(details);

            //解析周次
            JSONArray weekArray = data.optJSONArray("week");
            ArrayList<String> weekList = new ArrayList<>();
            if (weekArray != null) {
                for (int i = 0; i < weekArray.length(); i++) {
                    // optString turns each entry into text, so a numeric week such as 3 becomes
                    // "3".
                    weekList.add(weekArray.optString(i));
                }
            }
            sswstjDetails.setWeekList(weekList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sswstjDetails;
    }
    public static PageMsg <Xsxx> getXsxxList(ResponseInfo<String> responseInfo) {
        // Starts as a fresh page so a failure still returns a non-null PageMsg, with the list and
        // totalPages set only if parsing reaches them.
        PageMsg<Xsxx> pageMsg = new PageMsg<>();
        try {
            JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
            if (result != null) {
                List<Xsxx> xsxxList = new ArrayList<>();
                JSONObject jo = result.optJSONObject("data");
                JSONArray ja = jo.optJSONArray("list");
                if (ja != null) {
                    for (int j = 0; j < ja.length(); j++) {
                        xsxxList.add(getXsxxByJSONObject(ja.optJSONObject(j), 1));
                    }
                }
                pageMsg.setList(xsxxList);
                // optInt gives 0 when totalPages is absent or not numeric.
                pageMsg.setTotalPages(jo.optInt("totalPages"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageMsg;
    }

    /**
     * Copies nine fields by key; optString gives an empty string for a missing key, so absent
     * fields become empty text rather than null.
     */
    private static Xsxx getXsxxByJSONObject(JSONObject jo, int type) {
        Xsxx xsxx = new Xsxx();
        xsxx.setXm(jo.optString("xm"));
        xsxx.setBj(jo.optString("bj"));
        xsxx.setNj(jo.optString("nj"));
        xsxx.setYx(jo.optString("yx"));
        xsxx.setXh(jo.optString("xh"));
        xsxx.setXb(jo.optString("xb"));
        xsxx.setBzr(jo.optString("bzr"));
        xsxx.setBzrdh(jo.optString("bzrdh"));
        xsxx.setZy(jo.optString("zy"));
        return xsxx;
    }
}
