/*
 * Shows the current user's dormitory discipline records as a paged list that loads more rows as
 * the user scrolls. onCreate builds the list view and then calls onRefresh, which resets curPage
 * to 1 and calls getData. onLoadMore advances curPage and calls getData again. getData posts the
 * page number, parses the JSON reply into Sswz items, replaces mData on the first page or appends
 * to it on later pages, then gives the list to the adapter and sets the footer and error views.
 * curPage and countPage are the paging state shared by the listener callbacks and the HTTP
 * callback.
 */
package com.dk.mp.apps.xg.ui.xsssgl;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.SswzRecordListAdapter;
import com.dk.mp.apps.xg.entity.Sswz;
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
 * 违纪处分界面
 *
 */
public class XsssglSswjListActivity extends MyActivity implements XListView.IXListViewListener {

    /**
     * Bound in initView; after each reply its footer is shown or hidden to reflect whether more
     * pages remain.
     */
    XListView mRecyclerView;
    LinearLayout mRootView;
    SswzRecordListAdapter mainAdapter;
    /**
     * Rows given to the adapter; page 1 replaces this with a new list and later pages append to
     * it, so the adapter is handed the list again after every load.
     */
    List<Sswz> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Total page count taken from the last reply's data.totalPages.
     */
    private long countPage = 1;
    /**
     * 1-based page number requested next; onRefresh and onLoadMore set it before getData reads it.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_xsssgl_list);

        mContext = this;

        initView();
        // initView must run first, because getData's callback uses mRecyclerView and mainAdapter.
        onRefresh();
    }


    protected void initView() {
        mRecyclerView = (XListView) findViewById(R.id.recyclerView);
        // Load-more is enabled but the footer starts hidden; getData shows it only when another
        // page exists.
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.hideFooter();
        mRecyclerView.hideHeader();
        mRecyclerView.setXListViewListener(this);
        mainAdapter = new SswzRecordListAdapter(mContext, mData);
        mRecyclerView.setAdapter(mainAdapter);
    }

    /**
     * Requests page curPage; the request runs asynchronously, and all view updates happen in the
     * callback.
     */
    public void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(curPage));

        HttpClientUtil.post("apps/sswzdj/myList", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                try {
                    if (result != null) {
                        if (result.getInt("code") == 200) {
                            // Parsed before the list so the footer choice below uses this reply's
                            // total; a missing data or totalPages key throws and falls into the
                            // catch.
                            countPage = result.getJSONObject("data").getInt("totalPages");
                            List<Sswz> records = new ArrayList<>();
                            JSONArray list = result.getJSONObject("data").getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.getJSONObject(i);
                                Sswz record = new Sswz();
                                // Each item must carry id, rq and wjlb; getString throws on a
                                // missing key, which abandons the whole page and shows the error
                                // state. rq goes into the class-name field, wjlb into the name
                                // field, and the message is always empty.
                                record.setId(item.getString("id"));
                                record.setClassName(item.getString("rq"));
                                record.setName(item.getString("wjlb"));
                                record.setMsg("");
                                records.add(record);
                            }
                            // Page 1 replaces the list so a refresh drops old rows; later pages
                            // append, e.g. pages 1 and 2 of 20 rows each give 40 rows.
                            if (curPage == 1) {
                                mData = records;
                            } else {
                                mData.addAll(records);
                            }
                            mainAdapter.setmData(mData);
                            mainAdapter.notifyDataSetChanged();
                            hideError();

                            // With totalPages 3, page 2 shows the footer and page 3 hides it.
                            if (curPage >= countPage) {
                                mRecyclerView.hideFooter();
                            } else {
                                mRecyclerView.showFooter();
                            }
                            mRecyclerView.stopRefresh();
                            mRecyclerView.stopLoadMore();

                            // Runs after the totalPages check and overrides it: a page of 15 rows
                            // hides the footer even if totalPages says more pages remain.
                            if (records.size() < 20) {
                                mRecyclerView.hideFooter();
                            }
                            // An empty page shows the no-data message, whatever its page number.
                            if (records.size() == 0) {
                                setNoDate("暂无数据");
                                mRecyclerView.hideFooter();
                            }
                        } else {
                            // A code other than 200 leaves mData untouched; the footer is hidden
                            // only when the failed request was for page 1, so a later page keeps
                            // the footer, and the next load-more asks for that page again.
                            setErrorDate(null);
                            if (curPage == 1) {
                                mRecyclerView.hideFooter();
                            } else {
                                curPage--;
                                mRecyclerView.stopLoadMore();
                            }
                        }
                    } else {
                        setErrorDate(null);
                        if (curPage == 1) {
                            mRecyclerView.hideFooter();
                        } else {
                            curPage--;
                            mRecyclerView.stopLoadMore();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorDate(null);
                    if (curPage == 1) {
                        mRecyclerView.hideFooter();
                    } else {
                        curPage--;
                        mRecyclerView.stopLoadMore();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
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
        // Incremented before the request, so getData asks for the next page; the next onRefresh
        // resets it to 1.
        curPage++;
        getData();
    }

    @Override
    public void stopLoad() {

    }
}
