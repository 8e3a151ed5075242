/*
 * Teacher-side grade query screen: the user narrows a college, grade, major and class through
 * chained picker activities, picks an academic year and term, and may type text into the name box,
 * then paged results are fetched and shown. Picker results come back through onActivityResult
 * keyed by request codes 2 to 6. Choosing or clearing a higher level empties every level below it.
 * getList resets to page 1 and empties the shared row list, and getListT posts the query for
 * curPage and appends the rows. Load-more advances curPage, and the year/term list is fetched over
 * the network only while it is still empty.
 */
package com.dk.mp.apps.cjcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.cjcx.adapter.XscjAdapter;
import com.dk.mp.apps.cjcx.entity.GsonData;
import com.dk.mp.apps.cjcx.entity.Xq;
import com.dk.mp.apps.cjcx.entity.Xscj;
import com.dk.mp.apps.cjcx.entity.Xsxx;
import com.dk.mp.apps.cjcx.http.CjcxHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.NumFormatUtils;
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
 *   成绩查询
 *
 */
public class CjcxTeacherActivity extends MyActivity {

    /**
     * Set in onCreate before findView, because the adapter is built with it.
     */
    private Context mContext;

    /**
     * 成绩列表
     */
    private XListView mListView;

    /**
     * Wraps mData directly, so the list is updated by changing mData and calling
     * notifyDataSetChanged, never by replacing mData.
     */
    private XscjAdapter mAdapter;
    /**
     * Shared row store: getList clears it and each successful page appends to it, so with several
     * loaded pages it holds them in request order.
     */
    List<Xsxx> mData = new ArrayList<Xsxx>();

    /**
     * 查询当前页数
     */
    private int curPage = 1;
    /**
     * 查询总页数
     */
    private int totalPages = 1;

    /**
     * Tappable rows that open the picker for each filter level.
     */
    private LinearLayout yxquery;
    private LinearLayout njquery;
    private LinearLayout zyquery;
    private LinearLayout bjquery;
    private LinearLayout xqquery;

    /**
     * Show the display name returned by each picker; they are emptied together with the matching
     * id.
     */
    private TextView yx;
    private TextView nj;
    private TextView zy;
    private TextView bj;
    private TextView xq;

    /**
     * Visible only while the matching filter has a value; tapping one clears that level and all
     * levels below it.
     */
    private ImageView yxclear;
    private ImageView njclear;
    private ImageView zyclear;
    private ImageView bjclear;
    private ImageView xqclear;

    private ImageView nameclear;
    private EditText name;

    /**
     * An empty string means the level is not chosen; every check uses TextUtils.isEmpty on these
     * ids.
     */
    private String mYxId = "";// 学院代码
    private String mNjId = "";// 年级代码
    private String mZyId = "";// 专业代码
    private String mBjId = "";// 班级代码


    /**
     * Both are set together from the chosen Xq entry and cleared together by xqclear.
     */
    private String mXnId = "";// 学年id
    private String mXqId = "";// 学期id

    /**
     * 学期列表
     */
    List<Xq> mXqList = new ArrayList<Xq>();

    /**
     * Position in mXqList of the last chosen term, sent to the picker so it opens on that entry;
     * it starts at 0.
     */
    private int xqIndex = 0;


    /**
     * findView must run before setListener, since the listeners are attached to the views it looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_cjcx_teacher);

        /**软键盘隐藏*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Assigned before findView so the adapter built there receives a non-null context.
        mContext = this;
        setTitle("成绩查询");
        findView();
        setListener();
    }

    /**
     * Binds every filter view and attaches the text watcher to the name box. The list starts with
     * pull loading enabled but header and footer hidden; the footer appears only after a page
     * reports more pages.
     */
    private void findView() {
        yxquery = (LinearLayout) findViewById(R.id.yxquery);
        njquery = (LinearLayout) findViewById(R.id.njquery);
        zyquery = (LinearLayout) findViewById(R.id.zyquery);
        bjquery = (LinearLayout) findViewById(R.id.bjquery);
        xqquery = (LinearLayout) findViewById(R.id.xqquery);

        yx = (TextView)findViewById(R.id.yx);
        nj = (TextView)findViewById(R.id.nj);
        zy = (TextView)findViewById(R.id.zy);
        bj = (TextView)findViewById(R.id.bj);
        xq = (TextView)findViewById(R.id.xq);

        yxclear = (ImageView) findViewById(R.id.yxclear);
        njclear = (ImageView) findViewById(R.id.njclear);
        zyclear = (ImageView) findViewById(R.id.zyclear);
        bjclear = (ImageView) findViewById(R.id.bjclear);
        xqclear = (ImageView) findViewById(R.id.xqclear);
        nameclear = (ImageView) findViewById(R.id.nameclear);

        name = (EditText) findViewById(R.id.name);
        name.addTextChangedListener(mTextWatcher);
        // mAdapter is bound here to the same mData instance that the request callbacks fill.
        mListView = (XListView)findViewById(R.id.listview);
        /** 设置Adapter */
        mAdapter = new XscjAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(true);
        mListView.hideHeader();//隐藏头部
        mListView.hideFooter();//隐藏底部
    }

    /**
     * Registers the list callbacks, the keyboard search action, the picker launchers and the clear
     * buttons.
     */
    private void setListener() {
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With no network, the load-more spinner is stopped at once so the list does not
                // stay in the loading state.
                if (DeviceUtil.checkNet2(mContext)){
                    // The page is advanced before the request and rolled back if the request
                    // fails, so the next load-more asks for the same page again.
                    curPage++;
                    getListT();
                }else {
                    mListView.stopLoadMore();
                    showMessage(R.string.net_no);
                }
            }

            // Delegates to the activity's own getList, which restarts from page 1.
            @Override
            public void getList() {
                CjcxTeacherActivity.this.getList();
            }

            @Override
            public void stopLoad() {
            }
        });

        /**
         * 软键盘确定点击事件
         */
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for the search action even when validation fails, so the keyboard
            // action is consumed either way; the keyboard is hidden only after a valid query
            // starts.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        flag = true;
                        if (checkData()) {
                            getList();
                            hideSoftInput(v);
                        }
                        break;
                }
                return flag;
            }
        });

        /**
         * 院系点击事件
         */
        yxquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, QueryYxActivity.class);
                startActivityForResult(i, 2);
            }
        });

        /**
         * 年级点击事件
         */
        njquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, QueryNjActivity.class);
                startActivityForResult(i, 3);
            }
        });

        /**
         * 专业点击事件
         */
        zyquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The major picker needs both the college and the grade id, and the first missing
                // one is reported.
                if (TextUtils.isEmpty(mYxId)) {
                    showMessage("请选择院系");
                } else if (TextUtils.isEmpty(mNjId)) {
                    showMessage("请选择年级");
                } else {
                    Intent i = new Intent(mContext, QueryZyActivity.class);
                    i.putExtra("yxid", mYxId);
                    i.putExtra("njid", mNjId);
                    startActivityForResult(i, 4);
                }
            }
        });

        /**
         * 班级点击事件
         */
        bjquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class picker is opened only once college, grade and major are all chosen,
                // and all three ids are passed along.
                if (TextUtils.isEmpty(mYxId)) {
                    showMessage("请选择院系");
                } else if (TextUtils.isEmpty(mNjId)) {
                    showMessage("请选择年级");
                } else if (TextUtils.isEmpty(mZyId)) {
                    showMessage("请选择专业");
                } else {
                    Intent i = new Intent(mContext, QueryBjActivity.class);
                    i.putExtra("yxid", mYxId);
                    i.putExtra("njid", mNjId);
                    i.putExtra("zyid", mZyId);
                    startActivityForResult(i, 5);
                }
            }
        });

        /**
         * 学年学期点击事件
         */
        xqquery.setOnClickListener(new View.OnClickListener() {
            // The first tap triggers getXqListRequest, which opens the picker itself on success,
            // so each later tap reuses the cached list.
            @Override
            public void onClick(View v) {
                /**
                 * 如果没有学期数据，先去获取学期数据，再跳到学年选择界面
                 */
                if (mXqList.size() == 0) {
                    getXqListRequest();
                }
                /**
                 * 已经获取过学期数据则直接跳转
                 */
                else {
                    goToXqPickerActivity();
                }
            }
        });

        /**
         * 姓名清除点击事件
         */
        nameclear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                name.setText("");
                nameclear.setVisibility(View.GONE);
                // Clearing the text reruns the query only if a year or a term is set; otherwise
                // the list is left as it is.
                if (!TextUtils.isEmpty(mXnId) || !TextUtils.isEmpty(mXqId)) {
                    getList();
                }
            }
        });

        // Clears the college and the grade, major and class that depend on it, then reloads if a
        // year or term is chosen.
        yxclear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mYxId = "";
                yx.setText("");
                yxclear.setVisibility(View.GONE);
                mNjId = "";
                nj.setText("");
                njclear.setVisibility(View.GONE);
                mZyId = "";
                zy.setText("");
                zyclear.setVisibility(View.GONE);
                mBjId = "";
                bj.setText("");
                bjclear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mXnId) || !TextUtils.isEmpty(mXqId)) {
                    getList();
                }
            }
        });

        // Clears the grade and the major and class below it; the college is kept.
        njclear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mNjId = "";
                nj.setText("");
                njclear.setVisibility(View.GONE);
                mZyId = "";
                zy.setText("");
                zyclear.setVisibility(View.GONE);
                mBjId = "";
                bj.setText("");
                bjclear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mXnId) || !TextUtils.isEmpty(mXqId)) {
                    getList();
                }
            }
        });

        // Clears the major and class and keeps the college and grade.
        zyclear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mZyId = "";
                zy.setText("");
                zyclear.setVisibility(View.GONE);
                mBjId = "";
                bj.setText("");
                bjclear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mXnId) || !TextUtils.isEmpty(mXqId)) {
                    getList();
                }
            }
        });

        // Clears only the class, then reloads when a year or term is set.
        bjclear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mBjId = "";
                bj.setText("");
                bjclear.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mXnId) || !TextUtils.isEmpty(mXqId)) {
                    getList();
                }
            }
        });


        // Clears the year and term ids and label; unlike the other clear buttons it issues no new
        // query, so the rows shown stay on screen.
        xqclear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mXnId = "";
                mXqId = "";
                xq.setText("");
                xqclear.setVisibility(View.GONE);
            }
        });
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon tracks whether the box holds any text after each edit.
            if (StringUtils.isNotEmpty(name.getText().toString())) {
                nameclear.setVisibility(View.VISIBLE);
            } else {
                nameclear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 输入验证
     */
    protected boolean checkData() {
        // Passes when either no college, grade or major is chosen or a class is chosen, and in
        // both cases the year and term must be set. Example: a college chosen with no class gives
        // the "choose class" message; nothing chosen but a year and term gives true.
        boolean flag = false;
        if ((TextUtils.isEmpty(mYxId) && TextUtils.isEmpty(mNjId) && TextUtils.isEmpty(mZyId))
                || !TextUtils.isEmpty(mBjId)) {
            if (TextUtils.isEmpty(mXnId) || TextUtils.isEmpty(mXqId)) {
                showMessage("请选择学年学期");
            } else {
                flag = true;
            }
        } else {
            showMessage("请选择班级");
        }
        return flag;
    }

    /**
     * 跳转到选择学期界面
     */
    private void goToXqPickerActivity() {
        // Labels are built as year name, three spaces, term name, the same format onXqSelectFinish
        // writes into the term field.
        String[] xq = new String[mXqList.size()];
        for (int i = 0; i < mXqList.size(); i++) {
            Xq s = mXqList.get(i);
            xq[i] = s.getXnmc() + "   " + s.getXqmc();
        }
        Intent intent = new Intent(mContext, XqPickerActivity.class);
        intent.putExtra("xq", xq);
        intent.putExtra("index", xqIndex);// 第一次选择默认为第一个
        // Request code 6 routes the chosen index to onXqSelectFinish.
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves all selections untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /**
                 * 选择院系
                 */
                case 2:
                    String yxmc = data.getStringExtra("yxmc");
                    String yxId = data.getStringExtra("yxId");
                    String yxDm = data.getStringExtra("yxDm");// 院系代码
                    // Lower levels are cleared only when a different college id comes back, so
                    // picking the same college again keeps grade, major and class.
                    if (!mYxId.equals(yxId)) {
                        mYxId = yxId;
                        yx.setText(yxmc);
                        yxclear.setVisibility(View.VISIBLE);
                        mNjId = "";
                        nj.setText("");
                        njclear.setVisibility(View.GONE);
                        mZyId = "";
                        zy.setText("");
                        zyclear.setVisibility(View.GONE);
                        mBjId = "";
                        bj.setText("");
                        bjclear.setVisibility(View.GONE);
                    }
                    break;
                /**
                 * 选择年级
                 */
                case 3:
                    String njmc = data.getStringExtra("njmc");
                    String njId = data.getStringExtra("njId");
                    // A new grade resets the major and class, which were chosen for the old grade.
                    if (!mNjId.equals(njId)) {
                        mNjId = njId;
                        nj.setText(njmc);
                        njclear.setVisibility(View.VISIBLE);
                        mZyId = "";
                        zy.setText("");
                        zyclear.setVisibility(View.GONE);
                        mBjId = "";
                        bj.setText("");
                        bjclear.setVisibility(View.GONE);
                    }
                    break;
                /**
                 * 选择专业
                 */
                case 4:
                    String zymc = data.getStringExtra("zymc");
                    String zyId = data.getStringExtra("zyId");
                    // A new major resets only the class.
                    if (!mZyId.equals(zyId)) {
                        mZyId = zyId;
                        zy.setText(zymc);
                        zyclear.setVisibility(View.VISIBLE);
                        mBjId = "";
                        bj.setText("");
                        bjclear.setVisibility(View.GONE);
                    }
                    break;
                /**
                 * 选择班级
                 */
                case 5:
                    String bjmc = data.getStringExtra("bjmc");
                    String bjId = data.getStringExtra("bjId");
                    // The class is always overwritten, and the query runs when either the year or
                    // the term id is set, without going through checkData.
                    mBjId = bjId;
                    bj.setText(bjmc);
                    bjclear.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mXnId) && TextUtils.isEmpty(mXqId)) {
                    } else {
                        getList();
                    }
                    break;
                /**
                 * 选择学期
                 */
                case 6:
                    // Defaults to 0 if the picker returns no index.
                    int index = data.getIntExtra("index", 0);
                    onXqSelectFinish(index);
                    break;
                default:
            }
        }
    }

    /**
     * 学期选择完毕
     */
    private void onXqSelectFinish(int index){
        // The index must lie within mXqList, which holds the list the picker labels were built
        // from.
        Xq gxq = mXqList.get(index);
        xqIndex = index;
        mXnId = gxq.getXndm();
        mXqId = gxq.getXqdm();
        xq.setText(
                gxq.getXnmc() + "   " + gxq.getXqmc());
        // Picking a term always starts a fresh page-1 query.
        getList();
    }

    /**
     * 缺省及刷新界面
     */
    public void getList() {
        // Resets paging before the request so getListT asks for page 1.
        curPage = 1;
        mListView.hideFooter();
        if (DeviceUtil.checkNet2(mContext)) {
            // Rows are cleared only when a network is available; offline, the old rows stay and
            // the no-network view is shown.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getListT();
        } else {
            setNoWorkNet();
        }
    }

    /**
     * 获取数据
     */
    public void getListT() {
        // Sends the query for the current curPage and appends the result rows.
        showProgressDialog();
        mListView.setVisibility(View.VISIBLE);
        Map<String, String> map = new ArrayMap<String, String>();
        // The name box text is sent under the key "xh", and an empty box sends an empty string.
        map.put("xh", name.getText().toString());
        // Each U+2014 dash character in the class id is replaced with a hyphen before sending.
        map.put("bjdm", mBjId.replaceAll("\u2014", "-"));
        map.put("xndm", mXnId);
        // The term id is sent with a leading zero, for example "1" becomes "01" and "12" becomes
        // "012".
        map.put("xqdm", "0" + mXqId);
        map.put("pageNo", curPage + "");
        HttpClientUtil.post("apps/cjcxjt/scoreQuery", map,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hideProgressDialog();
                        // Rows and the page count are read from the response by
                        // CjcxHttpUtil.getXscj.
                        Xscj xscj = CjcxHttpUtil.getXscj(responseInfo);
                        List<Xsxx> list = xscj.getList();
                        if (list != null && list.size() > 0) {
                            hideError();
                            mListView.setVisibility(View.VISIBLE);
                            mData.addAll(list);
                            Log.e("查询成功了","查询成功了"+mData.size());
                            /**刷新界面*/
                            mAdapter.notifyDataSetChanged();

                            // Example: totalPages 3 with curPage 1 shows the footer for loading
                            // more, and at curPage 3 it is hidden.
                            totalPages = NumFormatUtils.stringToInt(xscj
                                    .getTotalPages());
                            if (totalPages > curPage)// 还有下一页
                            {
                                mListView.showFooter();
                            } else {
                                mListView.hideFooter();
                            }
                            mListView.stopLoadMore();
                        } else {// 无数据
                            // An empty first page replaces the list with the no-results view,
                            // while an empty later page just stops the load-more spinner and keeps
                            // the rows.
                            if (curPage == 1) {
                                setNoDate("搜索无结果");
                                mListView.setVisibility(View.GONE);
                            } else {
                                mListView.stopLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        hideProgressDialog();
                        // A failure on the first page replaces the list with the error view, while
                        // a failure on a later page keeps the loaded rows, ends the loading state,
                        // steps back to the last loaded page and shows only a message.
                        if (curPage == 1) {
                            setErrorDate(null);
                        } else {
                            curPage--;
                            mListView.stopLoadMore();
                            showMessage(R.string.server_error);
                        }
                    }
                });
    }

    /**
     * 隐藏软键盘
     * @param v
     */
    public static void hideSoftInput(View v) {
        // Hides the keyboard for the window of the given view, but only while the input method
        // reports it is active.
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Fetches the year/term list. The list is extended only when the response parses, reports code
     * 200 and holds at least one entry, and the picker then opens right away. Every other path,
     * including a null JSON object or a parse exception, shows the same failure message and leaves
     * mXqList empty so the next tap tries again.
     */
    public void getXqListRequest() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        HttpClientUtil.post("apps/xsjbxx/listXnxqs", map,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hideProgressDialog();
                        try {
                            JSONObject jo = HttpClientUtil.getJSONObject(responseInfo);
                            if (jo != null) {
                                Gson gson = new Gson();
                                // A TypeToken keeps the generic Xq type so Gson can build
                                // GsonData<Xq> from the JSON text.
                                GsonData<Xq> jsonData = gson.fromJson(jo.toString(),
                                        new TypeToken<GsonData<Xq>>() {
                                        }.getType());
                                if (jsonData.getCode() == 200) {
                                    List<Xq> xqs = jsonData.getData();
                                    if (xqs.size() > 0) {
                                        mXqList.addAll(xqs);
                                        goToXqPickerActivity();

                                    } else {
                                        showMessage("获取学年学期失败");
                                    }
                                } else {
                                    showMessage("获取学年学期失败");
                                }
                            } else {
                                showMessage("获取学年学期失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("获取学年学期失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The progress dialog is dismissed on both success and failure, so the
                        // screen never stays blocked.
                        hideProgressDialog();
                        showMessage("获取学年学期失败");
                    }
                });
    }
}
