/*
 * Shows a paged list of records fetched by POSTing a pageNo to "apps/sswzdj/list" and appending
 * each parsed page to a list that the adapter shares. Pull-to-refresh, which also runs once on
 * creation, clears the list and asks for page 1 through getData. Load-more bumps curPage and asks
 * for the next page through getDataLoadMore. Both compare curPage with the server's total page
 * count to decide whether the footer stays visible. The floating button opens the search screen.
 */
package com.dk.mp.apps.xg.ui.sswz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.SswzRecordListAdapter;
import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.entity.Sswz;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SswzRecordListActivity extends MyActivity implements XListView.IXListViewListener {
    /**
     * The adapter is built over this same list instance, and the code only clears it or adds to it
     * before notifying. Assigning a new list here would leave the adapter showing the old one.
     */
    List<Sswz> mData = new ArrayList<>();
    private Context mContext;
    XListView mRecyclerView;
    LinearLayout mFab;
    LinearLayout mRootView;
    SswzRecordListAdapter mainAdapter;
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.app_sswz_record_list);
        mContext = this;
        initView();
        // This runs after initView because onRefresh uses mainAdapter and mRecyclerView, which are
        // still null before initView.
        onRefresh();
    }

    protected void initView() {
        setTitle("宿舍违纪登记");
        mFab = (LinearLayout) findViewById(R.id.fab);
        mRecyclerView = (XListView) findViewById(R.id.recyclerView);

        // Load-more starts enabled. After each page, the footer is shown or hidden depending on
        // whether pages remain.
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setXListViewListener(this);

        mainAdapter = new SswzRecordListAdapter(mContext, mData);

        mRecyclerView.setAdapter(mainAdapter);

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch(v);
            }
        });
    }

    /**
     * getData loads the first page. It adds the parsed records to mData instead of replacing them,
     * so it relies on onRefresh having cleared the list. If no code, an empty page, a non-200 code
     * or a network failure comes back, the full-screen error or no-data state is used.
     */
    public void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(curPage));
        HttpClientUtil.post("apps/sswzdj/list", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                JSONObject json = HttpClientUtil.getJSONObject(responseInfo);

                try {
                    if (json != null) {
                        // getInt throws when "code" is absent, so a response without it reaches
                        // the catch block and shows the error state.
                        if (json.getInt("code") == 200) {
                            // When "data" is absent, optJSONObject returns null and toString
                            // throws, which also ends in the catch block.
                            String result = json.optJSONObject("data").toString();
                            PageMsg<Sswz> pagemsg = new Gson().fromJson(result ,new TypeToken<PageMsg<Sswz>>(){}.getType());
                            List<Sswz> records = pagemsg.getList();
                            if (records.size() > 0) {
                                mData.addAll(records);
                                mainAdapter.notifyDataSetChanged();

                                hideError();
                                // With totalPages 3 and curPage 1, 1 < 3, so the footer is shown.
                                // With totalPages 1, the footer is hidden.
                                countPage = pagemsg.getTotalPages();
                                if (curPage >= countPage) {
                                    mRecyclerView.hideFooter();
                                } else {
                                    mRecyclerView.showFooter();
                                }
                                mRecyclerView.stopRefresh();
                            } else {
                                setNoDate(null);
                            }
                        } else {
                            setErrorDate(null);
                        }
                    } else {
                        setErrorDate(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorDate(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }
    public void toSearch(View v){
        Intent intent = new Intent(this, SswzSearchActivity.class);
        startActivity(intent);
    }

    /**
     * countPage starts at 1 and is updated only when a non-empty page arrives. curPage is the page
     * number sent in each request.
     */
    private long countPage = 1;
    private int curPage = 1;
    @Override
    public void onRefresh() {
        //刷新列表，从第一页开始
        if (DeviceUtil.checkNet2(mContext)) {
            // The list is cleared and redrawn before the request, so only page 1's records remain
            // when it returns.
            mData.clear();
            mainAdapter.notifyDataSetChanged();
            curPage = 1;
            getData();
        } else {
            // When there is no network, the list is hidden behind the no-network state and the
            // pull indicator is stopped.
            setNoWorkNet();
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        //加载下一页
        if (DeviceUtil.checkNet2(mContext)) {
            // curPage is raised before the request is made. With curPage at 2, the request asks
            // for page 3, and every failure path in getDataLoadMore lowers it back to 2.
            curPage++;
            getDataLoadMore();
        } else {
            // Offline load-more leaves curPage unchanged and only stops the loading indicator.
            mRecyclerView.stopLoadMore();
        }
    }

    /**
     * This has an empty body, so calls to it do nothing.
     */
    @Override
    public void stopLoad() {
    }

    /**
     * This has an empty body, so calls to it do nothing.
     */
    @Override
    public void getList() {
    }
    /**
     * getDataLoadMore follows the same parsing path as getData. Here a missing "code" reads as 0
     * through optInt and takes the server-error branch, not the exception path.
     */
    private void getDataLoadMore() {
        //加载下一页数据
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(curPage));
        HttpClientUtil.post("apps/sswzdj/list", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                JSONObject json = HttpClientUtil.getJSONObject(responseInfo);

                try {
                    if (json != null) {
                        if (json.optInt("code") == 200) {
                            String result = json.optJSONObject("data").toString();
                            PageMsg<Sswz> pagemsg = new Gson().fromJson(result ,new TypeToken<PageMsg<Sswz>>(){}.getType());
                            List<Sswz> records = pagemsg.getList();
                            if (records.size() > 0) {
                                mData.addAll(records);
                                mainAdapter.notifyDataSetChanged();
                                countPage = pagemsg.getTotalPages();
                                if (curPage >= countPage) {
                                    mRecyclerView.hideFooter();
                                } else {
                                    mRecyclerView.showFooter();
                                }
                                mRecyclerView.stopLoadMore();
                            } else {
                                // An empty page is treated as the end of the list. The footer is
                                // hidden, and curPage keeps the number that was just requested.
                                mRecyclerView.hideFooter();
                                mRecyclerView.stopLoadMore();
                                showMessage(R.string.nodata);
                            }
                        } else {
                            // Load-more failures show a short message instead of the error view,
                            // so the existing list is kept on screen; the failed page is asked for
                            // again by the next load-more.
                            curPage--;
                            mRecyclerView.stopLoadMore();
                            showMessage(R.string.server_error);
                        }
                    } else {
                        // A response that could not be read as JSON rolls curPage back, the same
                        // as a non-200 code.
                        curPage--;
                        mRecyclerView.stopLoadMore();
                        showMessage(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, such as a missing "data" object, also roll curPage back.
                    curPage--;
                    mRecyclerView.stopLoadMore();
                    showMessage(R.string.server_error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                // A transport failure undoes the increment too, so curPage again matches the last
                // page actually loaded.
                curPage--;
                mRecyclerView.stopLoadMore();
                showMessage(R.string.server_error);
            }
        });
    }

}
