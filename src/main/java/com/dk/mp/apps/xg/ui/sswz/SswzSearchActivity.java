package com.dk.mp.apps.xg.ui.sswz;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.SswzRecordListAdapter;
import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.entity.Sswz;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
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

/**
 * 宿舍违纪搜索：按关键字(姓名、学号、宿舍、班级、违纪类别)查询违纪记录，点击查看详情
 */
public class SswzSearchActivity extends MyActivity implements XListView.IXListViewListener {
	private List<Sswz> mData = new ArrayList<Sswz>();
	private SswzRecordListAdapter mAdapter;
	private XListView mListView;
	private EditText key;
	private String keywords = "";
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_sswz_search);
		setTitle("违纪搜索");
		key = (EditText) findViewById(R.id.key);
		mListView = (XListView) findViewById(R.id.recyclerView);
		mListView.hideHeader();
		mListView.setPullLoadEnable(true);
		mListView.hideFooter();
		mListView.setXListViewListener(this);
		mAdapter = new SswzRecordListAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keywords = key.getText().toString().trim();
					if (StringUtils.isNotEmpty(keywords)) {
						onRefresh();
					} else {
						showMessage("请输入关键字");
					}
					return true;
				}
				return false;
			}
		});
	}

	private void getData() {
		if (!DeviceUtil.checkNet2(this)) {
			setNoWorkNet();
			return;
		}
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", keywords);
		map.put("pageNo", String.valueOf(curPage));
		HttpClientUtil.post("apps/sswzdj/list", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				mListView.stopLoadMore();
				JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
				try {
					if (json.getInt("code") != 200) {
						showMessage(R.string.server_error);
						return;
					}
					PageMsg<Sswz> pagemsg = new Gson().fromJson(json.getJSONObject("data").toString(), new TypeToken<PageMsg<Sswz>>() {}.getType());
					if (curPage == 1) {
						mData.clear();
					}
					mData.addAll(pagemsg.getList());
					mAdapter.notifyDataSetChanged();
					if (curPage >= pagemsg.getTotalPages()) {
						mListView.hideFooter();
					} else {
						mListView.showFooter();
					}
					if (mData.isEmpty()) {
						showMessage("搜索无结果");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessage(R.string.server_error);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				// a failed later page is asked for again by the next load-more
				if (curPage > 1) {
					curPage--;
				}
				mListView.stopLoadMore();
				showMessage(R.string.server_error);
			}
		});
	}

	@Override
	public void onRefresh() {
		curPage = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		curPage++;
		getData();
	}

	@Override
	public void stopLoad() {
	}

	@Override
	public void getList() {
	}
}
