package com.dk.mp.apps.tzgg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.tzgg.R;
import com.dk.mp.apps.tzgg.entity.Fujian;

import java.util.List;

/**
 * 附件列表：附件名称
 */
public class NoticeDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Fujian> list;

	public NoticeDetailAdapter(Context context, List<Fujian> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<Fujian> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.app_notice_fj_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.fjName)).setText(list.get(position).getFjName());
		return convertView;
	}
}
