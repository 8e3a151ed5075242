/*
 * Shows the current user's dormitory score records as a paged list. initView sets up the list and
 * then calls onRefresh itself, which resets curPage and calls getData; onLoadMore advances curPage
 * and calls getData again. getData posts the page number, and its callback parses data.totalPages
 * and data.list into DfRecord items. It replaces mData on page 1 or appends to it on later pages,
 * then pushes the list to the adapter. The reply's code field is never checked, so any non-null
 * JSON reply is parsed.
 */
package com.dk.mp.apps.xg.ui.xsssgl;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.WsjcRecordListAdapter;
import com.dk.mp.apps.xg.entity.DfRecord;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宿舍卫生打分记录列表
 */
public class XsssglWsjcListActivity extends MyActivity implements XListView.IXListViewListener {

    XListView mRecyclerView;
    LinearLayout mRootView;
    WsjcRecordListAdapter mainAdapter;
    List<DfRecord> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Set from data.totalPages on every parsed reply, even one whose list is empty.
     */
    private long countPage = 1;
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_xsssgl_list);
        mContext = this;
        // No separate refresh call is needed here, because initView ends by loading page 1.
        initView();
    }


    protected void initView() {
        mRecyclerView = (XListView) findViewById(R.id.recyclerView);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.hideFooter();
        mRecyclerView.hideHeader();
        mRecyclerView.setXListViewListener(this);
        mainAdapter = new WsjcRecordListAdapter(mContext, mData);
        mRecyclerView.setAdapter(mainAdapter);
        // Placed last so the adapter and listener exist before the first request's callback uses
        // them.
        onRefresh();
    }

    public void getData() {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(curPage));

        HttpClientUtil.post("apps/sswzdf/myRecord", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                try {
                    if (result != null) {
                        // A reply without data or totalPages throws here and lands in the catch,
                        // which shows the error state.
                        countPage = result.getJSONObject("data").getInt("totalPages");
                        // The footer is set before the items are parsed, e.g. with totalPages 2 it
                        // is shown on page 1 and hidden on page 2.
                        if (curPage >= countPage) {
                            mRecyclerView.hideFooter();
                        } else {
                            mRecyclerView.showFooter();
                        }
                        List<DfRecord> dfxxes = new ArrayList<>();
                        JSONArray list = result.getJSONObject("data").getJSONArray("list");
                        if (list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.getJSONObject(i);
                                DfRecord record = new DfRecord();
                                record.setId(item.getString("id"));
                                // fs goes to the score field and rq to the date field; a missing
                                // key throws and discards the whole page.
                                record.setFs(item.getString("fs"));
                                record.setRq(item.getString("rq"));
                                dfxxes.add(record);
                            }
                            // Page 1 replaces the list, dropping rows from earlier loads; later
                            // pages append to it.
                            if (curPage == 1) {
                                mData = dfxxes;
                            } else {
                                mData.addAll(dfxxes);
                            }
                            mainAdapter.setmData(mData);
                            mainAdapter.notifyDataSetChanged();
                            hideError();
                            mRecyclerView.stopLoadMore();

                            // A short page, under 20 rows, hides the footer even when totalPages
                            // is larger.
                            if (dfxxes.size() < 20) {
                                mRecyclerView.hideFooter();
                            }
                        } else {
                            // An empty list leaves mData and the adapter unchanged; the footer is
                            // hidden only on page 1, so an empty later page keeps the footer state
                            // set above.
                            setNoDate(null);
                            if (curPage == 1) {
                                mRecyclerView.hideFooter();
                            }
                        }
                    } else {
                        setErrorDate(null);
                        if (curPage == 1) {
                            mRecyclerView.hideFooter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorDate(null);
                    if (curPage == 1) {
                        mRecyclerView.hideFooter();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                // A failed later page is rolled back, so the next load-more asks for it again.
                setErrorDate(null);
                if (curPage > 1) {
                    curPage--;
                    mRecyclerView.stopLoadMore();
                }
            }
        });
    }


    @Override
    public void getList() {

    }

    @Override
    public void onRefresh() {
        curPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so getData fetches the next page.
        curPage++;
        getData();
    }

    @Override
    public void stopLoad() {

    }
}
