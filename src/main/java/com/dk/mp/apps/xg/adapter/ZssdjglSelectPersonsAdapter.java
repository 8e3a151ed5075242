/*
 * Lists Zssdjgl items, each with a check box, and keeps the chosen items in a map keyed by item
 * id. Tapping either the check box or the layout around it calls toggleSelection. That method adds
 * or removes the item, tells the owning SelectPersonsActivity through dealOK whether the selection
 * is empty, and redraws the list. getView reads each check state back from the map, so the map,
 * not the widget, holds the selection.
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
import com.dk.mp.apps.xg.entity.Zssdjgl;
import com.dk.mp.apps.xg.ui.SelectPersonsActivity;

import java.util.HashMap;
import java.util.List;

public class ZssdjglSelectPersonsAdapter extends BaseAdapter {

	private List<Zssdjgl> mData;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * This is the screen that receives dealOK after every toggle.
	 */
	private SelectPersonsActivity activity;

	public ZssdjglSelectPersonsAdapter(Context context, List<Zssdjgl> data,SelectPersonsActivity activity) {
		mContext = context;
		mData = data;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public List<Zssdjgl> getList() {
		return mData;
	}

	public void setList(List<Zssdjgl> list) {
		this.mData = list;
	}

	public void notify(List<Zssdjgl> list) {
		this.mData = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Selected items are stored by their id, and the presence of a key means the item is selected.
	 * getIsSelected returns this same map, so changes made outside show up at the next redraw.
	 */
	private HashMap<String, Object> isSelected = new HashMap<String, Object>();
	
	public HashMap<String, Object> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		// Unlike XsxxAdapter, this adapter has no null check, so mData must be non-null.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView mv = null;
		if (null == convertView) {
			mv = new MyView();
			// The tag is not set in this branch; it is set at the end of getView for both new and
			// recycled rows.
			convertView = inflater.inflate(R.layout.app_ssws_selectperson_item, null);
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.checkbox = (LinearLayout) convertView.findViewById(R.id.checkbox);
			mv.check = (CheckBox) convertView.findViewById(R.id.check);
		} else {
			mv = (MyView) convertView.getTag();
		}
		
		Zssdjgl bean = mData.get(position);
		mv.name.setText(bean.getName());
		// The check state is recomputed from the map on every bind, which overrides whatever a
		// recycled row last showed.
		if (isSelected.get(bean.getId()) != null) {
			mv.check.setChecked(true);
        } else {
        	mv.check.setChecked(false);
        }
		
		// Listeners are replaced on every bind, so a recycled row toggles the position it shows
		// now, not the one it was created for.
		mv.check.setOnClickListener(new View.OnClickListener() { 
			  @Override 
			  public void onClick(View v) { 
			      toggleSelection(position); 
			  } 
		}); 
		
		mv.checkbox.setOnClickListener(new View.OnClickListener() { 
			  @Override 
			  public void onClick(View v) { 
				  toggleSelection(position);
			  } 
		}); 
		
		convertView.setTag(mv);
		return convertView;
	}

	/**
	 * For example, with nothing selected, toggling position 0 puts its id in the map, the size
	 * becomes 1 and dealOK(true) is sent. Toggling it again removes it, the size drops to 0 and
	 * dealOK(false) follows. Items that share an id toggle together.
	 */
	public void toggleSelection(int position) {
		if (isSelected.get(mData.get(position).getId()) != null) {
			isSelected.remove(mData.get(position).getId());
		}else{
			isSelected.put(mData.get(position).getId(), mData.get(position));
		}
		// dealOK gets true once anything is selected.
		if(isSelected.size()<=0){
			activity.dealOK(false);
		}else{
			activity.dealOK(true);
		}
		// The redraw refreshes every visible check box from the updated map.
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
