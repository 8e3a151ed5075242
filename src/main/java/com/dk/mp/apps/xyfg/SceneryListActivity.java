/*
 * Shows the images of one scenery category in a grid and opens a detail screen for the tapped
 * image. onCreate reads the "title" and "type" extras and binds the adapter to the shared list. It
 * then posts the type as idType to load the images, and the response refills that same list so the
 * adapter sees it. A tap serialises the whole list to JSON and passes it, with the tapped
 * position, to SceneryDetailsActivity.
 */
package com.dk.mp.apps.xyfg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.apps.xyfg.adapter.SceneryGridAdapter;
import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.apps.xyfg.http.HttpUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园风光图片列表
 */
public class SceneryListActivity extends MyActivity implements AdapterView.OnItemClickListener{
	
	private GridView scenerygridview;
	private SceneryGridAdapter adapter;
	
	/**
	 * The adapter holds this same instance, so onSuccess clears and refills it instead of
	 * replacing it; that is what lets notifyDataSetChanged show the new items.
	 */
	private List<SceneryEntity> list = new ArrayList<SceneryEntity>();
	
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_scenery_listview);
		setTitle(getIntent().getStringExtra("title"));
		
		// initViews must run first, because the request callback in initDatas uses adapter and
		// scenerygridview.
		initViews();
		initDatas();
	}
	
	private void initViews(){
		scenerygridview = (GridView)findViewById(R.id.scenerygridview);
		adapter = new SceneryGridAdapter(this, list);
		scenerygridview.setAdapter(adapter);
		scenerygridview.setOnItemClickListener(this);
	}
	
	private void initDatas(){
		showProgressDialog();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("idType", getIntent().getStringExtra("type"));
		HttpClientUtil.post("apps/xyfg/getImageList", map, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				list.clear();
				list.addAll(HttpUtils.getList(responseInfo, SceneryEntity.class));
				
				// On an empty result the grid is hidden and the no-data view is shown in its
				// place.
				if (list.size()>0){
					adapter.notifyDataSetChanged();
				} else {
					scenerygridview.setVisibility(View.GONE);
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
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		
		Intent intent = new Intent(this,SceneryDetailsActivity.class);
		
		//传值
		intent.putExtra("list", gson.toJson(list));
		// Position shown is 1-based: tapping the third of 12 images (index 2) gives the title
		// "3/12".
		intent.putExtra("title", (index+1)+"/"+list.size());
		intent.putExtra("index", index);
		
		startActivity(intent);
	}

}
