/*
 * Lays out teachers in rows of three cards per list row and opens a detail screen for the tapped
 * teacher. Row count and row contents are both derived from one flat teacher list: row N holds
 * indices 3N, 3N+1 and 3N+2. getView binds the first card unconditionally and hides the second or
 * third card when the list runs out. A ViewHolder cached in the row's tag avoids repeated view
 * lookups on recycled rows. The list is replaced with notifyDataSetChanged(List) or extended in
 * place with addMoreData.
 */
package com.dk.mp.apps.kbcx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.kbcx.KbcxDetailsActivity;
import com.dk.mp.apps.kbcx.R;
import com.dk.mp.apps.kbcx.model.Teacher;

import java.util.List;

public class KbcxAdapter extends BaseAdapter{
	private Context context;
	private List<Teacher> list;

	public KbcxAdapter(Context context, List<Teacher> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// each row shows up to three teachers
		return list == null ? 0 : list.size()/3 + (list.size()%3 == 0 ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// Always in range because position < getCount(), so 3*position < size.
		final Teacher teacher1 = list.get(position * 3);
		Teacher temp2 = null, temp3 = null;
		// Only the last row can be short, e.g. with 7 teachers row 2 has index 6 alone and both
		// checks fail.
		if (position * 3 + 1 < list.size()) {
			temp2 = list.get(position * 3 + 1);
		}
		if (position * 3 + 2 < list.size()) {
			temp3 = list.get(position * 3 + 2);
		}
		final Teacher teacher2 = temp2;
		final Teacher teacher3 = temp3;
		ViewHolder holder = null;
		// Recycled rows reuse their holder, so every field below must be rewritten on each bind or
		// stale values from another row would show.
		if(converView==null){
			converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kbcx, parent, false);
			holder = new ViewHolder(converView);
			converView.setTag(holder);
		}else{
			holder = (ViewHolder) converView.getTag();
		}

		holder.vName1.setText(teacher1.getTeacher());
		holder.vSchool1.setText(teacher1.getYx());
		// The listener is set again on each bind so a recycled card opens the teacher now shown,
		// not the one it was first built for.
		holder.vLayoutCard1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, KbcxDetailsActivity.class);
				intent.putExtra("teacherId", teacher1.getTeacherId());
				intent.putExtra("name", teacher1.getTeacher());
				context.startActivity(intent);
			}
		});
		if (teacher2 == null) {
			// INVISIBLE rather than GONE keeps the empty slot's width, so the first card stays the
			// same size on a short last row.
			if (holder.vLayoutCard2.getVisibility() == View.VISIBLE) {
				holder.vLayoutCard2.setVisibility(View.INVISIBLE);
			}
		} else {
			// A recycled row may have had this card hidden earlier, so visibility must be restored
			// before showing data.
			if (holder.vLayoutCard2.getVisibility() == View.INVISIBLE) {
				holder.vLayoutCard2.setVisibility(View.VISIBLE);
			}
			holder.vName2.setText(teacher2.getTeacher());
			holder.vSchool2.setText(teacher2.getYx());
			holder.vLayoutCard2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, KbcxDetailsActivity.class);
					intent.putExtra("teacherId", teacher2.getTeacherId());
					intent.putExtra("name", teacher2.getTeacher());
					context.startActivity(intent);
				}
			});
		}

		if (teacher3 == null) {
			if (holder.vLayoutCard3.getVisibility() == View.VISIBLE) {
				holder.vLayoutCard3.setVisibility(View.INVISIBLE);
			}
		} else {
			if (holder.vLayoutCard3.getVisibility() == View.INVISIBLE) {
				holder.vLayoutCard3.setVisibility(View.VISIBLE);
			}
			holder.vName3.setText(teacher3.getTeacher());
			holder.vSchool3.setText(teacher3.getYx());
			holder.vLayoutCard3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, KbcxDetailsActivity.class);
					intent.putExtra("teacherId", teacher3.getTeacherId());
					intent.putExtra("name", teacher3.getTeacher());
					context.startActivity(intent);
				}
			});
		}
		
		return converView;
	}

	/**
	 * Caches the three cards' views; the ids must exist in item_kbcx or the fields stay null.
	 */
	class ViewHolder {
		private TextView vName1;
		private TextView vSchool1;
		private View vLayoutCard1;

		private TextView vName2;
		private TextView vSchool2;
		private View vLayoutCard2;

		private TextView vName3;
		private TextView vSchool3;
		private View vLayoutCard3;

		public ViewHolder(View view) {
			vLayoutCard1 = view.findViewById(R.id.layout_card1);
			vName1 = (TextView) view.findViewById(R.id.name1);
			vSchool1 = (TextView) view.findViewById(R.id.school1);

			vLayoutCard2 = view.findViewById(R.id.layout_card2);
			vName2 = (TextView) view.findViewById(R.id.name2);
			vSchool2 = (TextView) view.findViewById(R.id.school2);

			vLayoutCard3 = view.findViewById(R.id.layout_card3);
			vName3 = (TextView) view.findViewById(R.id.name3);
			vSchool3 = (TextView) view.findViewById(R.id.school3);
		}
	}

	/**
	 * Swaps in a new list, which resets paging to whatever this list holds.
	 */
	public void notifyDataSetChanged(List<Teacher> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list object currently held, which is the caller's own list, not a copy,
	 * since the constructor stores the reference as given.
	 */
	public void addMoreData(List<Teacher> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}
}
