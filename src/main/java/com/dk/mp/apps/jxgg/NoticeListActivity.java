/*
 * Shows a paged list of notices. When online, getList posts pageNo to apps/jxgg/getList; a first
 * page replaces list and is saved through NoticeDBHelper, later pages are appended, and the footer
 * stays only while pages remain. Offline, the notices cached in the database are shown with a
 * no-network dialog and no footer, or the no-network view if the cache is empty. onRefresh resets
 * pageNo and onLoadMore raises it, and both then call getList.
 */
package com.dk.mp.apps.jxgg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.jxgg.adapter.NoticeAdapter;
import com.dk.mp.apps.jxgg.db.NoticeDBHelper;
import com.dk.mp.apps.jxgg.entity.Notice;
import com.dk.mp.apps.jxgg.http.NoticeHttpUtil;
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

/**
 * 教学公告
 */
public class NoticeListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private Context context = this;
	private NoticeAdapter adapter;
	private List<Notice> list;
	private XListView listView;
	private int pageNo = 1;
	private PageMsg pageMsg;
	/**
	 * Starts at 1 and takes each reply's total. pageNo >= totalPages hides the footer, for example
	 * on page 2 of 2.
	 */
	private long totalPages = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_notice);
		setTitle("教学公告");
		initViews();
		getList();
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
		getList();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		getList();
	}

	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// Rows are counted from the XListView header, so the list index is position-1.
		Notice news = list.get(position-1);
		Intent intent = new Intent(context, NoticeDetailActivity.class);
		intent.putExtra("title", "教学公告");
		intent.putExtra("id", news.getId());
		startActivity(intent);
	}

	/**
	 * 获取消息列表
	 */
	@Override
	public void getList() {
		if(DeviceUtil.checkNet2(context)){
			showProgressDialog();
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageNo",pageNo+"");
			HttpClientUtil.post("apps/jxgg/getList", map,new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					pageMsg = NoticeHttpUtil.getNoticeList(responseInfo);
					List<Notice> temp = pageMsg.getList();
					totalPages = pageMsg.getTotalPages();
					// Only a non-empty first page is written to the database. An empty first page
					// shows the no-data view but still replaces list with the empty page.
					if(pageNo==1){
						if(temp.size()>0){
							new NoticeDBHelper(context).insertNotice(temp);
						}else{
							setNoDate(null);
						}
					}
					if(pageNo==1){
						list = temp;
					}else{
						list.addAll(temp);
					}
					if(adapter==null){
						adapter = new NoticeAdapter(context, list);
						listView.setAdapter(adapter);
					}else{
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					if(pageNo>=totalPages){
						listView.hideFooter();
					}else{
						listView.showFooter();
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A failed first page shows the error view, while a failed later page only
					// shows a message.
					if(pageNo==1){
						setErrorDate(null);
					}else{
						// pageNo is taken back, so the next load-more asks for the failed page again.
						pageNo--;
						showMessage(getString(R.string.data_fail));
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			});
		}else{
			list = new NoticeDBHelper(context).getNoticeList();
			if(list!=null && list.size()>0){
				adapter = new NoticeAdapter(context, list);
				listView.setAdapter(adapter);
				MsgDialog.show(context, context.getString(R.string.net_no2));
				listView.hideFooter();
			}else{
				setNoWorkNet();
			}
			// Closes the dialog and any refresh or load-more spinner, since the offline path never
			// reaches a network callback.
			stopLoad();
		}
	}
}
