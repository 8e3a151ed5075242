package com.dk.mp.apps.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.news.entity.News;
import com.dk.mp.core.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新闻列表：图片，标题，发布时间。缓存的新闻没有图片，显示默认图
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<News> list;

	public NewsAdapter(Context context, List<News> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<News> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.app_news_item, parent, false);
		}
		News news = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		image.setImageResource(R.drawable.news_default);
		if (StringUtils.isNotEmpty(news.getImage())) {
			ImageLoader.getInstance().displayImage(news.getImage(), image);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(news.getName());
		((TextView) convertView.findViewById(R.id.time)).setText(news.getPublishTime());
		return convertView;
	}
}
