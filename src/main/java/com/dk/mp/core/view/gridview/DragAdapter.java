/*
 * Backs a draggable app grid with a mutable list of App entries that it reorders and edits in
 * place. getView builds a fresh cell for every position and shows the icon and name. It hides the
 * cell at mHidePosition, and it shows the delete button when DragGridView's static drag positions
 * mark that cell as selected while no drag is running. Deleting removes the entry, resets those
 * static positions and the shared canClick flag, and appends the "显示应用" add tile again if it is no
 * longer last. reorderItems moves one entry to a new index by adjacent swaps.
 */
package com.dk.mp.core.view.gridview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.app.App;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.ImageUtil;
import com.dk.mp.core.util.Logger;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter{
	private LayoutInflater mInflater;
	private List<App> list;
	private Context context;
	private CoreSharedPreferencesHelper helper;

	/**
	 * Static, so one value is shared by every adapter instance; set false when any cell enters
	 * edit mode and true again after a delete.
	 */
	public static boolean canClick = true;  //用来控制编辑模式时不能进入应用点击事件
	
	public DragAdapter(Context context,List<App> list, CoreSharedPreferencesHelper helper) {
		this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.helper = helper;
	}

	@Override
	public int getCount() {
		Logger.info("adapter"+list.size());
		return list.size();
	}

	@Override
	public App getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new cell is inflated each time, so a hidden or edit-mode
		// look never carries over to another position.
		View view = mInflater.inflate(R.layout.grid_item, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.item_image);
		TextView mTextView = (TextView) view.findViewById(R.id.item_text);
		final ImageView del = (ImageView) view.findViewById(R.id.gragItemViewDelete);
		// Icon and name are filled only for a non-empty icon and a name other than "hide"; other
		// cells keep the layout's defaults.
		if(list.get(position).getIcon()!=null&&!list.get(position).getIcon().equals("")&&!"hide".equals(list.get(position).getName())){
			// 根据itemImagePath设置ImageView
			mImageView.setImageResource(ImageUtil.getResource(context, list.get(position).getIcon()));
			mTextView.setText(list.get(position).getName());
			
		}
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the four actions below get a flag, and its key and value are both the
				// action string.
				if(helper.getLoginMsg() == null){
					//存入标记，可以让这些应用在主页常驻
					if(list.get(position).getAction().equals("xxxw")){
						helper.setValue("xxxw", "xxxw");
					}else if(list.get(position).getAction().equals("tzgg")){
						helper.setValue("tzgg", "tzgg");
					}else if(list.get(position).getAction().equals("hy")){
						helper.setValue("hy", "hy");
					}else if(list.get(position).getAction().equals("xyfg")){
						helper.setValue("xyfg", "xyfg");
					}
				}
				//点击了对应删除位置
				list.remove(position);
				// Start -1 and end -2 can never be equal, so on the redraw below no cell matches
				// the edit-mode test.
				DragGridView.startDragPosition = -1;
				DragGridView.endDragPosition = -2;
				canClick = true;
				//如果添加按钮被移除，则应该再次添加上
				if(list.isEmpty() || !(list.get(list.size()-1).getName().equals("显示应用"))){
					App app = new App();
					app.setName("显示应用");
					app.setAction("addapps");
					app.setIcon("icon_addapp");
					list.add(app);
				}
				notifyDataSetChanged();
			}
		});
		// mHidePosition starts at -1, which matches no position until setHideItem is called.
		if (position == mHidePosition) {
			view.setVisibility(View.INVISIBLE);
		}
		//如果不是拖拽状态，并且当前移动位置是当前位置，则进入编辑状态
		if(position == DragGridView.endDragPosition && !DragGridView.isDrag && DragGridView.startDragPosition == DragGridView.endDragPosition){
			canClick = false;
			del.setVisibility(View.VISIBLE);
			view.setBackgroundColor(Color.rgb(239, 239, 244));
		}
		return view;
	}
	private int mHidePosition = -1;
	
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// Swapping neighbours bubbles the entry along: for old 1 and new 3, [A,B,C,D] becomes
		// [A,C,B,D] and then [A,C,D,B], and temp B is then written to index 3. Equal positions
		// swap nothing.
		App temp = list.get(oldPosition);
		if (oldPosition < newPosition) {// 如果移动项原始位置小于新位置则其他项目应该上移
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(list, i, i + 1);
			}
		} else if (oldPosition > newPosition) {// 如果移动项原始位置大于新位置则其他项目应该下移
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(list, i, i - 1);
			}
		}
		list.set(newPosition, temp);
	}

	@Override
	public void setHideItem(int hidePosition) {
		// Passing -1 clears the hidden cell; the redraw applies the change.
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	@Override
	public void doDataChange() {
		notifyDataSetChanged();
	}

	@Override
	public App getItemByPosition(int position) {
		return list.get(position);
	}
	
}
