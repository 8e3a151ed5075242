package com.dk.mp.apps.cjcx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.cjcx.R;
import com.dk.mp.apps.cjcx.entity.Xsxx;

import java.util.List;

/**
 * 成绩列表，用调用方的列表(调用方增删后notifyDataSetChanged)
 */
public class XscjAdapter extends BaseAdapter {
	private List<Xsxx> mData;
	private LayoutInflater inflater;

	public XscjAdapter(Context context, List<Xsxx> data) {
		mData = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_xscj, parent, false);
		}
		Xsxx bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.kcmc)).setText(bean.getKcmc());
		((TextView) convertView.findViewById(R.id.cj)).setText(bean.getCj());
		((TextView) convertView.findViewById(R.id.xf)).setText("学分 " + bean.getXf());
		((TextView) convertView.findViewById(R.id.xm)).setText(bean.getXm() + " " + bean.getXh());
		return convertView;
	}
}
