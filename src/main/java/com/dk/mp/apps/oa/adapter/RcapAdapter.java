package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.entity.Rcap;

import java.util.List;

/**
 * 一天的日程列表
 */
public class RcapAdapter extends BaseAdapter {
	private Context context;
	private List<? extends Rcap> list;

	public RcapAdapter(Context context, List<? extends Rcap> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Rcap getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rcap_event_item, parent, false);
		}
		Rcap rcap = list.get(position);
		((TextView) convertView.findViewById(R.id.rcap_title)).setText(rcap.getTitle());
		((TextView) convertView.findViewById(R.id.rcap_time)).setText(rcap.getTime_start() + " 至 " + rcap.getTime_end());
		((TextView) convertView.findViewById(R.id.rcap_location)).setText(rcap.getLocation());
		return convertView;
	}
}
