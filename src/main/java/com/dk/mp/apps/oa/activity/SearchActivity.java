/*
 * Searches documents on the server by keyword and by a type taken from the "type" extra, and shows
 * the paged results in a pull-to-refresh list. Pressing Enter or the search key with at least two
 * characters calls query, which resets to page 1 and calls getData. getData's result replaces
 * mList, while getDataLoadMore appends the next page to it. Both then go through setUI, which
 * shows either the list or the no-data view and toggles the load-more footer by comparing curPage
 * with countPage. An ACTION_REFRESH broadcast reloads page 1, and tapping a row opens
 * OADetailActivity with the document and its parameter map.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.DocListAdapter;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.edittext.CleanEditText;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 文档查询
 */
public class SearchActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	/**
	 * Broadcast action that makes an open search screen reload its first page; it is registered in
	 * findView and unregistered in onDestroy.
	 */
	public static final String ACTION_REFRESH = "com.test.action.refresh";
	private TextView cancle_search;
	private String keywords = "";//查询关键词
	private XListView mListView;
	private DocListAdapter mAdapter ;
	private List<Doc> mList;//数据对象
	private Context mContext;
	private String type;
	private LinearLayout oa_nodata;
	private int curPage=1;//当前页
	/**
	 * Set only from first-page responses; load-more responses leave it as it was.
	 */
	private long countPage=1;//总页数
	private CleanEditText searchKeywords;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_search);
		mContext = this;
		type = getIntent().getStringExtra("type");
		findView();
	}
	
	private void findView(){
		oa_nodata = (LinearLayout) findViewById(R.id.search_nodata);
		cancle_search = (TextView) findViewById(R.id.cancle_search);
		cancle_search.setOnClickListener(this);
		searchKeywords = (CleanEditText) findViewById(R.id.search_Keywords);
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH);
		//回车查询
		searchKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
				// A hardware Enter gives IME_NULL with its key event and the keyboard search key gives
				// IME_ACTION_SEARCH with no event; both query.
				if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH){
					if(event!=null || actionId == EditorInfo.IME_ACTION_SEARCH){
						keywords = searchKeywords.getText().toString();
						Logger.info(keywords);
						// Rejects an empty keyword and any single character: "ab" is searched,
						// while "a" shows the prompt.
						if(!StringUtils.isNotEmpty(keywords) || keywords.length()<2){
							showMessage("请输入关键词");
						}else{
							query();
						}
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		searchKeywords.requestFocus();
	}

	@Override
	public void back() {
		finish();
		// Uses no enter animation and push_down_out on exit, the same as the cancel button.
		overridePendingTransition(0, R.anim.push_down_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_search:
			finish();
			overridePendingTransition(0, R.anim.push_down_out);
			break;
		default:
			break;
		}
	}
	
	private void query(){
		//网路正常才加载
		if (DeviceUtil.checkNet(mContext)){
			// The dialog shown here is hidden in setUI or in onFailure; with no network nothing is
			// shown and no request is made.
			showProgressDialog();
			// A new search always starts over from page 1 and replaces any earlier results.
			curPage = 1;
			getData();
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		// The keyword is URL-encoded into the query; type comes from the "type" extra.
		HttpClientUtil.get("apps/office/query?pageNo="+curPage+"&key="+Uri.encode(keywords)+"&type="+type, new RequestCallBack<String>() {


			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg page = HttpUtil.getTodos(responseInfo);
				mList = page.getList();
				// Only this first-page path updates countPage; later pages keep the total read
				// here.
				countPage = page.getTotalPages();
				setUI();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				mListView.setVisibility(View.GONE);
				oa_nodata.setVisibility(View.VISIBLE);
			}

			
		});
	}


	private void setUI(){
		// An empty list occurs only when the first page returned no items, because loading more
		// only adds to mList.
		if(mList.size()>0){
			mListView.setVisibility(View.VISIBLE);
			oa_nodata.setVisibility(View.GONE);
			// The adapter is built once, on the first non-empty result, and is reused afterwards
			// with the new list.
			if(mAdapter == null){
				mAdapter = new DocListAdapter(mContext, mList,false);
				mListView.setAdapter(mAdapter);
			}else {
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}
			// For example, with countPage 3 the footer shows on pages 1 and 2 and is hidden on
			// page 3; a single-page result hides it at once.
			if(curPage>=countPage){
				mListView.hideFooter();
			}else{
				mListView.showFooter();
			}
			// Both indicators are stopped, whichever request produced the result.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			hideProgressDialog();
		}else{
			 
			hideProgressDialog();
			mListView.setVisibility(View.GONE);
			oa_nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}
	
	/**
     * 接收广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			//刷新
			if(ACTION_REFRESH.equals(intent.getAction())){
				onRefresh();
			}
		}
	};

	@Override
	public void onRefresh() {
		// Unlike query, a refresh skips the network check and the progress dialog, but still
		// starts again from page 1.
		curPage = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		//网路正常才加载
		if (DeviceUtil.checkNet(mContext)){
			// The page number advances before the request and is rolled back if the request fails.
			curPage++;
			getDataLoadMore();
		} else {
			// Without a network, the footer's loading state is ended and curPage stays unchanged.
			mListView.stopLoadMore();
		}
	}
	
	private void getDataLoadMore(){
		HttpClientUtil.get("apps/office/query?pageNo="+curPage+"&key="+Uri.encode(keywords)+"&type="+type, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg page = HttpUtil.getTodos(responseInfo);
				// The new page is appended, so after pages 1 and 2 of 20 items each the list holds
				// 40.
				mList.addAll(page.getList());
				setUI();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				curPage--;
				mListView.stopLoadMore();
				showMessage(getString(R.string.data_fail));
			}
		});
	}

	/**
	 * Required by the listener interface; this method and getList are both left empty here.
	 */
	@Override
	public void stopLoad() {
		
	}

	@Override
	public void getList() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is the list position minus one, so a tap at position 1 reads item 0.
		Doc doc = mAdapter.getItem(position - 1);
		Intent intent = new Intent(mContext, OADetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("doc", doc);
		// The document's parameter map is wrapped in a SeriMap so it can go into the Bundle as a
		// Serializable alongside the Parcelable doc.
		SeriMap map=new SeriMap();
		map.setMap(doc.getParam());
		bundle.putSerializable("map",map);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
