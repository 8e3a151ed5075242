/*
 * Shows the detail records of one submission in a list: onCreate reads the title, id and lmlb
 * extras from the launching intent, findView binds an adapter to the shared mData list, and
 * getData then posts id and lmlb to apps/zxzssgl/mySubmitDetail. The response's data array is
 * parsed into XsShxx items and appended to mData. When DeviceUtil.checkNet2 reports no network, no
 * request is made and the no-network view is shown instead.
 */
package com.dk.mp.apps.xg.ui.zssgl;

import android.content.Context;
import android.os.Bundle;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.XsDetailAdapter;
import com.dk.mp.apps.xg.entity.XsShxx;
import com.dk.mp.apps.xg.view.ScrollListView;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请详情
 */
public class XsDetailActivity extends MyActivity{
	
	private Context mContext;
	private ScrollListView listView;
	private String id;
	private String lmlb;
	/**
	 * Held by this activity and handed to XsDetailAdapter; the adapter only redraws after
	 * notifyDataSetChanged is called following a change.
	 */
	private List<XsShxx> mData = new ArrayList<XsShxx>();
	private XsDetailAdapter mAdapter;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.app_zssgl_xs_detail_list);
		setTitle(getIntent().getStringExtra("title"));
		mContext = this;
		id = getIntent().getStringExtra("id");
		lmlb = getIntent().getStringExtra("lmlb");
		// findView must run before getData, since the response callback appends to mData and
		// notifies mAdapter, which findView creates.
		findView();
		if(DeviceUtil.checkNet2(mContext))
		{
			getData();
		}else{
			setNoWorkNet();
		}
		
	}
	
	private void findView(){
		listView = (ScrollListView) findViewById(R.id.listView);
		mAdapter = new XsDetailAdapter(mContext,mData);
		listView.setAdapter(mAdapter);
	}

	private void getData(){
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("lmlb", lmlb);
		showProgressDialog();
		HttpClientUtil.post("apps/zxzssgl/mySubmitDetail", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
				try {
					// Any code other than 200 shows the error view and leaves the list empty; a
					// missing code or data key throws JSONException, which is handled the same
					// way.
					if(json.getInt("code") != 200){
						setErrorDate(null);
					}else{
						mData.addAll(new Gson().fromJson(json.getJSONArray("data").toString(), new TypeToken<List<XsShxx>>(){}.getType()));
						mAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					setErrorDate(null);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error,
					String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
		
	}

 
}
