/*
 * Shows one teacher's timetable for a chosen term. onCreate resolves the teacher, then
 * getYearListRequest fetches the terms, selects the first and calls getKbxxListRequest for it.
 * Picking another term in the dialog calls getKbxxListRequest again with that term's id. Lessons
 * arrive grouped by weekday: DetailsAdapter draws one row per day and gives each row its own
 * KbxxDetailsAdapter for that day's lessons in a nested ListView. The years list, teacherId and
 * adapter are shared by the requests and click handlers, and adapter is built once and afterwards
 * only has its list swapped.
 */
package com.dk.mp.apps.kbcx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.kbcx.http.HttpUtil;
import com.dk.mp.apps.kbcx.model.Kbxx;
import com.dk.mp.apps.kbcx.model.Xq;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.widget.SingleChoiceDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课表查询详情
 */
public class KbcxDetailsActivity extends MyActivity {
	private Context context;
	private TextView vYear;
	private ListView vListView;

	private SingleChoiceDialog mSelectYearDialog;
	private DetailsAdapter adapter;

	/**
	 * Null until the first successful term request and replaced by each later one; the term click
	 * uses it to decide between fetching terms and showing the dialog.
	 */
	private List<Xq> years;
	/**
	 * Fixed in initView and sent with every lesson request.
	 */
	private String teacherId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kbcx_details);

		context = this;
		initView();
		setListener();

		getYearListRequest();
		setTitle("课程表");
	}

	private void initView() {
		teacherId = getIntent().getStringExtra("teacherId");
		User user = new CoreSharedPreferencesHelper(context).getUser();
		String name = getIntent().getStringExtra("name");
		// Without a teacherId extra the logged-in user is shown and their name displayed; with
		// one, the name passed along with it.
		if (TextUtils.isEmpty(teacherId)) {
			teacherId = user.getUserId();
			name = user.getUserName();
		}
		final TextView vName = (TextView) findViewById(R.id.tv_name);
		vName.setText(name);
		vYear = (TextView) findViewById(R.id.tv_year);
		vListView = (ListView) findViewById(R.id.listView);
	}

	private void setListener() {
		// A click on the zwsj view reruns the whole chain, fetching terms first and then lessons.
		findViewById(R.id.zwsj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getYearListRequest();
			}
		});
		findViewById(R.id.layout_year).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (years == null || years.size() <= 0) {
					getYearListRequest();
				} else {
					showSelectYearDialog();
				}
			}
		});
	}

	/**
	 * 显示选择学年的对话框
	 */
	protected void showSelectYearDialog() {
		// The previous dialog is closed first so that only one stays open.
		if (mSelectYearDialog != null) {
			mSelectYearDialog.dismiss();
		}
		mSelectYearDialog = new SingleChoiceDialog(context, R.style.MyDialogStyleBottom);
		final ArrayList<String> titles = new ArrayList<>();
		// Titles keep the order of years, so the chosen position maps straight back to the same
		// term.
		for (int i = 0; i < years.size(); i++) {
			titles.add(years.get(i).getXqmc());
		}
		mSelectYearDialog.setListToView(titles);
		mSelectYearDialog.setOnConfirmListener(new SingleChoiceDialog.OnConfirmListener() {
			@Override
			public void setOnConfirmListener(int pos) {
				String title = years.get(pos).getXqmc();
				vYear.setText(title);
				// The lessons shown belong to the previous term, so they go before the new term is
				// fetched; a failed request then shows the error view instead of them.
				if (adapter != null) {
					adapter.notifyDataSetChanged(null);
				}
				getKbxxListRequest(years.get(pos).getXqid());
			}
		});
		mSelectYearDialog.show();
	}

	/**
	 * 获取学期列表请求
	 */
	private void getYearListRequest() {
		if (DeviceUtil.checkNet2(context)) {
			showProgressDialog();
			// The term list request takes no parameters.
			Map<String, String> map = new ArrayMap<>();
			HttpClientUtil.post("apps/kcb/years", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					years = HttpUtil.getYearList(responseInfo);
					// An empty term list changes nothing on screen and fetches no lessons.
					if (years.size() > 0) {
						// The first term the server returns is the default selection.
						String title = years.get(0).getXqmc();
						vYear.setText(title);
						getKbxxListRequest(years.get(0).getXqid());
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					hideProgressDialog();
					// The no-network view only replaces an empty list; lessons already shown stay.
					if (adapter == null || adapter.getCount() == 0) {
						setNoWorkNet();
					}
				}
			});
		} else {
			if (adapter == null || adapter.getCount() == 0) {
				setNoWorkNet();
			}
		}
	}

	/**
	 * 获取课表信息列表请求
	 */
	private void getKbxxListRequest(String year) {
		if (DeviceUtil.checkNet2(context)) {
			showProgressDialog();
			Map<String, String> map = new ArrayMap<>();
			// year carries the term id, not its display name.
			map.put("teacherId", teacherId);
			map.put("year", year);
			HttpClientUtil.post("apps/kcb/courseByteacher", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					List<Kbxx> list = HttpUtil.getKbxxList(responseInfo);
					if (adapter == null) {
						adapter = new DetailsAdapter(list);
						vListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged(list);
					}
					// An empty result shows the no-data view, and since the adapter still holds
					// the empty list, its count is 0.
					if (list.size() == 0) {
						setNoDate(null);
					} else {
						hideError();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					hideProgressDialog();
					if (adapter == null || adapter.getCount() == 0) {
						setNoWorkNet();
					}
				}
			});
		} else {
			if (adapter == null || adapter.getCount() == 0) {
				setNoWorkNet();
			}
		}
	}

	private class DetailsAdapter extends BaseAdapter {
		private List<Kbxx> list;
		public DetailsAdapter(List<Kbxx> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which lets the term dialog clear the rows with
			// notifyDataSetChanged(null).
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Kbxx item = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kbxx, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so this is set on every bind: hidden for the first row and shown
			// for the rest.
			holder.vViewTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

			// week is parsed as an int before TimeUtils turns it into a day name; text that is not
			// a number throws NumberFormatException here.
			holder.vWeek.setText(TimeUtils.getWeekDayInt2Str2(Integer.parseInt(item.getWeek())));
			// A fresh inner adapter is made on every bind, because a recycled row may have shown
			// another day's lessons.
			KbxxDetailsAdapter mDetailsAdapter = new KbxxDetailsAdapter(item.getList());
			holder.vDetailsListView.setAdapter(mDetailsAdapter);
			return convertView;
		}

		public void notifyDataSetChanged(List<Kbxx> list) {
			// No copy is made, so the adapter shows whatever list the caller passed, including
			// null.
			this.list = list;
			notifyDataSetChanged();
		}

		/**
		 * Caches the row's views in its tag so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			private View vViewTop;
			private TextView vWeek;
			private ListView vDetailsListView;
			public ViewHolder(View view) {
				vViewTop = view.findViewById(R.id.view_top);
				vWeek = (TextView) view.findViewById(R.id.tv_week);
				vDetailsListView = (ListView) view.findViewById(R.id.lv_details);
			}
		}
	}

	private class KbxxDetailsAdapter extends BaseAdapter {
		private List<Kbxx.KbxxDetails> list;
		public KbxxDetailsAdapter(List<Kbxx.KbxxDetails> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null lesson list gives an empty nested list.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Kbxx.KbxxDetails item = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kbxx_details, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// All four fields are set on every bind, so recycled rows show no stale text.
			holder.vSubject.setText(item.getSubject());
			holder.vSchoolRoom.setText(item.getSchoolRoom());
			holder.vWeeks.setText(item.getWeeks());
			holder.vClasses.setText(item.getClasses());
			return convertView;
		}

		class ViewHolder {
			private TextView vSubject;
			private TextView vSchoolRoom;
			private TextView vWeeks;
			private TextView vClasses;
			public ViewHolder(View view) {
				vSubject = (TextView) view.findViewById(R.id.tv_subject);
				vSchoolRoom = (TextView) view.findViewById(R.id.tv_school_room);
				vWeeks = (TextView) view.findViewById(R.id.tv_weeks);
				vClasses = (TextView) view.findViewById(R.id.tv_classes);
			}
		}
	}
}
