package com.dk.mp.apps.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.library.R;
import com.dk.mp.apps.library.entity.BookRecord;

import java.util.List;

/**
 * 借阅记录列表
 */
public class RecordAdapter extends BaseAdapter {
	private Context context;
	private List<BookRecord> list;

	public RecordAdapter(Context context, List<BookRecord> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<BookRecord> list) {
		this.list = list;
	}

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
			convertView = LayoutInflater.from(context).inflate(R.layout.app_library_item, parent, false);
		}
		BookRecord record = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(record.getName());
		((TextView) convertView.findViewById(R.id.line1)).setText("借书时间：" + record.getJssj());
		((TextView) convertView.findViewById(R.id.line2)).setText("应还时间：" + record.getYjhssj());
		return convertView;
	}
}
