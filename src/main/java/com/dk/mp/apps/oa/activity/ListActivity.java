/*
 * Shows one paged OA document list from "apps/oa/listModule", with type and process taken from the
 * launching intent. Pull-to-refresh fetches page 1 and replaces mList, while pull-up fetches the
 * next page and appends to it. Both success paths end in setUI, which binds the adapter and
 * manages the footer. The process "xnfwgk" is sent as "gk" and also shows a search bar that opens
 * SearchActivity. An ACTION_REFRESH broadcast, registered in onCreate and removed in onDestroy,
 * reloads from page 1, and tapping a row opens OADetailActivity.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.DocListAdapter;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表
 */
public class ListActivity extends MyActivity implements
	AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private Context mContext;
	private List<Doc> mList;
	private XListView mListView;
	/**
	 * Both values are sent with every page request; process may already have been rewritten in
	 * onCreate.
	 */
	private String type; 
	private String process;
	private LinearLayout search_linearlayout;
	private DocListAdapter mAdapter;
	private int curPage = 1; // 当前页面，从1开始计数
	/**
	 * Only page-1 responses set this value; load-more responses leave it unchanged.
	 */
	private long countPage = 1; // 分页的总页数
	public static final String ACTION_REFRESH = "com.test.action.refresh"; // 刷新列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_list);
		this.type = getIntent().getStringExtra("type");
		this.process = getIntent().getStringExtra("process");
		mContext = this;
		mListView = (XListView) findViewById(R.id.listView);
		search_linearlayout = (LinearLayout)findViewById(R.id.search_linearlayout);
		mListView.setPullLoadEnable(true); //允许上拉
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		// This has to run before onRefresh so the first request already carries "gk" instead of
		// "xnfwgk".
		if("xnfwgk".equals(this.process)){
			this.process = "gk";
			search_linearlayout.setVisibility(View.VISIBLE);
		}else{
			search_linearlayout.setVisibility(View.GONE);
		}
		showProgressDialog();
		onRefresh();
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH);
		
		search_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SearchActivity.class);
				String type = ListActivity.this.type;
				// For OA_FW lists the search screen receives the process, for example "gk",
				// instead of the type.
				if("OA_FW".equals(ListActivity.this.type)){
					type = ListActivity.this.process;
				}
				intent.putExtra("type", type);
				startActivity(intent);
				overridePendingTransition(R.anim.push_down_in,
						R.anim.push_down_out);
			}
		});
	}

	@Override
	public void onRefresh() {
		// An offline refresh shows the no-network state via setNoWorkNet. An offline load-more in
		// onLoadMore, which checks with checkNet, only stops its spinner.
		if (DeviceUtil.checkNet2(mContext)) {
			this.curPage = 1;
			getTodo();
		} else {
			hideProgressDialog();
			mListView.stopRefresh();
			setNoWorkNet();
		}
	}

	@Override
	public void onLoadMore() {
		if (DeviceUtil.checkNet(mContext)) {
			this.curPage += 1;
			getTodoLoadMore();
		} else {
			mListView.stopLoadMore();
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
		// The adapter index is position minus one, so the row at position 1 is item 0; position 0
		// is not a data row.
		Doc doc = mAdapter.getItem(position - 1);
		Intent intent = new Intent(mContext, OADetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("doc", doc);
		SeriMap seriMap = new SeriMap();
		seriMap.setMap(doc.getParam());
		bundle.putSerializable("map", seriMap);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				onRefresh();
			}
		}
	};
	
	/**
	 * This needs mList to be set. With an empty list it hides the list view and leaves the
	 * adapter, footer and refresh spinners untouched.
	 */
	private void setUI(){
		if(mList.size()>0){
			mListView.setVisibility(View.VISIBLE);
			if (mAdapter == null) {
				mAdapter = new DocListAdapter(mContext, mList, false);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}

			// The footer shows while more pages remain. For example, with countPage 4, pages 1 to
			// 3 show it and page 4 hides it.
			if (curPage >= countPage) {
				mListView.hideFooter();
			} else {
				mListView.showFooter();
			}

			mListView.stopRefresh();
			mListView.stopLoadMore();
			hideProgressDialog();
		}else{
			hideProgressDialog();
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}
	
	/**
	 * 获取待办
	 */
	private void getTodo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
		params.put("type", this.type);
		params.put("process", this.process);
		HttpClientUtil.post("apps/oa/listModule", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg pageMsg = HttpUtil.getTodos(responseInfo);
				// Replacing mList drops any pages loaded before the refresh. An empty page 1 also
				// shows the no-data state after setUI has hidden the list.
				mList = pageMsg.getList();
				countPage = pageMsg.getTotalPages();
				setUI();
				if (mList.size() <= 0) {
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				mListView.setVisibility(View.GONE);
				// A failed refresh hides the list and shows the error state. A failed load-more,
				// below, keeps the rows already shown.
				setErrorDate(null);
			}
		});
	}

	/**
	 * 上拉获取待办
	 */
	private void getTodoLoadMore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
		params.put("type", this.type);
		params.put("process", this.process);
		HttpClientUtil.post("apps/oa/listModule", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg pageMsg = HttpUtil.getTodos(responseInfo);
				// This relies on mList from an earlier getTodo; the new rows are added after the
				// existing ones.
				mList.addAll(pageMsg.getList());
				setUI();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// This undoes the increment made in onLoadMore so the next pull-up requests the
				// same page.
				curPage -= 1;
				mListView.stopLoadMore();
				showMessage(getString(R.string.data_fail));
			}
		});
	}
	
}
