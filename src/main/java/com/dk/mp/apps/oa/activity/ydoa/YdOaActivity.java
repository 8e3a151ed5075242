/*
 * Shows the OA modules in two grids. onCreate reads userIdDes from preferences, builds the views
 * and, when the network check passes, posts to apps/oa/listModule. The response callback parses
 * the reply with HttpUtils.getOAList, stores items in aData and signals mHander with 1, 0 or -1.
 * The handler splits aData into bData and oData, toggles each section's visibility and refreshes
 * both adapters. The adapters are built once on bData and oData, so those same list objects are
 * cleared and refilled rather than replaced.
 */
package com.dk.mp.apps.oa.activity.ydoa;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dk.mp.apps.oa.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class YdOaActivity extends MyActivity {

	// 操作类模块 其他类模块
	private LinearLayout oprition_layout, other_layout;
	// 操作类模块 其他类模块
	private GridView oprition_recycler_view, other_recycler_view;
	// 操作类模块 其他类模块
	private YdOaAdapter bAdapter, oAdapter;
	private CoreSharedPreferencesHelper helper;
	private String userIdDes = "";
	private Context mContext;

	/**
	 * bData and oData back the two adapters; aData holds the latest server list until the handler
	 * splits it.
	 */
	List<YdOaEntity> bData = new ArrayList<YdOaEntity>();
	List<YdOaEntity> oData = new ArrayList<YdOaEntity>();
	List<YdOaEntity> aData = new ArrayList<YdOaEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_ydoa);
		setTitle(getIntent().getStringExtra("title"));
		helper = new CoreSharedPreferencesHelper(this);
		// Must be read before initView, because both adapters are constructed with userIdDes.
		userIdDes = helper.getValue("userIdDes");
		Log.e("userIdDes++++++++", userIdDes + "");
		initView();
		// mContext is assigned inside initView, so this check has to come after it.
		if (DeviceUtil.checkNet2(mContext)) {
			getList();
		} else {
			setNoWorkNet();
		}
	}

	private void initView() {
		mContext = this;
		other_recycler_view = (GridView) findViewById(R.id.other_recycler_view);
		oprition_recycler_view = (GridView) findViewById(R.id.oprition_recycler_view);
		oprition_layout = (LinearLayout) findViewById(R.id.oprition_layout);
		other_layout = (LinearLayout) findViewById(R.id.other_layout);

		bAdapter = new YdOaAdapter(bData, mContext, userIdDes);
		oprition_recycler_view.setAdapter(bAdapter);

		oAdapter = new YdOaAdapter(oData, mContext, userIdDes);
		other_recycler_view.setAdapter(oAdapter);

	}

	public void getList() {

		showProgressDialog();
		// No parameters are posted; the callback reports only through mHander message codes and
		// never touches views directly.
		HttpClientUtil.post("apps/oa/listModule", null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<YdOaEntity> oaItemEntityList = HttpUtils.getOAList(responseInfo);
				// Code 0 means the parse failed or returned null, -1 an empty list, 1 that aData
				// now holds the new items.
				if (oaItemEntityList == null) {
					mHander.sendEmptyMessage(0);
				} else if (oaItemEntityList.size() == 0) {
					mHander.sendEmptyMessage(-1);
				} else {
					aData.clear();
					aData.addAll(oaItemEntityList);
					mHander.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mHander.sendEmptyMessage(0);
			}
		});
	}

	Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Items with a non-empty detailUrl go to the operation grid, the rest to the other
			// grid; e.g. A with url "x" and B with none give bData=[A], oData=[B], and both
			// sections become visible.
			case 1:
				bData.clear();
				oData.clear();
				for (YdOaEntity item : aData) {
					if (StringUtils.isNotEmpty(item.getDetailUrl())) {
						bData.add(item);
					} else {
						oData.add(item);
					}
				}
				if (bData.size() > 0) {
					oprition_layout.setVisibility(View.VISIBLE);
				} else {
					oprition_layout.setVisibility(View.GONE);
				}
				if (oData.size() > 0) {
					other_layout.setVisibility(View.VISIBLE);
				} else {
					other_layout.setVisibility(View.GONE);
				}
				bAdapter.notifyDataSetChanged();
				oAdapter.notifyDataSetChanged();

				hideProgressDialog();
				break;
			// 0 hides the dialog and shows the error state; -1 below shows the no-data state
			// instead.
			case 0:
				hideProgressDialog();
				setErrorDate(null);

				break;
			case -1:
				hideProgressDialog();
				setNoDate(null);
				break;
			default:
				break;
			}
		};
	};

}
