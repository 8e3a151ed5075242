package com.dk.mp.apps.xyfg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.apps.xyfg.view.SceneryItem;

import java.util.List;

/**
 * 校园风光图片网格
 */
public class SceneryGridAdapter extends BaseAdapter {
	private Context context;
	private List<SceneryEntity> list;

	public SceneryGridAdapter(Context context, List<SceneryEntity> list) {
		this.context = context;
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
		return SceneryItem.getCard(context, list.get(position), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SceneryItem.dp(context, 100)));
	}
}
