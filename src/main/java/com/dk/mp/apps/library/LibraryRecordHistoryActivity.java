/*
 * Shows borrowing history one page at a time in a pull-to-refresh list. onRefresh sets pageNo to 1
 * and onLoadMore increases it. Both call update, which posts pageNo to apps/tsg/getHistory. The
 * list, adapter and pageNo are shared across these calls and the response callbacks.
 */
package com.dk.mp.apps.library;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dk.mp.apps.library.adapter.RecordAdapter;
import com.dk.mp.apps.library.entity.BookRecord;
import com.dk.mp.apps.library.http.TsgHttpUtil;
import com.dk.mp.core.activity.MyActivity;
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
public class LibraryRecordHistoryActivity extends  MyActivity implements XListView.IXListViewListener {
	private XListView listView;
	private List<BookRecord> list = new ArrayList<BookRecord>();
	private RecordAdapter adapter;
	private int pageNo = 1;
	private PageMsg page;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_tab_xlistview);
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		// The footer stays hidden until a response shows that more pages exist.
		listView.hideFooter();
		listView.setXListViewListener(this);
		onRefresh();
	}

	@Override
	public void stopLoad() {

	}

	@Override
	public void getList() {

	}

	public void update() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pageNo + "");
		HttpClientUtil.post("apps/tsg/getHistory", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				page = TsgHttpUtil.getRecordHistoryList(responseInfo);
				List<BookRecord> temp = page.getList();
				// An empty page leaves the current list untouched. On page 1 it shows the
				// empty-state text; on a later page it shows "没有更多了".
				if (temp.size() > 0) {
					if (pageNo > 1)
						list.addAll(temp);
					else {
						// Page 1 replaces the list reference, so an existing adapter is given the
						// new list through setData.
						list = temp;
					}
					// The adapter is created on the first non-empty response and reused after
					// that.
					if (adapter == null) {
						adapter = new RecordAdapter(LibraryRecordHistoryActivity.this, list);
						listView.setAdapter(adapter);
					} else {
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					// The load-more footer is hidden once the last page is loaded.
					if (pageNo >= page.getTotalPages()) {
						listView.hideFooter();
					} else {
						listView.showFooter();
					}
				}else{
					if(pageNo>1)
						showMessage("没有更多了");
					else
						setNoDate("暂无借阅记录");
				}
				// Both stop calls run on every response, whichever gesture started the load.
				listView.stopLoadMore();
				listView.stopRefresh();
				hideProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed load-more takes pageNo back, so the failed page is asked for again.
				if (pageNo > 1)
					pageNo--;
				setErrorDate(null);
				hideProgressDialog();
				listView.stopLoadMore();
				listView.stopRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the next success replace the list instead of appending to it.
		pageNo = 1;
		if (DeviceUtil.checkNet2(this)) {
			update();
		} else {
			setNoWorkNet();
		}
	}

	@Override
	public void onLoadMore() {
		// pageNo is incremented only when the request is sent; offline the footer stops loading.
		if (DeviceUtil.checkNet(this)) {
			// For example, pageNo goes from 1 to 2, and update then posts "2".
			pageNo++;
			update();
		} else
			listView.stopLoadMore();
	}

}
