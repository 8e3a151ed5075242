package com.dk.mp.apps.xyrl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dk.mp.apps.xyrl.http.RcapClientUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 校历：各项日期与标题，点击看详情，右上角看备注
 */
public class XyrlActivity extends MyActivity {
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyrl_main);
		setTitle(getIntent().getStringExtra("title"));
		setRightText("备注", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XyrlActivity.this, XyrlBzActivity.class));
			}
		});
		listView = (ListView) findViewById(R.id.xyrl_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(XyrlActivity.this, XyrlDetailActivity.class);
				intent.putExtra("content", list.get(position).get("content"));
				startActivity(intent);
			}
		});
		showProgressDialog();
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				return RcapClientUtil.getJsonByPost(XyrlActivity.this, "apps/xyrl/list", new HashMap<String, String>());
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				hideProgressDialog();
				setList(json);
			}
		}.execute();
	}

	private void setList(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Map<String, String> item = new HashMap<String, String>();
				String start = o.getString("time_start"), end = o.getString("time_end");
				item.put("date", start.equals(end) ? start : start + " 至 " + end);
				item.put("title", o.getString("title"));
				item.put("content", o.getString("content"));
				list.add(item);
			}
		} catch (Exception e) {
			Logger.error("校历", e);
			setErrorDate(null);
			return;
		}
		if (list.isEmpty()) {
			setNoDate(null);
		}
		listView.setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
				new String[] { "title", "date" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
