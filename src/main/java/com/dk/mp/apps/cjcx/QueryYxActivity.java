/*
 * Shows the departments fetched from the server and hands the one the user taps back to the
 * calling screen as an activity result. onCreate sets the layout, initView wires the list and
 * close button, then initialize calls getData, which checks connectivity before getList posts the
 * request. The response callback refills mData, which the adapter holds by reference, so
 * notifyDataSetChanged is enough to redraw. A tap sets RESULT_OK with the department's code and
 * name before back(); the close button and back key call back() without calling setResult.
 */
package com.dk.mp.apps.cjcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.cjcx.entity.GsonData;
import com.dk.mp.apps.cjcx.entity.Yx;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class QueryYxActivity extends MyActivity {
	private Context mContext;
	private LinearLayout mColse,yx_lin;
	private TextView yx_name;
	private EditText name;
	private MyAdapter adapter;
	private ListView mRecycle;
	/**
	 * Shared with MyAdapter as the same instance, so it must be changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing the old one.
	 */
	List<Yx> mData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yx_query);
		mContext = this;
		initView();
		initialize();
	}

	private void initView() {
		// Keeps the soft keyboard closed on entry even though the name field is enabled.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		yx_lin = (LinearLayout) findViewById(R.id.yx_lin);
		yx_lin.setVisibility(View.GONE);
		yx_name = (TextView) findViewById(R.id.yx_name);
		yx_name.setText("请选择院系");
		mColse = (LinearLayout) findViewById(R.id.colse_lin);
		name = (EditText) findViewById(R.id.name);
		name.setEnabled(true);
		mRecycle = (ListView) findViewById(R.id.listview);

		// The adapter's rows map one to one onto mData, which is why the click listener can index
		// mData with the row position.
		adapter = new MyAdapter(mData);
		mRecycle.setAdapter(adapter);
		mRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				// The caller reads the code under "yxId" and the display name under "yxmc".
				intent.putExtra("yxId",mData.get(position).getYxdm());
				intent.putExtra("yxmc",mData.get(position).getYxmc());
				setResult(RESULT_OK,intent);
				back();
			}
		});

		mColse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backback();
			}
		});


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through backback and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backback();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void backback(){
		back();
	}

	private void initialize() {
		getData();
	}

	public void getData(){
		// When offline no request is made and no progress dialog is shown; only the no-network
		// state is set.
		if (DeviceUtil.checkNet(mContext)) {
			getList();
		} else {
			setNoWorkNet();
		}
	}
	public void getList(){
		showProgressDialog();
		// Cleared before posting so a repeated fetch does not append to earlier rows.
		mData.clear();
		HttpClientUtil.post("apps/zsscx/getyx",null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Hidden first so that every branch below, the catch included, leaves the dialog
				// closed.
				hideProgressDialog();
				try {
					JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
					if (result != null) {
						// The anonymous TypeToken subclass keeps the generic argument, so Gson
						// builds Yx objects rather than generic maps.
						GsonData<Yx> gsonData = new Gson().fromJson(result.toString(), new TypeToken<GsonData<Yx>>(){}.getType());
						if (gsonData.getCode() == 200) {
							List<Yx> yxs = gsonData.getData();
							// A null data list throws here and ends in the catch, which shows the
							// error state.
							if (yxs.size() > 0) {
								hideError();
								// For example a reply of [A, B, A] becomes [A, B] before it
								// reaches mData.
								yxs=removeDuplicate(yxs);
								mData.addAll(yxs);
								adapter.notifyDataSetChanged();
								Log.e("查询成功了","查询成功了"+mData.size());
							} else {
								setNoDate(null);
							}
						} else {
							setErrorDate(null);
						}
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

	/**
	 * Draws each department name from the list it was given, reusing recycled rows.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<Yx> list;

		public MyAdapter(List<Yx> list){
			this.list = list;
		}
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed index rather than the Yx; the click listener reads mData directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when none is recycled; its ViewHolder is kept in the tag
			// so later reuse skips findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_zy,parent,false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Yx yx = list.get(position);
			holder.vGrade.setText(yx.getYxmc());
			return convertView;
		}

		class ViewHolder {
			private TextView vGrade;

			public ViewHolder(View view) {
				vGrade = (TextView) view.findViewById(R.id.gradelist);
			}
		}
	}

	// Drops repeated entries, keeping the first occurrence and the original order
	private List<Yx> removeDuplicate(List<Yx> list){
		// HashSet.add returns false for an element already present by equals and hashCode, so only
		// the first of equal entries is kept.
		Set<Yx> set  = new HashSet<Yx>();
		List<Yx> newList = new ArrayList<Yx>();
		for (Iterator<Yx> iter = list.iterator(); iter.hasNext();) {
			Yx element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		Log.e("sjadishudhcuicdssa",newList.size()+"a");
		return newList;
	}

}
