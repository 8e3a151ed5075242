package com.dk.mp.apps.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dk.mp.apps.library.entity.Book;
import com.dk.mp.apps.library.http.TsgHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图书检索：按关键字分页查询书名和馆藏
 */
public class LibrarySearchActivity extends MyActivity implements XListView.IXListViewListener {
	private EditText key;
	private XListView listView;
	private List<Book> list = new ArrayList<Book>();
	private BaseAdapter adapter;
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_library_search);
		setTitle("图书检索");
		key = (EditText) findViewById(R.id.key);
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.hideFooter();
		listView.setXListViewListener(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(LibrarySearchActivity.this).inflate(R.layout.app_library_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
				((TextView) convertView.findViewById(R.id.line1)).setText("馆藏：" + list.get(position).getStock());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		if (DeviceUtil.checkNet2(this)) {
			getList();
		} else {
			showMessage(getString(R.string.core_no_net));
		}
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		getList();
	}

	@Override
	public void stopLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		hideProgressDialog();
	}

	@Override
	public void getList() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", key.getText().toString());
		map.put("pageNo", pageNo + "");
		HttpClientUtil.post("apps/tsg/search", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg<Book> page = TsgHttpUtil.getBookList(responseInfo);
				if (pageNo == 1) {
					list.clear();
				}
				list.addAll(page.getList());
				adapter.notifyDataSetChanged();
				if (pageNo >= page.getTotalPages()) {
					listView.hideFooter();
				} else {
					listView.showFooter();
				}
				if (list.isEmpty()) {
					showMessage("未找到相关图书");
				}
				stopLoad();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showMessage(getString(R.string.server_error));
				stopLoad();
			}
		});
	}
}
