package com.dk.mp.apps.cjcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.cjcx.adapter.XscjAdapter;
import com.dk.mp.apps.cjcx.entity.GsonData;
import com.dk.mp.apps.cjcx.entity.Xq;
import com.dk.mp.apps.cjcx.entity.Xscj;
import com.dk.mp.apps.cjcx.entity.Xsxx;
import com.dk.mp.apps.cjcx.http.CjcxHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.NumFormatUtils;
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

import org.json.JSONObject;

public class CjcxActivity extends MyActivity {

	private Context mContext;

	private LinearLayout xqquery;
	private TextView xq;
	private ImageView xqclear;
	private XListView mListView;
	private XscjAdapter mAdapter;

	List<Xsxx> mData = new ArrayList<Xsxx>();
	List<Xq>mXqList = new ArrayList<Xq>();

	private int curPage = 1;
	// 总页数
	private int totalPages = 1;

	private String mXnId = "";
	private String mXqId = "";
	
	private int xqIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cjcx);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mContext = this;
		setTitle("成绩查询");
		
		CoreSharedPreferencesHelper sh = new CoreSharedPreferencesHelper(this);
		new CoreSharedPreferencesHelper(this).getLoginMsg();
		User viewer = sh.getUser();
		// Users with role "1" or "teacher" are sent to the teacher screen and this one closes
		// without building its views.
		if (viewer != null
				&& (TextUtils.equals("1", viewer.getRoles()) || TextUtils
						.equals("teacher", viewer.getRoles())
						)) {
			Intent intent = new Intent(mContext, CjcxTeacherActivity.class);
			startActivity(intent);
			finish();
		} else {
			findView();
			setListener();
		}
	}

	private void findView() {
		xqquery = (LinearLayout)findViewById(R.id.xqquery);
		xq = (TextView)findViewById(R.id.xq);
		xqclear = (ImageView)findViewById(R.id.xqclear);
	
		mListView = (XListView) findViewById(R.id.listview);

		mAdapter = new XscjAdapter(mContext, mData);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true);
		mListView.hideHeader();
		mListView.hideFooter();
	}

	private void setListener() {
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				if (DeviceUtil.checkNet2(mContext)) {
					// The page is advanced before the request, so curPage already names the page
					// being fetched when the callback reads it.
					curPage++;
					getListT();
				} else {
					mListView.stopLoadMore();
					showMessage(R.string.net_no);
				}
			}

			@Override
			public void getList() {
				CjcxActivity.this.getList();
			}

			@Override
			public void stopLoad() {

			}

		});
		
		xqquery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The term list is fetched once and cached in mXqList; later taps open the picker
				// without a request.
				if(mXqList.size()==0){
					getXqListRequest();
				}else{
					goToXqPickerActivity();
				}
			}

		});
		
		xqclear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing drops the selection but leaves the rows already listed.
				mXnId="";
				mXqId="";
				xq.setText("");
				xqclear.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * Both the year code and the term code must be set; clearing the term empties both.
	 */
	protected boolean checkData(){
		if(TextUtils.isEmpty(mXnId)|| TextUtils.isEmpty(mXqId)){
			showMessage("请选择学年学期");
			return false;
		}
		return true;
	}
	
	private void goToXqPickerActivity(){
		String [] list = new String[mXqList.size()];
		for(int i=0;i<mXqList.size();i++){
			Xq x = mXqList.get(i);
			list[i]=x.getXnmc()+"   "+x.getXqmc();
		}
		
		Intent intent = new Intent(mContext, XqPickerActivity.class);
		intent.putExtra("xq", list);
		intent.putExtra("index", xqIndex);
		startActivityForResult(intent, 6);
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			
			case 6:
				// The chosen position indexes mXqList directly, so the picker list must keep the
				// same order as the cache built in goToXqPickerActivity.
				int position = data.getIntExtra("index", 0);
				onXqSelectFinish(position);
				break;

			
			default:
				break;
			}
			
		}
	}
	
	private void onXqSelectFinish(int position){
		Xq x = mXqList.get(position);
		xqIndex = position;
		mXnId = x.getXndm();
		mXqId = x.getXqdm();
		xq.setText(x.getXnmc()+"   "+x.getXqmc());
		getList();
	}

	public void getList() {
		// A new query always restarts from page 1 and clears old rows before the request, so
		// results from another term never mix in.
		curPage = 1;
		mListView.hideFooter();
		if (DeviceUtil.checkNet2(mContext)) {
			mData.clear();
			mAdapter.notifyDataSetChanged();
			getListT();
		} else {
			setNoWorkNet();
		}
	}

	public void getListT() {
		showProgressDialog();
		mListView.setVisibility(View.VISIBLE);
		Map<String, String> params = new ArrayMap<String, String>();
		
		params.put("xndm", mXnId);
		// The server gets the term code with a leading "0"; mXqId holds it without one, so do not
		// add the prefix elsewhere.
		params.put("xqdm", "0"+mXqId);
		params.put("pageNo", curPage + "");

		HttpClientUtil.post("apps/cjcxjt/scoreQuery", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgressDialog();
						Xscj xscj = CjcxHttpUtil.getXscj(responseInfo);
						List<Xsxx> infos = xscj.getList();
						if (infos != null && infos.size() > 0) {
							hideError();
							mListView.setVisibility(View.VISIBLE);
							mData.addAll(infos);
							Log.e("查询成功了","查询成功了"+mData.size());
							mAdapter.notifyDataSetChanged();
							totalPages = NumFormatUtils.stringToInt(xscj
									.getTotalPages());
							// The footer (load more) only shows while pages remain; totalPages
							// comes from the latest page, so a change on the server mid-scroll
							// takes effect at once.
							if (totalPages > curPage) {
								mListView.showFooter();
							} else {
								mListView.hideFooter();
							}

							mListView.stopLoadMore();
						} else if (curPage == 1) {
							setNoDate("搜索无结果");
							mListView.setVisibility(View.GONE);
						} else {
							mListView.stopLoadMore();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						hideProgressDialog();
						// A failure on the first page replaces the screen with the error view; on
						// later pages loading ends, the page steps back so a retry asks for it
						// again, a message is shown and loaded rows stay.
						if (curPage == 1) {
							setErrorDate(null);
						} else {
							curPage--;
							mListView.stopLoadMore();
							showMessage(R.string.server_error);
						}
					}
				});
	}
	
	//获取学年学期列表
		public void getXqListRequest(){
			showProgressDialog();
			Map<String, String> map = new HashMap<String, String>();
			HttpClientUtil.post("apps/xsjbxx/listXnxqs", map,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							hideProgressDialog();
							try {
								JSONObject json = HttpClientUtil
										.getJSONObject(responseInfo);
								if (json != null) {
									Gson gson = new Gson();
									GsonData<Xq> info = gson.fromJson(json.toString(),
											new TypeToken<GsonData<Xq>>() {
											}.getType());
									if (info.getCode() == 200) {
										List<Xq> xqs = info.getData();
										if (xqs.size() > 0) {
											// Rows are appended to the cache, which is only filled
											// while it is empty, so one successful fetch leads
											// straight to the picker.
											mXqList.addAll(xqs);
											goToXqPickerActivity();
										} else {
											showMessage("获取学年学期失败");
										}
									} else {
										showMessage("获取学年学期失败");
									}
								} else {
									showMessage("获取学年学期失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showMessage("获取学年学期失败");
							}
						}
	
						@Override
						public void onFailure(HttpException error, String msg) {
							hideProgressDialog();
							showMessage("获取学年学期失败");
						}
					});
	 }
}
