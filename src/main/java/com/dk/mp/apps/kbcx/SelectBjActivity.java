/*
 * Lists the classes returned by the server and opens the timetable of the tapped class. onCreate
 * shows a progress dialog and starts the first load. A swipe refresh repeats the same request,
 * replacing the adapter's list in place. Each row's click starts KbxxActivity with the row's class
 * code under the "classId" extra, which that screen uses for its course requests.
 */
package com.dk.mp.apps.kbcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.kbcx.http.HttpUtil;
import com.dk.mp.apps.kbcx.model.Bj;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择班级
 */
public class SelectBjActivity extends MyActivity {
    private Context mContext;

    private SwipeRefreshLayout vSwipe;
    private ListView vListView;

    private SelectBjAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bj);
        mContext = this;

        // The screen title comes from the launching intent's "title" extra.
        setTitle(getIntent().getStringExtra("title"));

        initView();
        setListener();
        // The progress dialog is shown only for this first load; later refreshes rely on the swipe
        // spinner, and both are stopped in every outcome.
        showProgressDialog();
        getBjList();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        vSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        vListView = (ListView) findViewById(R.id.listView);
    }

    private void setListener() {
        vSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBjList();
            }
        });
    }

    /**
     * 获取班级列表
     */
    private void getBjList() {
        if (DeviceUtil.checkNet2(mContext)) {
            Map<String, String> map = new HashMap<>();
            // The request carries no parameters.
            HttpClientUtil.post("apps/bjkcb/fdyList", map, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    vSwipe.setRefreshing(false);
                    hideProgressDialog();
                    List<Bj> list = HttpUtil.getBjList(responseInfo);
                    // The first success creates and attaches the adapter; each refresh swaps the
                    // list inside the same adapter.
                    if (adapter == null) {
                        adapter = new SelectBjAdapter(list);
                        vListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(list);
                    }

                    // An empty result has already cleared the rows above, so only the no-data page
                    // remains visible.
                    if (list.size() > 0) {
                        hideError();
                    } else {
                        setNoDate(null);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    vSwipe.setRefreshing(false);
                    hideProgressDialog();
                    // A failure keeps the rows already shown and shows the error page only when
                    // the list is empty; the failure message is always shown.
                    if (adapter == null || adapter.getCount() == 0) {
                        setErrorDate(null);
                    }
                    showMessage(getString(R.string.data_fail));
                }
            });
        } else {
            // With no network, the progress dialog from the first load and the swipe spinner are
            // stopped here, since no callback will do it.
            vSwipe.setRefreshing(false);
            hideProgressDialog();
            if (adapter == null || adapter.getCount() == 0) {
                setNoWorkNet();
            }
        }
    }

    //================================== 数据适配器 ==================================//

    private class SelectBjAdapter extends BaseAdapter {
        private List<Bj> list;

        public SelectBjAdapter(List<Bj> list) {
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
            // Declared final so the click listener below can capture this row's class.
            final Bj bj = list.get(position);

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_bj, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.vBjName.setText(bj.getBjmc());

            // The listener is set again on every bind, replacing the one from the row's previous
            // use, so a recycled row opens the class it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, KbxxActivity.class);
                    intent.putExtra("classId", bj.getBjdm());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Replaces the whole list, then redraws it.
         */
        public void notifyDataSetChanged(List<Bj> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class ViewHolder {
            private TextView vBjName;//班级名字

            ViewHolder(View view) {
                vBjName = (TextView) view.findViewById(R.id.tv_bj_name);
            }
        }
    }
}
