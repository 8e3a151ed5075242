package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.entity.Doc;

import java.util.List;

/**
 * 公文列表；showType为true时显示所属模块(最新待办)
 */
public class DocListAdapter extends BaseAdapter {
	private Context context;
	private List<Doc> list;
	private boolean showType;

	public DocListAdapter(Context context, List<Doc> list, boolean showType) {
		this.context = context;
		this.list = list;
		this.showType = showType;
	}

	public void setList(List<Doc> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Doc getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.oa_doc_item, parent, false);
		}
		Doc doc = list.get(position);
		((TextView) convertView.findViewById(R.id.doc_title)).setText(doc.getTitle());
		TextView type = (TextView) convertView.findViewById(R.id.doc_type);
		type.setText(doc.getTypeName());
		type.setVisibility(showType ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.doc_sender)).setText(doc.getSender());
		((TextView) convertView.findViewById(R.id.doc_time)).setText(doc.getTime());
		return convertView;
	}
}
