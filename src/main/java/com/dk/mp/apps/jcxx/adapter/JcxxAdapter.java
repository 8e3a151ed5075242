package com.dk.mp.apps.jcxx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.jcxx.R;
import com.dk.mp.apps.jcxx.entity.Jcxx;

import java.util.List;

/**
 * 奖惩记录列表：标题和时间
 */
public class JcxxAdapter extends BaseAdapter {
	private Context context;
	private List<Jcxx> list;

	public JcxxAdapter(Context context, List<Jcxx> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(List<Jcxx> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.jcxx_item, parent, false);
		}
		Jcxx jcxx = list.get(position);
		((TextView) convertView.findViewById(R.id.jcxx_title)).setText(jcxx.getTitle());
		((TextView) convertView.findViewById(R.id.jcxx_time)).setText(jcxx.getTime());
		return convertView;
	}
}
