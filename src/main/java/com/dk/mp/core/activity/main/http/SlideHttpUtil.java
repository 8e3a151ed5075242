package com.dk.mp.core.activity.main.http;

import com.dk.mp.core.activity.main.entity.SlideNews;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideHttpUtil {
	/**
	 * 解析幻灯片新闻列表
	 * @param responseInfo
	 * @return
	 */
	public static List<SlideNews> getNewsList(ResponseInfo<String> responseInfo){
		List<SlideNews> list = new ArrayList<SlideNews>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);

			if (json != null) {
				JSONArray array = json.getJSONArray("data");
				Logger.info(json.toString());
				for(int i = 0; i < array.length(); i ++){
					JSONObject project = array.getJSONObject(i);
					SlideNews pro = new SlideNews();
					pro.setContent(project.getString("url"));
					pro.setIdSlide(project.getString("id"));
					pro.setImage(project.getString("image"));
					pro.setTitle(project.getString("name"));
					list.add(pro);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	/**
	 * Reads the boolean at jsonp.data and yields false when the response is empty or cannot be
	 * parsed.
	 */
	public static boolean getUnReadMessesNum(ResponseInfo<String> responseInfo) {
		boolean num = false;
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null) {
				JSONObject tspj = json.getJSONObject("jsonp");
				num = tspj.getBoolean("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

}
