/*
 * Lets the user search students by a typed key and page through the results. The keyboard's search
 * action resets pageNo, empties mData and calls getList. Pull-to-refresh and load-more in the
 * anonymous XListView listener also set pageNo and call getList. getList checks the network, then
 * getListT posts the field's current text with pageNo, parses the reply through
 * HttpUtil.getXsxxList, and replaces or extends mData before handing it to the adapter. The text
 * watcher and the clear button only manage the clear icon and the field's content.
 */
package com.dk.mp.apps.xg.ui.xsxxcx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.XsxxAdapter;
import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.entity.Xsxx;
import com.dk.mp.apps.xg.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生信息查询页面
 */
public class XsxxcxActivity extends MyActivity implements View.OnClickListener {
    List<Xsxx> mData = new ArrayList<>();
    private Context mContext;
    private EditText name;// 学号or姓名
    private ImageView nameclear;//清空学号姓名
    private XListView vListView;
    private XsxxAdapter mAdapter;
    /**
     * Holds the last parsed reply; only its list and totalPages are read.
     */
    private PageMsg<Xsxx> pageMsg;
    /**
     * 1-based page for the next request, shared by the search action and the list listener
     * callbacks.
     */
    private int pageNo = 1;
    /**
     * Set from each successful reply.
     */
    private int totalPages = 1;
    private String stuname = "";
    /**
     * After every edit, shows the clear icon when the field has text and hides it when the field
     * is empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(name.getText().toString())) {
                nameclear.setVisibility(View.VISIBLE);
            } else {
                nameclear.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_xsxxcx);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        setTitle("学生信息查询");
        findView();
        setListener();
    }

    private void findView() {
        nameclear = (ImageView) findViewById(R.id.nameclear);
        nameclear.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        name.addTextChangedListener(mTextWatcher);
        vListView = (XListView) findViewById(R.id.listview);
        mAdapter = new XsxxAdapter(mContext, mData);
        vListView.setAdapter(mAdapter);
        vListView.setPullLoadEnable(true);
        vListView.hideHeader();
        // The footer starts hidden and is shown only after a reply reports more pages.
        vListView.hideFooter();
        //输入完毕点搜索按钮刷新
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action triggers a query, and returning true consumes it; other
                // actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = v.getText().toString();
                    // An empty field shows a prompt instead of sending a query.
                    if (TextUtils.isEmpty(name)) {
                        showMessage("请输入学生姓名/学号");
                    } else {
                        // A new search restarts at page 1 and drops the old rows and the footer
                        // before the request.
                        pageNo = 1;
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        stuname = name;
                        vListView.hideFooter();
                        getList();
                        hideSoftInput(v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setListener() {
        vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // These callbacks drive the activity's own pageNo and getList; stopLoad ends the progress
        // dialog and both the refresh and load-more indicators.
        vListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so getListT's reply is appended to mData.
                pageNo++;
                getList();
            }

            @Override
            public void getList() {
                XsxxcxActivity.this.getList();
            }


            @Override
            public void stopLoad() {
                hideProgressDialog();
                vListView.stopRefresh();
                vListView.stopLoadMore();
            }
        });
    }

    public void getList() {
        // Without a network the no-network view is shown and nothing is requested, but pageNo
        // keeps any increment already made by onLoadMore.
        if (DeviceUtil.checkNet2(mContext)) {
            getListT();
        } else {
            setNoWorkNet();
        }
    }

    @Override
    public void onClick(View v) {
        // Clears the field and stuname and hides the icon; the list is not reloaded.
        if (v.getId() == R.id.nameclear) {
            name.setText("");
            stuname = "";
            nameclear.setVisibility(View.GONE);
        }
    }


    public void getListT() {
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        // The key is the one of the last search, so load-more asks for the same rows even after
        // the field was edited.
        map.put("key", stuname);
        map.put("pageNo", pageNo + "");
        HttpClientUtil.post("apps/xsjbxx/listXsxxs", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                pageMsg = HttpUtil.getXsxxList(responseInfo);
                List<Xsxx> temp = pageMsg.getList();
                totalPages = pageMsg.getTotalPages();
                // Page 1 replaces the list and later pages append, e.g. two pages of 20 rows give
                // 40 rows.
                if (pageNo == 1) {
                    mData = temp;
                } else {
                    mData.addAll(temp);
                }
                mAdapter.notify(mData);
                // The no-result message is decided only on page 1; an empty later page just leaves
                // the existing rows in place.
                if (pageNo == 1) {
                    if(temp.size()>0){
                        hideError();
                    }else {
                        setNoDate("搜索无结果");
                    }
                }
                // With totalPages 4, pages 1 to 3 show the footer and page 4 hides it.
                if (pageNo >= totalPages) {
                    vListView.hideFooter();
                } else {
                    vListView.showFooter();
                }
                hideProgressDialog();
                vListView.stopLoadMore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed first page shows the error view; a failed later page keeps the rows and
                // shows a message.
                if (pageNo == 1) {
                    setErrorDate(null);
                } else {
                    // the next load-more asks for the failed page again
                    pageNo--;
                    showMessage(getString(R.string.data_fail));
                }
                hideProgressDialog();
                vListView.stopRefresh();
                vListView.stopLoadMore();
            }
        });

    }

    /**
     * Hides the keyboard for the view's window, but only when the input method manager reports it
     * active.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
