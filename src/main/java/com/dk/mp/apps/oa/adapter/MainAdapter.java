package com.dk.mp.apps.oa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.entity.OAMoudel;

import java.util.List;

/**
 * 办公中心首页的模块格子
 */
public class MainAdapter extends BaseAdapter {
	private Activity context;
	private List<OAMoudel> list;

	public MainAdapter(Activity context, List<OAMoudel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OAMoudel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		}
		OAMoudel m = list.get(position);
		((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(m.getIcon());
		((TextView) convertView.findViewById(R.id.item_text)).setText(m.getName());
		return convertView;
	}
}
