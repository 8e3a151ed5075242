/*
 * Lets the user search students by keyword, page through the results in a pull-to-load list and
 * hand a chosen student back to the calling screen. A search starts from the button or from the
 * keyboard's enter or search action, and goes through onRefresh, which restarts at page 1;
 * scrolling to the end calls onLoadMore for the next page. getData posts three values: the
 * category from the intent extra "lmlb", the current input text and the page number. It parses the
 * reply's data object into a page of students and signals mHandler, which refreshes the adapter,
 * the footer and the empty view. mData is the one list shared with the adapter: page 1 replaces
 * its contents and later pages append to it.
 */
package com.dk.mp.apps.xg.ui.zssgl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.ZssglSearchAdapter;
import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.entity.Student;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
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

/**
 * The activity is the list's refresh and load-more listener; its own click method is empty, and
 * the search and delete buttons use their own listeners.
 */
public class ZssglSelectPersonsNewActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView mListView;

    private Button search_txt;//搜索按钮

    private EditText search_con;//搜索文本输入域

    ZssglSearchAdapter mAdapter;

    /**
     * Rows shown by the adapter; the same instance is handed to the adapter and is cleared or
     * appended in place, never replaced.
     */
    private List<Student> mData = new ArrayList<Student>();

    private Context mContext;

    private String lmlb;

    /**
     * 1-based page the next request asks for; onRefresh resets it, onLoadMore increments it and a
     * failure on a later page steps it back.
     */
    private int pageNo = 1;

    /**
     * Total page count from the last non-empty reply, compared with pageNo to decide whether the
     * load-more footer stays visible.
     */
    private long countPage = 1;

    private String keywords = "";

    private ImageView searchDel;
    private ImageView search_img;


    /**
     * 输入文本域监听，实现输入框文字，清除按钮变化功能
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // Any edit re-enables the search button that a search disabled, including the empty
            // text set by the delete button.
            search_txt.setEnabled(true);
            //重新输入文本，把搜索按钮的背景设置回绿色
            search_txt.setBackgroundResource(R.drawable.search_person_search);
            // Swaps the search icon for the clear icon while the box holds text; typing one letter
            // shows searchDel and hides search_img, and deleting it reverses this.
            if (s != null && s.length() > 0) {
                searchDel.setVisibility(View.VISIBLE);
                search_img.setVisibility(View.GONE);
            } else {
                searchDel.setVisibility(View.GONE);
                search_img.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 means rows were loaded, 2 means the first page came back empty, 3 means a
            // later page came back empty.
            switch (msg.what) {
                case 1:
                    mAdapter.setmData(mData);
                    mAdapter.notifyDataSetChanged();
                    // Example: with totalPages 3 the footer is shown after page 1 and stays while
                    // pageNo is 2; once pageNo reaches 3 it is hidden.
                    if (pageNo >= countPage) {
                        mListView.hideFooter();
                    } else {
                        mListView.showFooter();
                    }
                    // Both stop calls are made because either a refresh or a load-more may be the
                    // one pending.
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    mListView.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    break;
                case 2:
                    hideProgressDialog();
                    mListView.setVisibility(View.GONE);
                    setNoDate("搜索无结果");
                    break;
                case 3:
                    hideProgressDialog();
                    // The list ends here: the footer is removed and the rows already shown stay in
                    // place.
                    mListView.hideFooter();
                    mListView.stopLoadMore();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zssgl_select_person);
        setTitle("添加学生");
        mContext = this;
        findView();
    }

    private void findView() {
        lmlb = getIntent().getStringExtra("lmlb");
        search_con = (EditText) findViewById(R.id.search_con);
        search_txt = (Button) findViewById(R.id.search_txt);
        mListView = (XListView) findViewById(R.id.bj);
        searchDel = (ImageView) findViewById(R.id.search_del);
        search_img = (ImageView) findViewById(R.id.search_img);
        // Load-more is enabled, but the footer starts hidden and mHandler shows it only when a
        // reply reports more pages.
        mListView.setPullLoadEnable(true);
        mListView.hideFooter();
        mListView.hideHeader();
        mListView.setXListViewListener(this);
        // The adapter gets the shared mData list and this activity.
        mAdapter = new ZssglSearchAdapter(mContext, mData,this);
        mListView.setAdapter(mAdapter);
        //添加搜索输入框改变监听
        search_con.addTextChangedListener(textWatcher);
        //搜索
        search_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取搜索关键字
                String keywords = search_con.getText().toString();
                Logger.info(keywords);
                //隐藏软键盘
                hideSoftInput();
                if (StringUtils.isNotEmpty(keywords)) {
                    //设置按钮为不可点击状态，同时把按钮置灰
                    search_txt.setEnabled(false);
                    search_txt.setBackgroundResource(R.drawable.search_person_search_no);
                    //文本域有内容才进行搜索
                    onRefresh();
                } else {
                    //设置回初始值，让按钮保持可以点击状态
                    search_txt.setEnabled(true);
                    showMessage("请输入关键字");
                }
            }
        });
        //删除按钮
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                search_con.setText("");
                search_txt.setEnabled(true);
                //重新输入文本，把搜索按钮的背景设置回绿色
                search_txt.setBackgroundResource(R.drawable.search_person_search);
            }
        });
        search_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 0 is IME_ACTION_UNSPECIFIED (the Enter key) and 3 is
                // IME_ACTION_SEARCH. The Enter key comes with a key event, the keyboard's search
                // action without one; returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //获取搜索关键字
                        String keywords = search_con.getText().toString();
                        Logger.info(keywords);
                        //隐藏软键盘
                        hideSoftInput();
                        if (StringUtils.isNotEmpty(keywords)) {
                            //设置按钮为不可点击状态，同时把按钮置灰
                            search_txt.setEnabled(false);
                            search_txt.setBackgroundResource(R.drawable.search_person_search_no);
                            //文本域有内容才进行搜索
                            onRefresh();
                        } else {
                            //设置回初始值，让按钮保持可以点击状态
                            search_txt.setEnabled(true);
                            showMessage("请输入关键字");
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void back() {
        hideSoftInput();
        finish();
        // Passing 0 gives the screen beneath no enter animation, while this one leaves with the
        // push-down animation.
        overridePendingTransition(0, R.anim.push_down_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so the keyboard is closed and the same exit animation
        // plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // A new search always starts from page 1, which makes getData replace mData instead of
        // appending to it.
        pageNo = 1;
        if (DeviceUtil.checkNet2(mContext)) {
            getData();
        } else {
            setNoWorkNet();
        }
    }

    @Override
    public void onLoadMore() {
        // pageNo only advances when the network check passes; otherwise the load-more spinner is
        // stopped and the page number stays.
        if (DeviceUtil.checkNet(mContext)) {
            pageNo++;
            getData();
        } else {
            mListView.stopLoadMore();
        }
    }

    @Override
    public void stopLoad() {

    }
    @Override
    public void getList() {
    }
    /**
     * 获取分页数据
     */
    private void getData() {
        hideError();
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("lmlb", lmlb);
        // The key is read from the input box at each request, so a load-more sends whatever text
        // the box holds at that moment.
        map.put("key", search_con.getText().toString());
        map.put("pageNo", String.valueOf(pageNo) + "");
        HttpClientUtil.post("apps/zxzssgl/student", map, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                hideProgressDialog();
                try {
                    if(json!=null){
                        // If the reply has no data object this is null and the toString call below
                        // throws, which lands in the catch block's error handling.
                        json = json.optJSONObject("data");
                        String result=json.toString();
                        // The TypeToken keeps the generic Student type, so Gson builds Student
                        // items instead of generic maps.
                        PageMsg<Student> pagemsg = new Gson().fromJson(result,
                                new TypeToken<PageMsg<Student>>() {
                                }.getType());
                        if (pagemsg != null && pagemsg.getList() != null && pagemsg.getList().size() > 0) {
                            // Page 1 replaces the old results and later pages append; for example,
                            // 20 rows already shown plus 20 from page 2 gives 40.
                            if (pageNo == 1) {
                                mData.clear();
                            }
                            mData.addAll(pagemsg.getList());
                            countPage = pagemsg.getTotalPages();
                            // UI updates go through mHandler, whose no-argument constructor ties
                            // it to the looper of the thread that created the activity.
                            mHandler.sendEmptyMessage(1);
                        } else {
                            // An empty or missing list from the server ends up here: on page 1 it
                            // hides the list and shows the no-result text, on a later page it ends
                            // the list and keeps the rows already loaded.
                            mHandler.sendEmptyMessage(pageNo == 1 ? 2 : 3);
                        }
                    }else{
                        hideProgressDialog();
                        // On the first page a failure replaces the screen with the error view; on
                        // later pages the loaded rows are kept, only a short message is shown and
                        // the next load-more asks for the failed page again.
                        if (pageNo == 1) {
                            setErrorDate(null);
                        } else {
                            pageNo--;
                            mListView.stopLoadMore();
                            showMessage(R.string.data_fail);
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    // Follows the same rule as the null-reply branch: page 1 shows the error view,
                    // and a later page is rolled back so it can be retried.
                    if (pageNo == 1) {
                        setErrorDate(null);
                    } else {
                        pageNo--;
                        mListView.stopLoadMore();
                        showMessage(R.string.data_fail);
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                // A network or HTTP failure follows the same first-page and later-page rule.
                if (pageNo == 1) {
                    setErrorDate(null);
                } else {
                    pageNo--;
                    mListView.stopLoadMore();
                    showMessage(R.string.data_fail);
                }
            }
        });
    }
    /**
     * 收起键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    /**
     * 选中同学带回
     */
    public void toOK(Student s) {
        // Returns the chosen student as the serializable extra "student" with RESULT_OK, then
        // leaves through back() so the keyboard closes and the exit animation plays.
        Intent in = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("student", s);
        in.putExtras(bundle);
        setResult(RESULT_OK, in);
        back();
    }
}
