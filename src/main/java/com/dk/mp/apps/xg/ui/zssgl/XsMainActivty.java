/*
 * Lists the student's own submissions and offers three new requests from a floating button.
 * onCreate sets up the views, loads page 1 from apps/zxzssgl/mySubmit into mData, and registers
 * mRefreshBroadcastReceiver for the zssgl_xs_refresh action, which onDestroy unregisters.
 * XsShzsActivity and XsSqtsActivity send that action after a successful submission, and the
 * receiver then clears the list and loads it again. Tapping fab toggles the three sub-buttons,
 * each of which starts one request screen.
 */
package com.dk.mp.apps.xg.ui.zssgl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.XsMainAdapter;
import com.dk.mp.apps.xg.entity.XsSqlb;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住宿管理学生首页<br>
 * 申请列表/申请按钮
 */
public class XsMainActivty extends MyActivity{
	
	private XsMainActivty mContext;
	private ListView listView;
	private List<XsSqlb> mData = new ArrayList<XsSqlb>();
	private XsMainAdapter mAdapter; 
	private ImageView fab_img;
	/**
	 * fab is the toggle; fab_ts, fab_tuis and fab_tingsu are its sub-buttons, shown or hidden
	 * together, and fab_img shows which state they are in.
	 */
	private LinearLayout fab,fab_ts,fab_tuis,fab_tingsu;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.app_zssgl_xs_list);
		setTitle(getIntent().getStringExtra("title"));
		mContext = this;
		findView();
		if(DeviceUtil.checkNet2(mContext))
		{
			getData();
		}else{
			setNoWorkNet();
		}
		
		// Paired with the unregister call in onDestroy, so the receiver does not outlive this
		// activity.
		BroadcastUtil.registerReceiver(this, mRefreshBroadcastReceiver, new String[]{"zssgl_xs_refresh"});
	}

	@Override
	protected void onDestroy() {
		BroadcastUtil.unregisterReceiver(this, mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	
	private void findView(){
		fab_img = (ImageView) findViewById(R.id.fab_img);
		fab_ts = (LinearLayout) findViewById(R.id.fab_ts);//添加按钮的子控件
		fab_tuis = (LinearLayout) findViewById(R.id.fab_tuis);//添加按钮的子控件
		fab_tingsu = (LinearLayout) findViewById(R.id.fab_tingsu);//添加按钮的子控件
		fab = (LinearLayout) findViewById(R.id.fab);//添加按钮
		listView = (ListView) findViewById(R.id.listView);
		mAdapter = new XsMainAdapter(mContext,mData);
		listView.setAdapter(mAdapter);
		
		// Makes the icon and all three sub-buttons match whatever visibility fab_ts has from the
		// layout, so the first tap on fab toggles from a consistent state.
		if(fab_ts.getVisibility() == View.VISIBLE){
			fab_img.setImageResource(R.drawable.xg_delete);
			fab_ts.setVisibility(View.VISIBLE);
			fab_tuis.setVisibility(View.VISIBLE);
			fab_tingsu.setVisibility(View.VISIBLE);
		 }else {
			fab_img.setImageResource(R.drawable.xg_add);
			fab_ts.setVisibility(View.GONE);
			fab_tuis.setVisibility(View.GONE);
			fab_tingsu.setVisibility(View.GONE);
		 }
		fab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// fab_ts alone stands for the menu state: visible means open, so a tap closes it
				// and shows the add icon; otherwise it opens and shows the delete icon.
				if(fab_ts.getVisibility() == View.VISIBLE){
					  fab_img.setImageResource(R.drawable.xg_add);
					  fab_ts.setVisibility(View.GONE);
					  fab_tuis.setVisibility(View.GONE);
					  fab_tingsu.setVisibility(View.GONE);
				 }else {
					  fab_img.setImageResource(R.drawable.xg_delete);
					  fab_ts.setVisibility(View.VISIBLE);
					  fab_tuis.setVisibility(View.VISIBLE);
					  fab_tingsu.setVisibility(View.VISIBLE);
				 }
			}
		});
		
		fab_ts.setOnClickListener(new View.OnClickListener() {//申请调宿
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XsSqtiaosuActivity.class);
				startActivity(intent);
			}
		});
		
		fab_tuis.setOnClickListener(new View.OnClickListener() {//申请退宿
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XsSqtsActivity.class);
				startActivity(intent);
			}
		});
		
		fab_tingsu.setOnClickListener(new View.OnClickListener() {//申请住宿
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XsShzsActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getData(){
		Map<String, String> map = new HashMap<>();
		// Only page 1 is requested; this screen loads no further pages.
		map.put("pageNo", "1");
		showProgressDialog();
		HttpClientUtil.post("apps/zxzssgl/mySubmit", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
				try {
					if(json.getInt("code") == 200){
					JSONArray ja = json.optJSONArray("data");
					// A 200 reply with a missing or empty data array shows the no-data view rather
					// than the error view; for example, data [] ends in setNoDate.
					if(ja!=null&&ja.length()>0){
						for(int i=0;i<ja.length();i++){
							// Each element is parsed into its own XsSqlb and appended to mData, so
							// a reload needs mData cleared first, which the receiver does.
							mData.add(new Gson().fromJson(ja.get(i).toString(), XsSqlb.class));
						}
						mAdapter.notifyDataSetChanged();
						hideError();
					}else{
						setNoDate(null);
					}
					}else{
						setErrorDate(null);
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

    BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals("zssgl_xs_refresh"))
			{
				// Clearing and notifying before getData empties the visible list at once, so old
				// rows are not shown while the new request runs and are not repeated when its
				// results are appended.
				mData.clear();
				mAdapter.notifyDataSetChanged();
				getData();
			}
			
		}
    };
	 
}
