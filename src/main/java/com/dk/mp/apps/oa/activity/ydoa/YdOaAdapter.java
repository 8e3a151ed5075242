package com.dk.mp.apps.oa.activity.ydoa;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.util.StringUtils;

import java.util.List;

/**
 * 移动办公模块格子；点击以用户的加密标识打开模块页面
 */
public class YdOaAdapter extends BaseAdapter {
	private List<YdOaEntity> list;
	private Context context;
	private String userIdDes;

	public YdOaAdapter(List<YdOaEntity> list, Context context, String userIdDes) {
		this.list = list;
		this.context = context;
		this.userIdDes = userIdDes;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public YdOaEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		final YdOaEntity item = list.get(position);
		((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(R.drawable.app_ydoa);
		((TextView) convertView.findViewById(R.id.item_text)).setText(item.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = StringUtils.isNotEmpty(item.getDetailUrl()) ? item.getDetailUrl() : item.getUrl();
				Intent intent = new Intent(context, HttpWebActivity.class);
				intent.putExtra("title", item.getName());
				intent.putExtra("url", url + (url.contains("?") ? "&" : "?") + "userId=" + userIdDes);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
