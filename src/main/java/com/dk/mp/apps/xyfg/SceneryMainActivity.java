/*
 * Loads the scenery categories and opens the image grid for the chosen one. onCreate initialises
 * Fresco before inflating the layout. It loads the category list only if the network check passes,
 * and shows the no-network view otherwise. The loaded list becomes a layout through
 * SceneryItem.getViews, which is added to the scroll view. onClick reads the entity from the
 * clicked view's tag and passes its id and name as "type" and "title" to SceneryListActivity.
 */
package com.dk.mp.apps.xyfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.apps.xyfg.http.HttpUtils;
import com.dk.mp.apps.xyfg.view.SceneryItem;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园风光
 */
public class SceneryMainActivity extends MyActivity  implements View.OnClickListener {
	
	private ScrollView scroll;
	
	private List<SceneryEntity> list = new ArrayList<SceneryEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so that Fresco-backed views in the layout can be inflated.
		Fresco.initialize(this);
		setContentView(R.layout.app_scenery);
		setTitle("校园风光");
		
		if(DeviceUtil.checkNet2(this)){
			initDatas();
		}else{
			setNoWorkNet();
		}
	}
	
	private void initDatas(){
		showProgressDialog();
		HttpClientUtil.post("apps/xyfg/getTypeList", null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				// The list reference is replaced here, and views are built only afterwards, so
				// getViews sees the new data.
				list = HttpUtils.getSceneryList(responseInfo);
				
				if (list.size() > 0) {
					initViews();
				} else {
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}
	
	private void initViews(){
		scroll = (ScrollView)findViewById(R.id.sceneryScrollView);
		
		LinearLayout layout = SceneryItem.getViews(this, list);
		
		scroll.addView(layout);
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to hold a SceneryEntity; any other tag makes this cast
		// throw.
		SceneryEntity entity = (SceneryEntity)v.getTag();
		Intent intent = new Intent(this,SceneryListActivity.class);
		intent.putExtra("type", entity.getId());
		intent.putExtra("title", entity.getName());
		startActivity(intent);
	}

}
