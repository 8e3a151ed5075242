/*
 * Shows a paged list of school news. Pull-to-refresh and load-more from the XListView call
 * onRefresh and onLoadMore, and both end in getList, which posts the shared pageNo to the server.
 * A successful first page replaces the list and is cached through NewsDBHelper, while later pages
 * are appended to it. Without a network, onRefresh shows the cached rows instead. Tapping an item
 * opens its URL in HttpWebActivity.
 */
package com.dk.mp.apps.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.news.db.NewsDBHelper;
import com.dk.mp.apps.news.entity.News;
import com.dk.mp.apps.news.http.NewsHttpUtil;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private Context context = this;

	/**
	 * Backs both the adapter and onItemClick. It is replaced on page 1 or on an offline refresh,
	 * and appended to otherwise.
	 */
	private List<News> list;
	private XListView listView;
	private NewsAdapter adapter;
	private int pageNo = 1;
	/**
	 * Total page count from the last response; getList hides the load-more footer once pageNo
	 * reaches it.
	 */
	private long countPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_news);
		setTitle(getIntent().getStringExtra("title"));
		initViews();
		// Loads the first page at once, from the server or from the local cache.
		onRefresh();
	}


	private void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		if (DeviceUtil.checkNet2(context)) {
			getList();
		} else {
			// 无网络的情况下读取本地数据
			list = new NewsDBHelper(context).getNewsList();
			listView.hideFooter();
			stopLoad();
			if(list.size()>0){
				adapter = new NewsAdapter(context, list);
				listView.setAdapter(adapter);
				MsgDialog.show(context, context.getString(R.string.net_no2));
			}else{
				setNoWorkNet();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// The page number is increased only when the request is sent; offline the footer stops loading.
		if (DeviceUtil.checkNet(context)) {
			pageNo++;
			getList();
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one, so the row at position 1 maps to list index 0.
		News news = list.get(position - 1);
		Intent intent = new Intent(context, HttpWebActivity.class);
		intent.putExtra("title", "学校新闻");
		if(!news.getUrl().startsWith("http://")&&!news.getUrl().startsWith("https://")){
			intent.putExtra("url", getString(R.string.rootUrl) + news.getUrl());
		}else{
			intent.putExtra("url", news.getUrl());
		}

		startActivity(intent);
	}

	@Override
	public void getList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pageNo + "");
		HttpClientUtil.post("apps/xxxw/list", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg pMsg = NewsHttpUtil.getNewsList(responseInfo);
				List<News> temp = pMsg.getList();
				countPage = pMsg.getTotalPages();
				if (pageNo == 1) {
					list = temp;
					// An empty first page calls setNoDate and still falls through, so the adapter
					// is given the empty list.
					if(list.size()<=0){
						setNoDate(null);
					}else{
						// 第一页缓存在本地
						new NewsDBHelper(context).delete();
						new NewsDBHelper(context).insertNews(list);
					}
				} else
					list.addAll(temp);
				if (adapter == null) {
					adapter = new NewsAdapter(context, list);
					listView.setAdapter(adapter);
				} else {
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				// For example, with totalPages 3 the footer stays visible after pages 1 and 2 and
				// is hidden once page 3 has loaded.
				if (pageNo >= countPage)
					listView.hideFooter();
				else
					listView.showFooter();
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				// A failed load-more takes the page number back, so the failed page is asked for again.
				if (pageNo > 1)
					pageNo--;
				setErrorDate(null);
			}
		});
	}
}
