/*
 * Binds a list of WeekScheduleEntity objects to rows of the app_yzgzap_item layout and reuses row
 * views through an ItemView holder kept in each view's tag. Each row shows the rq date with its
 * weekday added, plus cybm, zrr and sj. The date header block, top margin and divider appear only
 * on entries whose margintop flag is set. WeekScheduleHttpUtils sets that flag on the first entry
 * of each run of equal dates. Tapping a row's details area serializes that entity with Gson and
 * opens WeekScheduleDetailsActivity with it.
 */
package com.dk.mp.apps.yzgzap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.yzgzap.R;
import com.dk.mp.apps.yzgzap.WeekScheduleDetailsActivity;
import com.dk.mp.apps.yzgzap.entity.WeekScheduleEntity;
import com.dk.mp.core.util.StringUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class WeekScheduleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<WeekScheduleEntity> listItems;
    private Context context;
    private Gson gson = new Gson();
    /**
     * Output format for the header: the parsed yyyy-MM-dd value is printed again with the full
     * weekday name in the default locale appended after a space.
     */
    private SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd EEEE");
    /**
     * Input format that rq strings must match for sdf.parse to succeed.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public WeekScheduleAdapter(Context context, List<WeekScheduleEntity> listItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this. listItems = listItems;

    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller's later edits show up once
        // notifyDataSetChanged is called.
        return listItems.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView listItemView = null;
        // Views are inflated and looked up only when no recycled view is offered; a recycled view
        // brings its holder back through getTag.
        if (convertView == null) {
            listItemView = new ItemView();
            convertView = inflater.inflate(R.layout.app_yzgzap_item,
                    null);
            listItemView.rq = (TextView) convertView
                    .findViewById(R.id.weekanddate);
            listItemView.cybm = (TextView) convertView.findViewById(R.id.cybm);
            listItemView.zrr = (TextView) convertView.findViewById(R.id.zrr);
            listItemView.sj = (TextView) convertView.findViewById(R.id.sj);
            listItemView.rq = (TextView) convertView.findViewById(R.id.weekanddate);
            listItemView.layout = (LinearLayout) convertView.findViewById(R.id.seeDetails);
            listItemView.weekanddatelayout = (LinearLayout) convertView.findViewById(R.id.weekanddatelayout);
            listItemView.margintop = convertView.findViewById(R.id.margintop);
            listItemView.line = convertView.findViewById(R.id.line);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ItemView) convertView.getTag();
        }
        // The empty case clears the text explicitly because a recycled row would otherwise keep
        // the previous entry's date. If parsing fails, only the stack trace is printed and the
        // text is left as it was.
        if (StringUtils.isNotEmpty(listItems.get(position).getRq())){
            try {
                Date date = sdf.parse(listItems.get(position).getRq());
                listItemView.rq.setText(myFmt.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            listItemView.rq.setText("");
        }
        listItemView.cybm.setText(listItems.get(position).getCybm());
        listItemView.zrr.setText(listItems.get(position).getZrr());
        listItemView.sj.setText(listItems.get(position).getSj());
        // The listener is replaced on every bind, so the captured final position always matches
        // the entry this view currently shows.
        listItemView.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeekScheduleDetailsActivity.class);
                // The whole entity travels as a JSON string under the "obj" extra, and the details
                // screen has to read it back from that key.
                intent.putExtra("obj",gson.toJson(listItems.get(position)));
                context.startActivity(intent);
            }
        });
        // Both branches set all three views because a recycled row may still be in the opposite
        // state from its last use.
        if(listItems.get(position).isMargintop()){
            listItemView.weekanddatelayout.setVisibility(View.VISIBLE);
            listItemView.margintop.setVisibility(View.VISIBLE);
            listItemView.line.setVisibility(View.VISIBLE);
        }else{
            listItemView.weekanddatelayout.setVisibility(View.GONE);
            listItemView.margintop.setVisibility(View.GONE);
            listItemView.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    public final class ItemView {
        public TextView rq;
        public TextView cybm;
        public TextView zrr;
        public TextView sj;
        public LinearLayout layout;
        public LinearLayout weekanddatelayout;
        public View margintop;
        public View line;
    }

}
