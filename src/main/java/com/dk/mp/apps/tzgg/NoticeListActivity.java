/*
 * Shows a paged list of notices. getList posts the current pageNo; on success page 1 replaces the
 * list and is saved to the local database, later pages append, and the footer shows while pages
 * remain. onRefresh resets pageNo to 1 and onLoadMore advances it before calling getList. Offline,
 * the saved notices are shown and further loading is hidden.
 */
package com.dk.mp.apps.tzgg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.tzgg.adapter.NoticeAdapter;
import com.dk.mp.apps.tzgg.db.NoticeDBHelper;
import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.apps.tzgg.http.NoticeHttpUtil;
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

public class NoticeListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {

	private XListView listView;
	private NoticeAdapter adapter;
	private Context context=this;
	private PageMsg pageMsg;
	private List<Notice> list;
	/**
	 * Page being requested, counting from 1; taken back by one when a later page fails.
	 */
	private int pageNo=1;
	/**
	 * Updated from each successful response and compared with pageNo to decide whether the
	 * load-more footer shows.
	 */
	private long totalPages = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_notice);
		setTitle("通知公告");
		initViews();
		getList();
	}
	
	private void initViews(){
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
		pageNo += 1;
		getList();
	}

	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Notice news = list.get(position-1);
		Intent intent;
		// A missing, empty or literal "null" url means no link, so the notice's content goes under
		// the "url" extra to the notice web activity with its title and time.
		if (news.getUrl()==null || news.getUrl().equals("") || news.getUrl().equals("null")) {
			intent = new Intent(context,NoticeHttpWebActivity.class);
			intent.putExtra("title", "通知公告");
			intent.putExtra("contenttitle", news.getName());
			intent.putExtra("time", news.getPublishTime());
			intent.putExtra("url", news.getContent());
		}
		else {
			String url;
			// Absolute http or https links are used as is; anything else is appended to the
			// rootUrl string resource, so "a/b.html" becomes rootUrl followed by "a/b.html".
			if(news.getUrl().toLowerCase().startsWith("http://")||news.getUrl().toLowerCase().startsWith("https://")){//如果是http://、https://链接
				url = news.getUrl();
			}
			else{
				url = getResources().getString(R.string.rootUrl) + news.getUrl();
			}
			intent = new Intent(context,HttpWebActivity.class);
			intent.putExtra("title", "通知公告");
			intent.putExtra("url", url);
		}
		startActivity(intent);
	}

	@Override
	public void getList() {
		if(DeviceUtil.checkNet2(context)){
			showProgressDialog();
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageNo", pageNo+"");
			HttpClientUtil.post("apps/notice/getList", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					pageMsg = NoticeHttpUtil.getNoticeList(responseInfo);
					List<Notice> temp = pageMsg.getList();
					totalPages = pageMsg.getTotalPages();
					if (pageNo==1) {
						if(temp.size() > 0){
							// Only a non-empty first page is written to the database; an empty one
							// shows the no-data view.
							new NoticeDBHelper(context).insertNotice(temp);
						}
						else{
							setNoDate(null);
						}
					}
					if (pageNo==1) {
						list = temp;
					} else {
						list.addAll(temp);
					}
					if(adapter == null){
						adapter = new NoticeAdapter(context, list);
						listView.setAdapter(adapter);
					}else{
						adapter.setList(list); 
						adapter.notifyDataSetChanged();
					}
					// With totalPages 3, pages 1 and 2 keep the footer and page 3 hides it.
					if (pageNo>=totalPages) {
						listView.hideFooter();
					} else {
						listView.showFooter();
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A failed first page replaces the screen with the error view. A failed later
					// page only shows a message and takes pageNo back, so the next load-more asks
					// for the failed page again.
					if (pageNo==1) {
						setErrorDate(null);
					} else {
						pageNo--;
						showMessage(getString(R.string.data_fail));
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			});
		}
		else{
			// Without network the saved notices replace the list under a fresh adapter, and the
			// footer is hidden so no further page is asked for.
			list = new NoticeDBHelper(context).getNoticeList();
			if(list != null && list.size()>0){
				adapter = new NoticeAdapter(context, list);
				listView.setAdapter(adapter);
				MsgDialog.show(context, context.getString(R.string.net_no2));
				listView.hideFooter();
			}
			else{
				setNoWorkNet();
			}
			// This path has no callback, so stopLoad closes the dialog and both pull states here.
			stopLoad();
		}
	}

}
