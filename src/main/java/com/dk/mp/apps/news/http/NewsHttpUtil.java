/*
 * Turns a news-list HTTP response into a PageMsg by copying each entry of data.list into a News
 * and reading the page count from data.totalPages.
 */
package com.dk.mp.apps.news.http;

import com.dk.mp.apps.news.entity.News;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsHttpUtil {
	
	
	/*
	 * 接口返回的json
		* data
		* list
		* [{"id":"","name":"","publishTime":"","image":"","url":""}],
		* totalPages
	 */
	//获取新闻
	public static PageMsg getNewsList(ResponseInfo<String> responseInfo){
		// This PageMsg is returned without a list or page count when the response yields no JSON
		// object or when any step throws.
		PageMsg pMsg = new PageMsg();
		try {
			JSONObject j = HttpClientUtil.getJSONObject(responseInfo);
			if(j!=null){
				List<News> list = new ArrayList<News>();
				//与上面json中的data一致
				JSONArray jsonArray = j.getJSONObject("data").getJSONArray("list");
				Logger.info(j.toString());
				for(int i=0;i<jsonArray.length();i++){
					JSONObject item = jsonArray.getJSONObject(i);
					News n = new News();
					n.setId(item.getString("id"));
					n.setName(item.getString("name"));
					n.setPublishTime(item.getString("publishTime"));
					n.setImage(item.getString("image"));
					n.setUrl(item.getString("url"));
					list.add(n);
				}
				// The list is set only after the whole loop succeeds, so a missing key in any item
				// leaves pMsg without a list instead of with a partial one.
				pMsg.setList(list);
				pMsg.setTotalPages(j.getJSONObject("data").getLong("totalPages"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pMsg;
	}
}
