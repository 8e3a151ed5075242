package com.dk.mp.apps.tzgg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.tzgg.R;
import com.dk.mp.apps.tzgg.entity.Notice;

import java.util.List;

/**
 * 通知公告列表：标题，发布时间
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List<Notice> list;

	public NoticeAdapter(Context context, List<Notice> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<Notice> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.app_notice_item, parent, false);
		}
		Notice notice = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(notice.getName());
		((TextView) convertView.findViewById(R.id.time)).setText(notice.getPublishTime());
		return convertView;
	}
}
