/*
 * Shows dormitory hygiene inspection scores fetched from the server, one list row per room with
 * its score and, in the daily mode, a tappable deduction reason. setType must run first: it sets
 * the header titles and stores the mode that the adapter reads when binding rows. setData then
 * keeps the caller's week list and posts the filter map to the statistics endpoint. Each
 * successful response replaces the adapter. The first response with a non-empty week list also
 * works out the current week's index, marks that week's label and posts a RefreshWeekTj event with
 * the index.
 */
package com.dk.mp.apps.xg.ui.sswstj;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Common;
import com.dk.mp.apps.xg.entity.SswstjDetails;
import com.dk.mp.apps.xg.event.RefreshWeekTj;
import com.dk.mp.apps.xg.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.NumFormatUtils;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.widget.ConfirmCancelDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 宿舍卫生检查统计显示
 */
public class WsjcTjDetailActivity extends MyActivity {

    /**
     * Mode keys compared in setType and in the adapter; any other value leaves the header titles
     * as inflated.
     */
    public static final String DAY = "day";
    public static final String WEEK = "week";
    public static final String MONTH = "month";

    private Context mContext;
    private ListView vListView;

    private View vHeaderView;
    private TextView vFsTitle;
    private TextView vYyTitle;

    private TjDetailAdapter adapter;
    private ConfirmCancelDialog vDialog;

    private String type;
    private List<Common> weekModelList;
    /**
     * 所在周，对应weekModelList中的下标
     */
    private int currentWeek = -1;
    /**
     * Stays true until a response with a non-empty week list has been handled, so the current week
     * is found and the event posted at most once per activity instance.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_wsjctj_fragment_detail);
        mContext = this;
        initView();
        setListener();
    }

    protected void initView() {
        vListView = (ListView) findViewById(R.id.listview);

        // Passing the list as parent with attachToRoot false gives the header proper layout
        // params, and addHeaderView then shows it above the adapter rows.
        vHeaderView = getLayoutInflater().inflate(R.layout.header_wstj, vListView, false);
        vListView.addHeaderView(vHeaderView);

        vFsTitle = (TextView) vHeaderView.findViewById(R.id.fs_title);
        vYyTitle = (TextView) vHeaderView.findViewById(R.id.yy_title);

    }

    private void setListener() {

    }

    /**
     * Touches header views, so it only works after onCreate has run initView; a null type makes
     * the String switch throw NullPointerException.
     */
    public void setType(String type) {
        this.type = type;
        switch (type) {
            case DAY:
                vFsTitle.setText("宿舍总分");
                vYyTitle.setVisibility(View.VISIBLE);
                break;
            case WEEK:
                vFsTitle.setText("宿舍平均分");
                vYyTitle.setVisibility(View.GONE);
                break;
            case MONTH:
                vFsTitle.setText("宿舍平均分");
                vYyTitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The week list is kept by reference, so the "(本周)" label added later changes the caller's own
     * objects.
     */
    public void setData(Map<String, String> map, List<Common> weekModelList) {
        this.weekModelList = weekModelList;
        getTjDetailsRequest(map);
    }


    private void getTjDetailsRequest(Map<String, String> map) {
        // Without a network connection no request is sent and only the no-network state is shown.
        if (DeviceUtil.checkNet2(mContext)) {
            showProgressDialog();
            HttpClientUtil.post("apps/sswsdftj/tj", map, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    hideProgressDialog();
                    SswstjDetails details = HttpUtil.getTjDetails(responseInfo);
                    List<SswstjDetails.Detail> list = details.getDetails();
                    if (list != null && list.size() > 0) {
                        hideError();
                        adapter = new TjDetailAdapter(list);
                        vListView.setAdapter(adapter);
                    } else {
                        setNoDate(null);
                    }
                  // Runs even when the detail list is empty, so the week index can still be set
                  // from a response with no rooms.
                  if (flag){
                      List<String> weekStrings = details.getWeekList();
                      if (weekStrings != null && weekStrings.size() > 0) {
                          setCurrentWeek(weekStrings);
                          EventBus.getDefault().post(new RefreshWeekTj(currentWeek));
                          flag = false;
                      }
                  }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    hideProgressDialog();
                    setErrorDate(null);
                }
            });
        } else {
            setNoWorkNet();
        }
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    /**
     * Dates with dashes removed become yyyymmdd integers, so integer order matches date order.
     * With week starts in ascending order, the loop ends on the last start not after today. For
     * example, with starts 100, 107 and 114 and today 110, the loop breaks at i=2 and steps back
     * to 1. If today is 114, it stops at 2. If today is before the first start, or the list is
     * empty, index is -1.
     */
    private void setCurrentWeek(List<String> weekStrings) {
        int index = -1;
        String today = TimeUtils.getToday().replaceAll("-", "");
        int x = NumFormatUtils.stringToInt(today);
        for (int i = 0; i < weekStrings.size(); i++) {
            index = i;
            int y = NumFormatUtils.stringToInt(weekStrings.get(i).replaceAll("-", ""));
            if (x < y) {
                index--;
                break;
            } else if (x == y) {
                break;
            }
        }
        // The server's week list and the caller's week models may differ in length, so the index
        // is used only when it fits both. Otherwise currentWeek keeps its previous value.
        if (index >= 0 && index < weekModelList.size()) {
            currentWeek = index;
            String name = weekModelList.get(index).getName();
            // Skips names that already contain the marker, so it is not appended twice.
            if (!name.contains("本周")) {
                weekModelList.get(index).setName(name + "(本周)");
            }
        }
    }

    private class TjDetailAdapter extends BaseAdapter {

        private List<SswstjDetails.Detail> list;

        public TjDetailAdapter(List<SswstjDetails.Detail> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list instead of throwing.
            return list == null ? 0 : list.size();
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
            final SswstjDetails.Detail detail = list.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_wstj, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is set on every bind because recycled rows may come from a bind done in
            // another mode.
            holder.vYy.setVisibility(TextUtils.equals(DAY, type) ? View.VISIBLE : View.GONE);
            holder.vFjh.setText(detail.getFjh());
            holder.vFs.setText(detail.getPjf());
            holder.vYy.setText(detail.getKfyx());
            // The listener is replaced on each bind so a recycled row opens the reason of the
            // detail it now shows.
            holder.vYy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are removed only to test for a blank reason; the dialog shows the
                    // text unchanged.
                    String temp = detail.getKfyx().replaceAll(" ", "");
                    if (!TextUtils.isEmpty(temp)) {
                        // Dismisses any open dialog before a new one replaces the shared field, so
                        // only one stays on screen.
                        if (null != vDialog) {
                            vDialog.dismiss();
                        }
                        vDialog = new ConfirmCancelDialog(mContext, new ConfirmCancelDialog.IOnCancelConfirmListener() {

                            @Override
                            public void setOnSingleListener() {
                                if (null != vDialog) {
                                    vDialog.dismiss();
                                }
                            }

                            @Override
                            public void setOnConfirmListener() {
                            }

                            @Override
                            public void setOnCancelListener() {
                            }
                        }, R.style.MyDialog);
                        // Single-button mode, in which only setOnSingleListener does anything: it
                        // dismisses the dialog.
                        vDialog.setSingleChoose(true);
                        vDialog.setTipsText("扣分原因");
                        vDialog.setMessageText(detail.getKfyx());
                        vDialog.show();
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the row's looked-up views on the row's tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            private TextView vFjh;
            private TextView vFs;
            private TextView vYy;

            ViewHolder(View view) {
                vFjh = (TextView) view.findViewById(R.id.fjh);
                vFs = (TextView) view.findViewById(R.id.fs);
                vYy = (TextView) view.findViewById(R.id.yy);
            }
        }
    }

}
