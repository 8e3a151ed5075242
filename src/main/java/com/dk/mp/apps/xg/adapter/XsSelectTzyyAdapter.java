/*
 * Shows a checklist of Common adjustment reasons for XsSqtiaosuActivity, keeping the chosen items
 * in a map from id to name. Tapping a row's checkbox or its surrounding layout toggles that id,
 * calls the activity's setBackgroudUI and redraws the list. The activity reads the choices through
 * getIsSelected and resets them with clearMap. notify swaps in a new list while keeping the
 * selection.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Common;
import com.dk.mp.apps.xg.ui.zssgl.XsSqtiaosuActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 学生调宿选择调整原因的适配类
 * 
 */
public class XsSelectTzyyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Common> mData;
	private XsSqtiaosuActivity activity;

	// 用来控制CheckBox的选中状况
	private HashMap<String, Object> isSelected = new HashMap<String, Object>();

	public XsSelectTzyyAdapter(Context context, List<Common> data,
			XsSqtiaosuActivity activity) {
		this.mContext = context;
		this.mData = data;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public List<Common> getList() {
		return mData;
	}

	public void setList(List<Common> list) {
		this.mData = list;
	}

	/**
	 * Ids that were chosen earlier stay selected and show as checked if they are also in the new
	 * list.
	 */
	public void notify(List<Common> list) {
		this.mData = list;
		notifyDataSetChanged();
	}

	public HashMap<String, Object> getIsSelected() {
		return isSelected;
	}
	
	/**
	 * Only the map is emptied. The checkboxes already on screen keep their marks until
	 * notifyDataSetChanged or notify runs.
	 */
	public void clearMap()
	{
		isSelected.clear();
	}

	@Override
	public int getCount() {

		// mData must be non-null, because every list method here reads it without a check.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView mv = null;
		if (convertView == null) {
			mv = new MyView();
			// A new row is inflated without a parent, and its holder is stored as a tag further
			// down for reuse.
			convertView = inflater.inflate(R.layout.app_ssws_selectperson_item,
					null);
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.checkbox = (LinearLayout) convertView
					.findViewById(R.id.checkbox);
			mv.check = (CheckBox) convertView.findViewById(R.id.check);
		} else {
			mv = (MyView) convertView.getTag();
		}
		Common bean = mData.get(position);
		mv.name.setText(bean.getName());
		/*
		 * 根据isSelected来设置checkbox的选中状况
		 */
		if (isSelected.get(bean.getId()) != null) {
			mv.check.setChecked(true);
		} else {
			mv.check.setChecked(false);
		}
		// Both click targets are bound again with the current position, so a recycled row toggles
		// the item it now displays.
		mv.check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleSelection(position);
			}
		});

		mv.checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleSelection(position);
			}
		});
		convertView.setTag(mv);
		return convertView;
	}

	/**
	 * For example, tapping an item whose id is "3" and name is "A" stores the entry "3" → "A", and
	 * tapping it again removes it. Unlike WsjcKfyyAdapter, the value stored is the name rather
	 * than the bean.
	 */
	public void toggleSelection(int position) {
		if (isSelected.get(mData.get(position).getId()) != null) {
			isSelected.remove(mData.get(position).getId());
		} else {
			isSelected.put(mData.get(position).getId(), mData.get(position).getName());
		}
		// 设置提交按钮的颜色
		if (isSelected.size() < 1) {
			activity.setBackgroudUI();
		} else {
			activity.setBackgroudUI();
		}
		// The redraw makes the checkboxes match the updated map.
		notifyDataSetChanged();
	}

	private class MyView {
		private TextView name;
		private LinearLayout checkbox;
		private CheckBox check;

		public CheckBox getCheckBox() {
			return check;
		}
	}
}
