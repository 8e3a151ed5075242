/*
 * Shows a checklist of Kf items and tracks which ones are selected in a map keyed by item id. The
 * constructor seeds that map from the keys of the given map, so those items start checked. Tapping
 * a row's checkbox or its surrounding layout flips the id in the map, tells SelectKfyyActivity
 * through dealOK whether anything is still selected, and redraws the list. Callers read the
 * selection through getIsSelected, and notify swaps in a new list without clearing the selection.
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
import com.dk.mp.apps.xg.entity.Kf;
import com.dk.mp.apps.xg.ui.sswsdf.SelectKfyyActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WsjcKfyyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Kf> mData;
	private SelectKfyyActivity activity;
	// 用来控制CheckBox的选中状况
	private HashMap<String, Object> isSelected = new HashMap<String, Object>();

	public WsjcKfyyAdapter(Context context, List<Kf> data,
			SelectKfyyActivity activity, Map<String, String> wsjcKfyyMap) {
		this.mContext = context;
		this.mData = data;
		this.activity = activity;
		// Only the keys of wsjcKfyyMap are used and its values are ignored; a null map throws
		// here.
		for (Map.Entry<String, String> entry : wsjcKfyyMap.entrySet()) {
			// Preselected ids are stored with the key as a placeholder value; SelectKfyyActivity
			// swaps in the Kf bean when the reasons arrive.
			isSelected.put(entry.getKey(), entry.getKey());
		}
		inflater = LayoutInflater.from(context);
	}

	public List<Kf> getList() {
		return mData;
	}

	public void setList(List<Kf> list) {
		this.mData = list;
	}

	/**
	 * The selection map is kept, so any id still in the new list stays checked after the redraw.
	 */
	public void notify(List<Kf> list) {
		this.mData = list;
		notifyDataSetChanged();
	}

	public HashMap<String, Object> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {

		// mData must be non-null from construction on, because getCount, getItem and getView all
		// read it without a check.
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
		// A new row is inflated without a parent, and its holder is attached as a tag further down
		// so later calls can reuse it.
		if (convertView == null) {
			mv = new MyView();
			convertView = inflater.inflate(R.layout.app_sswsdf_kfyy_item, null);
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.checkbox = (LinearLayout) convertView
					.findViewById(R.id.checkbox);
			mv.check = (CheckBox) convertView.findViewById(R.id.check);
		} else {
			mv = (MyView) convertView.getTag();
		}
		Kf bean = mData.get(position);
		mv.name.setText(bean.getName());
		/*
		 * 根据isSelected来设置checkbox的选中状况
		 */
		if (isSelected.get(bean.getId()) != null) {
			mv.check.setChecked(true);
			// Replaces whatever value the id maps to, such as a constructor placeholder, so every
			// checked row that has been drawn holds its Kf bean.
			isSelected.put(bean.getId(), bean);
		} else {
			mv.check.setChecked(false);
		}
		// Listeners are bound again on each call so they capture this row's current position
		// rather than the one the recycled view last showed.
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
	 * For example, with an empty map, a tap on row 2 adds that item's id, the size becomes 1 and
	 * dealOK(true) is called; a second tap removes it, the size drops to 0 and dealOK(false) is
	 * called.
	 */
	public void toggleSelection(int position) {
		if (isSelected.get(mData.get(position).getId()) != null) {
			isSelected.remove(mData.get(position).getId());
		} else {
			isSelected.put(mData.get(position).getId(), mData.get(position));
		}
		// 设置提交按钮的颜色
		if (isSelected.size() <= 0) {
			activity.dealOK(false);
		} else {
			activity.dealOK(true);
		}
		// The redraw makes every visible checkbox match the map again.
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
