/*
 * Shows one class's timetable for a chosen term. On start it reads the class id from the launching
 * intent and fetches the term list. A successful term response titles the screen with the first
 * term and loads that term's courses. Tapping the term bar opens a single-choice dialog, and
 * picking a term loads its courses. The outer adapter shows one row per day, and each row holds a
 * nested ListView whose details adapter lists that day's courses. The fields years, adapter and
 * classId are shared by the request callbacks and the click listeners.
 */
package com.dk.mp.apps.kbcx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.kbcx.http.HttpUtil;
import com.dk.mp.apps.kbcx.model.Kbxx;
import com.dk.mp.apps.kbcx.model.Xq;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.widget.SingleChoiceDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课表详情的列表
 */
public class KbxxActivity extends MyActivity {
    private Context context;
    private SingleChoiceDialog mSelectYearDialog;

    private ListView vListView;//列表
    private KbxxAdapter adapter;

    /**
     * Set by each successful term response and read by the term bar and the dialog; stays null
     * until the first term request succeeds.
     */
    private List<Xq> years;

    /**
     * Read once from the "classId" extra and sent with every course request; it is null if the
     * launching intent has no such extra.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kbxx);
        context = this;
        // Must run before getYearListRequest, because the request callbacks use vListView and
        // classId.
        initView();
        setListener();
        // A successful response here chains into getKbxxListRequest for the first term, so no
        // separate course load is started from onCreate.
        getYearListRequest();
        setTitle("课程表");
    }

    /**
     * 初始化组件
     */
    private void initView() {
        classId = getIntent().getStringExtra("classId");
        vListView = (ListView) findViewById(R.id.listView);
    }

    private void setListener() {
        //点击错误页面
        findViewById(R.id.zwsj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error page restarts the whole chain from the term list.
                getYearListRequest();
            }
        });
        //学期选择
        findViewById(R.id.week_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With terms loaded the dialog opens; otherwise the tap retries the term request,
                // which on success loads the first term instead of opening a dialog.
                if (years != null && years.size() > 0) {
                    showSelectYearDialog();
                } else {
                    getYearListRequest();
                }
            }
        });
    }

    //选择年份
    protected void showSelectYearDialog() {
        // Any dialog still showing is closed so taps never stack dialogs; a fresh one is built
        // each time from the current years.
        if (mSelectYearDialog != null) {
            mSelectYearDialog.dismiss();
        }
        mSelectYearDialog = new SingleChoiceDialog(context, R.style.MyDialogStyleBottom);

        // Titles are added in the same order as years, so the confirmed position indexes years
        // directly: picking the second title (pos 1) loads years.get(1).getXqid().
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < years.size(); i++) {
            titles.add(years.get(i).getXqmc());
        }

        mSelectYearDialog.setListToView(titles);
        mSelectYearDialog.setOnConfirmListener(new SingleChoiceDialog.OnConfirmListener() {
            @Override
            public void setOnConfirmListener(int pos) {
                String title = years.get(pos).getXqmc();
                setTitle(title);
                getKbxxListRequest(years.get(pos).getXqid());
            }
        });
        mSelectYearDialog.show();
    }

    /**
     * 加载学期列表
     */
    private void getYearListRequest() {
        // Without a network no request is sent, and the no-network page replaces the screen only
        // while no courses are listed.
        if (DeviceUtil.checkNet2(context)) {
            showProgressDialog();
            Map<String, String> map = new ArrayMap<>();
            HttpClientUtil.post("apps/kcb/years", map, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    hideProgressDialog();
                    years = HttpUtil.getYearList(responseInfo);

                    // An empty term list leaves the title unchanged and loads no courses; the
                    // progress dialog is already hidden above.
                    if (years.size() > 0) {

                        String title = years.get(0).getXqmc();
                        setTitle(title);

                        getKbxxListRequest(years.get(0).getXqid());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    hideProgressDialog();
                    // A failure keeps any timetable already on screen and shows the no-network
                    // page only when nothing is listed.
                    if (adapter == null || adapter.getCount() == 0) {
                        setNoWorkNet();
                    }
                }
            });
        } else {
            if (adapter == null || adapter.getCount() == 0) {
                setNoWorkNet();
            }
        }
    }

    /**
     * 加载课表
     */
    private void getKbxxListRequest(String year) {
        if (DeviceUtil.checkNet2(context)) {
            showProgressDialog();
            Map<String, String> map = new ArrayMap<>();
            // The term id is sent under the key "year" together with the class id.
            map.put("classId", classId);
            map.put("year", year);

            HttpClientUtil.post("apps/kcb/courseByBj", map, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    hideProgressDialog();
                    List<Kbxx> list = HttpUtil.getKbxxList(responseInfo);
                    // The first success creates and attaches the adapter; later responses, for
                    // example after picking another term, swap the list inside the same adapter.
                    if (adapter == null) {
                        adapter = new KbxxAdapter(list);
                        vListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(list);
                    }
                    // An empty result still replaces the adapter's data, so the old term's rows
                    // are cleared before the no-data page is shown.
                    if (list.size() == 0) {
                        setNoDate(null);
                    } else {
                        hideError();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    hideProgressDialog();
                    if (adapter == null || adapter.getCount() == 0) {
                        setNoWorkNet();
                    }
                }
            });
        } else {
            if (adapter == null || adapter.getCount() == 0) {
                setNoWorkNet();
            }
        }
    }
    //================================== 适配器 ==================================//

    /**
     * 单周课程的adapter
     */
    private class KbxxAdapter extends BaseAdapter {
        /**
         * Days of the selected term; may be null, which getCount treats as zero rows.
         */
        private List<Kbxx> list;

        public KbxxAdapter(List<Kbxx> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
            ViewHolder holder;
            // Position is always below getCount, so the list is non-null here.
            Kbxx kbxx = list.get(position);

            // Recycled rows reuse the holder stored in the view's tag instead of looking the views
            // up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kbxx, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The spacer above each day is hidden only for the first row, so the list does not
            // start with a gap.
            holder.vViewTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // getWeek must hold a decimal integer string, otherwise Integer.parseInt throws
            // NumberFormatException; the number is turned into display text by
            // TimeUtils.getWeekDayInt2Str2.
            holder.vWeek.setText(TimeUtils.getWeekDayInt2Str2(Integer.parseInt(kbxx.getWeek())));
            // A new details adapter is set on every bind because a recycled row may have shown a
            // different day's courses.
            holder.vDetailsListView.setAdapter(new KbxxDetailsAdapter(kbxx.getList()));

            return convertView;
        }

        /**
         * Replaces the whole list rather than appending, then redraws.
         */
        public void notifyDataSetChanged(List<Kbxx> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class ViewHolder {
            private View vViewTop;
            private TextView vWeek;//周几
            private ListView vDetailsListView;//当天课程列表

            public ViewHolder(View view) {
                vViewTop = view.findViewById(R.id.view_top);
                vWeek = (TextView) view.findViewById(R.id.tv_week);
                vDetailsListView = (ListView) view.findViewById(R.id.lv_details);

            }
        }
    }

    /**
     * 某一天课程的adapter
     */
    private class KbxxDetailsAdapter extends BaseAdapter {
        /**
         * One day's courses; may be null, which getCount treats as zero rows.
         */
        private List<Kbxx.KbxxDetails> list;

        public KbxxDetailsAdapter(List<Kbxx.KbxxDetails> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
            ViewHolder holder;
            Kbxx.KbxxDetails details = list.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kbxx_details, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The four texts are reset on every bind so recycled rows never keep another course's
            // values.
            holder.vSubject.setText(details.getSubject());
            holder.vSchoolRoom.setText(details.getSchoolRoom());
            holder.vWeeks.setText(details.getWeeks());
            holder.vClasses.setText(details.getClasses());

            return convertView;
        }

        class ViewHolder {
            private TextView vSubject;
            private TextView vSchoolRoom;
            private TextView vWeeks;
            private TextView vClasses;

            public ViewHolder(View view) {
                vSubject = (TextView) view.findViewById(R.id.tv_subject);
                vSchoolRoom = (TextView) view.findViewById(R.id.tv_school_room);
                vWeeks = (TextView) view.findViewById(R.id.tv_weeks);
                vClasses = (TextView) view.findViewById(R.id.tv_classes);
            }
        }
    }
}
