package com.dk.mp.apps.xg.ui.sswstj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.entity.Ssl;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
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

import org.json.JSONObject;

/**
 * 卫生检查统计：选择宿舍楼，保存为tjSslId后重新打开统计界面。
 * styles为"0"时是切换宿舍楼，原统计界面仍在，先关闭它。
 */
public class WsjcChooseSslActivity extends MyActivity {
	private List<Ssl> mData = new ArrayList<Ssl>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wsjctj_month_pick);
		setTitle("选择宿舍楼");
		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, R.layout.ad_grade_query, R.id.gradelist, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new CoreSharedPreferencesHelper(WsjcChooseSslActivity.this).setValue("tjSslId", mData.get(position).getId());
				if ("0".equals(getIntent().getStringExtra("styles")) && WsjcTjTabActivity.instance != null) {
					WsjcTjTabActivity.instance.finish();
				}
				Intent intent = new Intent(WsjcChooseSslActivity.this, WsjcTjTabActivity.class);
				intent.putExtra("title", "卫生检查统计");
				startActivity(intent);
				finish();
			}
		});
		if (DeviceUtil.checkNet2(this)) {
			getList();
		} else {
			setNoWorkNet();
		}
	}

	private void getList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("ssq", "");
		HttpClientUtil.post("apps/zxzssgl/sslList", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
				try {
					GsonData<Ssl> gsonData = new Gson().fromJson(result.toString(), new TypeToken<GsonData<Ssl>>() {}.getType());
					if (gsonData.getCode() == 200 && gsonData.getData().size() > 0) {
						mData.addAll(gsonData.getData());
						for (Ssl ssl : mData) {
							names.add(ssl.getName());
						}
						adapter.notifyDataSetChanged();
					} else if (gsonData.getCode() == 200) {
						setNoDate(null);
					} else {
						setErrorDate(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setErrorDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}
}
