package com.dk.mp.core.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.ImageUtil;

import java.util.List;

/**
 * 应用网格，选中的应用显示勾选标记
 */
public class AppAdapter extends BaseAdapter {
	private Context context;
	private List<App> list;

	public AppAdapter(Context context, List<App> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public App getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
		App app = list.get(position);
		((ImageView) view.findViewById(R.id.item_image)).setImageResource(ImageUtil.getResource(context, app.getIcon()));
		((TextView) view.findViewById(R.id.item_text)).setText(app.getName());
		view.findViewById(R.id.gragItemViewAdd).setVisibility(app.isSelected() ? View.VISIBLE : View.GONE);
		return view;
	}
}
