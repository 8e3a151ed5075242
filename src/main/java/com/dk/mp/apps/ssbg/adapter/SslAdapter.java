/*
 * Lays out a list of dormitory buildings two per row as selectable cards, keeps a single selected
 * building id, and reports taps to an optional listener. Row position p shows list items 2p and
 * 2p+1, and the second card is hidden when the last row has only one item. Tapping a card stores
 * its id, redraws every row so only the matching card is highlighted, and then calls the listener.
 * The whole list is replaced through notify.
 */
package com.dk.mp.apps.ssbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.ssbg.R;
import com.dk.mp.apps.ssbg.model.DormitoryBuilding;

import java.util.List;

public class SslAdapter extends BaseAdapter {

    /**
     * Backing buildings; may be null, in which case no rows are shown.
     */
    private List<DormitoryBuilding> list;

    private Context mContext;

    private OnItemClickListener listener;

    /**
     * Id of the last tapped building, compared with each card's id to pick the highlighted style;
     * null until the first tap.
     */
    private String checkId;

    public SslAdapter(Context context, List<DormitoryBuilding> list){
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Rows are pairs rounded up: 5 buildings give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row
        // holds one card.
        return list==null?0:(list.size()/2+list.size()%2);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ssl,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Clears any click handler left on a recycled row view, so only the two cards carry tap
        // handlers.
        convertView.setOnClickListener(null);

        final DormitoryBuilding ssl1 = list.get(position*2);
        DormitoryBuilding ssl2 = null;
        // The second slot exists only when index 2p+1 is inside the list; with 5 items, row 2
        // reads index 4 and leaves ssl2 null.
        if((position*2+1)<list.size()){
            ssl2 = list.get(position*2+1);
        }

        holder.vSslName1.setText(ssl1.getName());
        // While checkId is null, a building whose id is also null is drawn as selected, because
        // TextUtils.equals treats two nulls as equal.
        if(TextUtils.equals(checkId,ssl1.getId())){
            holder.vCard1.setBackgroundResource(R.drawable.border_bg_1c9ceb);
            holder.vSslName1.setTextColor(Color.rgb(255,255,255));
            holder.vSslTitle1.setTextColor(Color.rgb(255,255,255));
        }else{
            holder.vCard1.setBackgroundResource(R.drawable.border_1c9ceb);
            holder.vSslName1.setTextColor(Color.rgb(100,100,100));
            holder.vSslTitle1.setTextColor(Color.rgb(100,100,100));
        }
        holder.vCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged, so the redraw of every row,
                // including the previously selected one, uses the new id.
                checkId = ssl1.getId();
                notifyDataSetChanged();
                if (listener!=null){
                    listener.onItemClick(ssl1);
                }
            }
        });
       if(ssl2==null){
           // INVISIBLE keeps the hidden card's space in the row; because row views are recycled,
           // the else branch must switch the card back on.
           if(holder.vCard2.getVisibility()==View.VISIBLE){
               holder.vCard2.setVisibility(View.INVISIBLE);
           }
       }else{
           if(holder.vCard2.getVisibility()==View.INVISIBLE){
               holder.vCard2.setVisibility(View.VISIBLE);
           }
           holder.vSslName2.setText(ssl2.getName());
           if(TextUtils.equals(checkId,ssl2.getId())){
               holder.vCard2.setBackgroundResource(R.drawable.border_bg_1c9ceb);
               holder.vSslName2.setTextColor(Color.rgb(255,255,255));
               holder.vSslTitle2.setTextColor(Color.rgb(255,255,255));
           }else{
               holder.vCard2.setBackgroundResource(R.drawable.border_1c9ceb);
               holder.vSslName2.setTextColor(Color.rgb(100,100,100));
               holder.vSslTitle2.setTextColor(Color.rgb(100,100,100));
           }

           // A final copy is needed for the anonymous listener, since ssl2 is assigned twice and
           // so cannot be captured directly.
           final DormitoryBuilding finalSsl = ssl2;
           holder.vCard2.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   checkId = finalSsl.getId();
                   notifyDataSetChanged();
                   if (listener!=null){
                       listener.onItemClick(finalSsl);
                   }
               }
           });
       }

        return convertView;
    }

    class ViewHolder{
        public ViewHolder(View view){
            vCard1 = view.findViewById(R.id.card1);
            vSslName1 = (TextView) view.findViewById(R.id.ssl_name1);
            vSslTitle1 = (TextView) view.findViewById(R.id.ssl_title1);
            vCard2 = view.findViewById(R.id.card2);
            vSslName2 = (TextView) view.findViewById(R.id.ssl_name2);
            vSslTitle2 = (TextView) view.findViewById(R.id.ssl_title2);
        }
        private View vCard1;
        private TextView vSslName1;
        private TextView vSslTitle1;
        private View vCard2;
        private TextView vSslName2;
        private TextView vSslTitle2;
    }

    /**
     * Keeps the given list object itself and redraws; checkId is not cleared, so a building with
     * the same id stays highlighted in the new list.
     */
    public void notify(List<DormitoryBuilding> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public DormitoryBuilding getSelectSsl() {
        return null;
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    /**
     * Called after a card has become the selection, with the tapped building.
     */
    public interface OnItemClickListener{
        void onItemClick(DormitoryBuilding entity);
    }
}
