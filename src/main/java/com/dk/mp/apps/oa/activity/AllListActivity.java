/*
 * Shows a paged list of pending OA documents from "apps/office/list", always requested with type
 * OA_ZXDB and process db. Pull-to-refresh asks for page 1 and replaces the list, while pull-up
 * asks for the next page and appends to it. Both success callbacks post REFRESH or NODATA to the
 * handler, which binds the adapter, shows or hides the load-more footer and stops the spinners. An
 * ACTION_REFRESH broadcast, registered in onCreate and removed in onDestroy, reloads from page 1,
 * and tapping a row opens OADetailActivity with the document and its parameters.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
public class AllListActivity extends MyActivity implements
	AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private Context mContext;
	private List<Doc> mList;
	private XListView mListView;
	private DocListAdapter mAdapter;
	private int curPage = 1; // 当前页面，从1开始计数
	/**
	 * Only page-1 responses set this value; load-more responses leave it unchanged.
	 */
	private long countPage = 1; // 分页的总页数
	/**
	 * ListActivity registers for the same action string, so one broadcast refreshes both screens
	 * when both have registered.
	 */
	public static final String ACTION_REFRESH = "com.test.action.refresh"; // 刷新列表

	private static final int REFRESH = 1;
	private static final int NODATA = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_all_list);
		setTitle("最新待办");
		mContext = this;
		mListView = (XListView) findViewById(R.id.listView);
		oa_nodata = (LinearLayout)findViewById(R.id.oa_nodata);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		showProgressDialog();
		// The first load goes through onRefresh so page numbering starts at 1. The dialog shown
		// just before is hidden either by the handler or by the offline branch.
		onRefresh();
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH);
	}
	
	private LinearLayout oa_nodata;

	@Override
	public void onRefresh() {
		if (DeviceUtil.checkNet(mContext)) {
			curPage = 1;
			getTodo();
		} else {
			// When offline, no request is made and only the dialog and the refresh spinner are
			// stopped.
			hideProgressDialog();
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (DeviceUtil.checkNet(mContext)) {
			// The page number is advanced before the request so getTodoLoadMore sends the new
			// number. Its failure callback steps it back.
			curPage += 1;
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
		// The adapter index is position minus one, so the row at position 1 maps to item 0. This
		// matches a list whose position 0 is not a data row.
		Doc doc = mAdapter.getItem(position - 1);
		Intent intent = new Intent(mContext, OADetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("doc", doc);
		SeriMap seriMap = new SeriMap();
		// The document's parameter map travels separately, wrapped in a Serializable SeriMap.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}

	/**
	 * Created with no explicit looper, so it runs on the thread that built the activity. The
	 * success callbacks hand their view updates to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				mListView.setVisibility(View.VISIBLE);
				oa_nodata.setVisibility(View.GONE);
				if (mAdapter == null) {
					mAdapter = new DocListAdapter(mContext, mList, true);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.setList(mList);
					mAdapter.notifyDataSetChanged();
				}

				// The footer stays while more pages remain. For example, with countPage 3, page 2
				// shows it and page 3 hides it.
				if (curPage >= countPage) {
					mListView.hideFooter();
				} else {
					mListView.showFooter();
				}

				mListView.stopRefresh();
				mListView.stopLoadMore();
				hideProgressDialog();
				break;
			case NODATA:
				hideProgressDialog();
				mListView.setVisibility(View.GONE);
				oa_nodata.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取待办
	 */
	private void getTodo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
		params.put("type", "OA_ZXDB");
		params.put("process", "db");
		HttpClientUtil.post("apps/office/list", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg pageMsg = HttpUtil.getTodos(responseInfo);
				// This replaces the list, so a refresh discards pages loaded earlier. An empty
				// page 1 shows the no-data view instead.
				mList = pageMsg.getList();
				countPage = pageMsg.getTotalPages();
				if (mList.size() > 0) {
					handler.sendEmptyMessage(REFRESH);
				} else {
					handler.sendEmptyMessage(NODATA);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Only a failed first page switches to the no-data view; in every other case the
				// current list stays on screen.
				if (curPage <= 1) {
					handler.sendEmptyMessage(NODATA);
				}
			}
		});
	}

	/**
	 * 上拉获取待办
	 */
	private void getTodoLoadMore() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
		params.put("type", "OA_ZXDB");
		params.put("process", "db");
		HttpClientUtil.post("apps/office/list", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg pageMsg = HttpUtil.getTodos(responseInfo);
				// New rows are appended to mList, so getTodo must already have set it.
				mList.addAll(pageMsg.getList());
				handler.sendEmptyMessage(REFRESH);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// This rolls back the increment from onLoadMore so the next pull-up requests the
				// same page again.
				curPage -= 1;
				mListView.stopLoadMore();
				showMessage(getString(R.string.data_fail));
			}
		});
	}

}
