/*
 * Renders a vertical timeline of XsShxx review records, one row per record, showing its result,
 * stage, reviewer, time and remarks. The connector views above a row are hidden on the first row,
 * and those below it on the last row, so the line begins and ends with the list. The list comes
 * from the constructor or setList. Neither of these refreshes the view, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.XsShxx;

import java.util.ArrayList;
import java.util.List;

public class XsDetailAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater lif;
	private List<XsShxx> list=new ArrayList<XsShxx>();
	public XsDetailAdapter(Context context,List<XsShxx> list)
	{
		this.context=context;
		this.list=list;
	}
	public List<XsShxx> getList() {
		return list;
	}
	public void setList(List<XsShxx> list) {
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
			// The inflater is fetched again each time a row is built, not once in the constructor.
			mv=new MyView();
			lif=LayoutInflater.from(context);
			convertView=lif.inflate(R.layout.app_zssgl_xs_detail_item,null);
			mv.top=convertView.findViewById(R.id.top);
			mv.bottom=convertView.findViewById(R.id.bottom);
			mv.bottom2=convertView.findViewById(R.id.bottom2);
			mv.top3=convertView.findViewById(R.id.top3);
			mv.shjg=(TextView) convertView.findViewById(R.id.shjg);
			mv.shhj=(TextView) convertView.findViewById(R.id.shhj);
			mv.shr=(TextView) convertView.findViewById(R.id.shr);
			mv.shsj=(TextView) convertView.findViewById(R.id.shsj);
			mv.shyj=(TextView) convertView.findViewById(R.id.shyj);
			mv.zt=(ImageView) convertView.findViewById(R.id.zt);
			
			
			
			// The holder is stored only when a row is built, and reused rows get it back through
			// getTag.
			convertView.setTag(mv);
		}
		else
		{
			mv=(MyView) convertView.getTag();
		}
		final XsShxx m=list.get(position);
		// With three records, row 0 hides top, keeping its space, and removes top3 so it takes no
		// space. Row 2 hides both bottom views, and row 1 shows all four. With a single record,
		// both rules apply to the same row.
		if(position==0)
		{
			mv.top.setVisibility(View.INVISIBLE);
			mv.top3.setVisibility(View.GONE);
		}
		else
		{
			// The visibility is reset to visible, because a recycled view that was once the first
			// or last row would otherwise keep its connectors hidden.
			mv.top.setVisibility(View.VISIBLE);
			mv.top3.setVisibility(View.VISIBLE);
		}
		if(position==list.size()-1)
		{
			mv.bottom.setVisibility(View.INVISIBLE);
			mv.bottom2.setVisibility(View.INVISIBLE);
		}
		else
		{
			mv.bottom.setVisibility(View.VISIBLE);
			mv.bottom2.setVisibility(View.VISIBLE);
		}
		mv.shjg.setText(m.getShjg());
		mv.shhj.setText(m.getShhj());
		// The shr field shows the value from getShz.
		mv.shr.setText(m.getShz());
		mv.shsj.setText(m.getShsj());
		mv.shyj.setText(m.getShyj());
		
		return convertView;
	}
	private class MyView
	{
		private View top;
		private View bottom;
		private View bottom2;
		private View top3;
		private TextView shjg;
		private TextView shhj;
		private TextView shr;
		private TextView shsj;
		private TextView shyj;
		private ImageView zt;
	}

}
