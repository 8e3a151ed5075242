package com.dk.mp.core.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.message.entity.Message;

import java.util.List;

/**
 * 消息列表，点击一条消息交给toMoudel打开对应的模块
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<Message> list;

	public MessageAdapter(Context context, List<Message> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<Message> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Message getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mp_message_item, parent, false);
		}
		final Message message = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.content)).setText(message.getContent());
		((TextView) convertView.findViewById(R.id.time)).setText(message.getTime());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMoudel(message);
			}
		});
		return convertView;
	}

	/**
	 * 打开消息对应的模块
	 */
	public void toMoudel(Message message) {
	}
}
