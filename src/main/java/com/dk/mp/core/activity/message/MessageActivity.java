/*
 * Shows the user's pushed messages in a pull-to-refresh list, paging through xpush/getMyList and
 * caching the list as JSON in shared preferences under messages. onResume calls onRefresh, which
 * fetches page 1 or, without a network, fills the list from that cache; onLoadMore fetches the
 * next page and appends it. The network callbacks post message 1 (show list) or 2 (empty) to
 * mHandler, which rebinds the adapter and decides whether the footer stays. curPage, countPage and
 * mList are the state these paths share.
 */
package com.dk.mp.core.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.message.adapter.MessageAdapter;
import com.dk.mp.core.activity.message.http.HttpUtil;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends MyActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener
{
	/**
	 * 1-based page number sent as pageNo; reset to 1 on refresh.
	 */
	private int curPage = 1;
	public Context mContext;
	public XListView mListView;
	public List<com.dk.mp.core.activity.message.entity.Message> mList = new ArrayList<com.dk.mp.core.activity.message.entity.Message>();
	/**
	 * Total pages from the last first-page response; left unchanged when that page is empty.
	 */
	private long countPage=1;
	private CoreSharedPreferencesHelper helper;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_message_main);
		setTitle("\u6d88\u606f");
		initViews();
	}
	

	private void initViews() {
		mContext=this;
		mListView = (XListView) findViewById(R.id.listView);			
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		helper=new CoreSharedPreferencesHelper(this);
	}

	/**
	 * Reuses the adapter when there is one and hands it mList again, needed because getMessages
	 * replaces mList with a new list object.
	 */
	public void setAdapter() {
		MessageAdapter mAdapter = (MessageAdapter) mListView.getAdapter();
		if (mAdapter == null) {
			mAdapter = new MessageAdapter(mContext, mList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setList(mList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void onRefresh() {
		if (DeviceUtil.checkNet2(mContext)) {
			curPage = 1;
			getMessages();
		} else {
			mListView.stopRefresh();
			mListView.hideFooter();
			// Offline path: if nothing was cached the parse yields null and the no-network view is
			// shown instead.
			List<com.dk.mp.core.activity.message.entity.Message> list = gson.fromJson(helper.getValue("messages"),new TypeToken<ArrayList<com.dk.mp.core.activity.message.entity.Message>>() {}.getType());
			mList.clear();
			if(list!=null){
				mList.addAll(list);
				setAdapter();
			}else{
				setNoWorkNet();
			}
		}
	}

	public void onLoadMore() {
		if (DeviceUtil.checkNet(mContext)) {
			// curPage is incremented before the request and rolled back on failure, so the next
			// load-more asks for the failed page again.
			curPage++;
			getMessagesLoadMore();
		} else {
			mListView.stopLoadMore();
		}
	}

	public void stopLoad() {
	}


	public void getList() {
	}

	private void getMessages(){
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", curPage+"");
		HttpClientUtil.post("xpush/getMyList", map, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg page = HttpUtil.getMessesesList(responseInfo);
				mList.clear();
				// mList now is the parsed page's list, and that whole page is cached before the
				// handler shows it.
				mList = page.getList();
				helper.setValue("messages",gson.toJson(mList));
				if (mList.size() <= 0) {
					mHandler.sendEmptyMessage(2);
				} else {
					countPage=page.getTotalPages();
					mHandler.sendEmptyMessage(1);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				mListView.stopRefresh();
				showMessage(R.string.server_error);
			}
		});
	}
	
	private void getMessagesLoadMore(){
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo",curPage+"");
		// Load-more pages the same list as the first page.
		HttpClientUtil.post("xpush/getMyList", map, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg page = HttpUtil.getMessesesList(responseInfo);
				// Appends without checking for duplicates, so the cached JSON grows with every
				// page loaded.
				mList.addAll(page.getList());
				helper.setValue("messages",gson.toJson(mList));
				mHandler.sendEmptyMessage(1);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				curPage--;
				mListView.stopLoadMore();
				showMessage(R.string.server_error);
			}
		});
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setAdapter();
				// With countPage 3, after two load-mores curPage is 3 and the footer hides; at
				// curPage 2 it stays.
				if (curPage >= countPage) {
					mListView.hideFooter();
				} else {
					mListView.showFooter();
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
				hideProgressDialog();
				break;
			case 2:
				hideProgressDialog();
				setNoDate(null);
				break;
			}
		}
	};
	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mList.size()!=0){
			// Caches at most the first 20 items, e.g. 45 loaded gives 20 saved, so the offline
			// view only shows the start of the list.
			helper.setValue("messages",gson.toJson(mList.subList(0, mList.size()<20?mList.size():20)));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}
}
