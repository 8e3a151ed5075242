package com.dk.mp.apps.cjcx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.cjcx.R;
import com.dk.mp.apps.cjcx.entity.Cjcx;

import java.util.List;

/**
 * 学期列表
 */
public class CjcxAdapter extends BaseAdapter {
	private List<Cjcx> list;
	private LayoutInflater inflater;

	public CjcxAdapter(Context context, List<Cjcx> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<Cjcx> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = inflater.inflate(R.layout.item_cjcx, parent, false);
		}
		((TextView) convertView.findViewById(R.id.xueqi)).setText(list.get(position).getXueqiName());
		return convertView;
	}
}
