/*
 * Turns the string responses for the home page into app values: getNewsList builds SlideNews items
 * from the data array, and hasUnreadMessages reads one flag. Both swallow any exception and return
 * what they have so far.
 */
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
					JSONObject item = array.getJSONObject(i);
					SlideNews slide = new SlideNews();
					// Keys do not match field names: url goes to content and name to title. A
					// missing key throws and ends the loop, keeping only the earlier items.
					slide.setContent(item.getString("url"));
					slide.setIdSlide(item.getString("id"));
					slide.setImage(item.getString("image"));
					slide.setTitle(item.getString("name"));
					list.add(slide);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	public static boolean hasUnreadMessages(ResponseInfo<String> responseInfo) {
		boolean unread = false;
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null) {
				// The flag sits at jsonp.data; a null body, a missing key or a non-boolean value
				// leaves the result false.
				JSONObject jsonp = json.getJSONObject("jsonp");
				unread = jsonp.getBoolean("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unread;
	}

}
