/*
 * Lists XsSqlb application records, showing each one's type, date and review status, with the
 * status text colored by its value. Tapping a row's detail area opens HttpWebActivity. The title
 * and the lmlb query value both come from the record's lmlb field, and the URL is built by getUrl
 * prefixing the rootUrl string resource to a relative path. setList replaces the data without
 * refreshing, so callers must notify the adapter themselves.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.XsSqlb;
import com.dk.mp.core.activity.HttpWebActivity;

import java.util.ArrayList;
import java.util.List;

public class XsMainAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater lif;
	private List<XsSqlb> list=new ArrayList<XsSqlb>();
	public XsMainAdapter(Context context,List<XsSqlb> list)
	{
		this.context=context;
		this.list=list;
	}
	public List<XsSqlb> getList() {
		return list;
	}
	public void setList(List<XsSqlb> list) {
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
		MyView mv=null;

		if(convertView==null)
		{
			mv=new MyView();
			lif=LayoutInflater.from(context);
			// The row is inflated against the parent without being attached, so the layout's own
			// layout params take effect.
			convertView=lif.inflate(R.layout.app_zssgl_xs_item,parent,false);
			mv.lx=(TextView) convertView.findViewById(R.id.lx);
			mv.sqsj=(TextView) convertView.findViewById(R.id.sqsj);
			mv.shzt=(TextView) convertView.findViewById(R.id.shzt);
			mv.ckxq=(LinearLayout) convertView.findViewById(R.id.ckxq);
			
			convertView.setTag(mv);
		}
		else
		{
			mv=(MyView) convertView.getTag();
		}
		final XsSqlb m=list.get(position);
		mv.lx.setText(m.getLx());
		mv.sqsj.setText(m.getSqrq());
		mv.shzt.setText(m.getShzt());
		// The colors depend on exact string matches: the first status text gives green and the
		// second gives red. Anything else, including null, gives orange.
		if("审核通过".equals(m.getShzt()))
		{
			mv.shzt.setTextColor(Color.rgb(43, 178, 1));
		}else if("审核不通过".equals(m.getShzt()))
		{
			mv.shzt.setTextColor(Color.rgb(255, 0, 0));
		}
		else
		{
			mv.shzt.setTextColor(Color.rgb(241, 145, 73));
		}
		
		// The listener is bound again on each call, so a recycled row opens the record it now
		// shows, captured in the final variable m.
		mv.ckxq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,HttpWebActivity.class);
				String lmlb = "";
				// Only "2" and "1" are passed through unchanged. Any other value, including null
				// or an empty string, gets the third title and lmlb "3".
				if("2".equals(m.getLmlb()))
				{
					intent.putExtra("title", "调宿审核信息");
					lmlb = "2";
				}else if("1".equals(m.getLmlb()))
				{
					intent.putExtra("title", "住宿审核信息");
					lmlb = "1";
				}else
				{
					intent.putExtra("title", "退宿审核信息");
					lmlb = "3";
				}
				// For example, with id 15 and lmlb "1", the URL is the rootUrl resource followed
				// by "apps/zxzssgl/mySubmitDetail?id=15&lmlb=1".
				intent.putExtra("url",getUrl(context,"apps/zxzssgl/mySubmitDetail")+"?id="+m.getId()+"&lmlb="+lmlb);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	private static String getUrl(Context context,String url)
	{
		if(!url.startsWith("http://"))
		{
			return context.getResources().getString(R.string.rootUrl)+url;
		}
		return url;
	}
	
	private class MyView
	{
		private TextView lx;
		private TextView sqsj;
		private TextView shzt;
		private LinearLayout ckxq;
	}

}
