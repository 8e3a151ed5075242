/*
 * Shows a paged list of records for the type given in the intent, with pull-to-refresh and
 * load-more on an XListView. onRefresh and onLoadMore set pageNo and call getData, whose network
 * callback merges the page into mList and posts a code to mHander. The handler then builds or
 * refreshes the adapter and shows or hides the footer. pageNo and countPage are shared between the
 * callback and the handler. Tapping a row opens JcxxDetailActivity with the row's id, the type and
 * the title.
 */
package com.dk.mp.apps.jcxx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.jcxx.adapter.JcxxAdapter;
import com.dk.mp.apps.jcxx.entity.Jcxx;
import com.dk.mp.apps.jcxx.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class JcxxListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {

	private List<Jcxx> mList = new ArrayList<>();
	private XListView listView;
	private JcxxAdapter jAdapter;
	private Context mContext;
	private String type,title;
	/**
	 * pageNo is the page being requested, starting at 1. countPage is the total page count from
	 * the last reply and decides whether the footer stays.
	 */
	private int pageNo = 1,countPage = 0; //分页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jcxx_list);
		
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		mContext = this;
		findView();
		onRefresh();
		
	}
	
	public void findView(){
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
	}

	@Override
	public void onRefresh() {
		if(DeviceUtil.checkNet2(mContext)){
			pageNo = 1;
			getData(1);
		}else{
			listView.stopRefresh();
			if(pageNo == 1){
				setNoWorkNet();
			}else{
				MsgDialog.show(mContext, mContext.getString(R.string.net_no2));
			}
		}
		
	}

	@Override
	public void onLoadMore() {
		if(DeviceUtil.checkNet(mContext)){
			pageNo++;
			getData(2);
		}else{
			listView.stopLoadMore();
		}
	}

	@Override
	public void stopLoad() {
		
	}

	@Override
	public void getList() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The XListView header is row 0, so the adapter's item is at position-1.
		Jcxx jcxx = (Jcxx) jAdapter.getItem(position-1);
		Intent intent = new Intent(this, JcxxDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", jcxx.getId());
		intent.putExtra("type", type); 
		startActivity(intent);
	}

	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 means a non-empty page was merged into mList, and code -1 means the reply
			// held no rows. For example, with countPage 3, reaching pageNo 3 hides the footer, so
			// no further page is offered.
			switch (msg.what) {
			case 1:
				if(jAdapter == null){
					jAdapter = new JcxxAdapter(mContext, mList);
					listView.setAdapter(jAdapter);
				}else{
					jAdapter.setData(mList);
					jAdapter.notifyDataSetChanged();
				}
				if(pageNo >= countPage){
					listView.hideFooter();
				}else{
					listView.showFooter();
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				break;
			case -1:
				// An empty first page shows the no-data view, while an empty later page only
				// removes the footer.
				if(pageNo == 1){
					setNoDate(null);
				}else{
					listView.hideFooter();
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				break;
	
			default:
				break;
			}
		}
	};
	
	/**
	 * @param mode 1 replaces the current list, otherwise the page is appended
	 */
	public void getData(final int mode){
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", this.type);
		map.put("pageNo", pageNo+"");
		HttpClientUtil.post("apps/jcxx/list", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				PageMsg p = HttpUtil.getList(responseInfo);
				// countPage is updated before the size check, so it follows the latest reply even
				// when that page is empty.
				countPage = (int) p.getTotalPages();
				List<Jcxx> list = p.getList();
				if(list.size() > 0){
					if(mode == 1){
						mList.clear();
					}
					mList.addAll(list);
					mHander.sendEmptyMessage(1);
				}else{
					mHander.sendEmptyMessage(-1);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				// A failed load-more takes pageNo back, so the failed page is asked for again.
				if(mode == 2){
					pageNo--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				setErrorDate(null);
			}

		});
	}


}
