/*
 * Runs a paged search screen that posts the typed name and the chosen class, building and room ids
 * to "apps/zsscx/xscx" and shows the matches in a list. Tapping a filter row opens a picker with
 * startActivityForResult, and onActivityResult stores the returned id and label, clearing lower
 * filters that depend on it, such as major and class when the college changes. getList resets to
 * page 1 and empties the shared list before calling getListT, while onLoadMore raises the page and
 * calls getListT so new rows are appended. The list, the adapter and the page counters are state
 * that every request path reads and updates.
 */
package com.dk.mp.apps.xg.ui.zsrycx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.ZsPersonInformationAdapter;
import com.dk.mp.apps.xg.entity.InformationQuery;
import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.view.ScrollXListView;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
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
 * 住宿人员查询
 */
public class ZsryxxcxActivity extends MyActivity implements XListView.IXListViewListener, View.OnClickListener{

    private Context mContext;

    private ZsPersonInformationAdapter mAdapter;
    private ScrollXListView mRecyclerView;
    /**
     * The same list object is given to the adapter, and it is only cleared or appended to, never
     * reassigned, so notifyDataSetChanged always refers to current rows.
     */
    List<InformationQuery> mData = new ArrayList<InformationQuery>();
    /**
     * Page last requested, starting at 1; onLoadMore raises it before the request and failure
     * paths lower it again. totalPages comes from the last non-empty reply and decides whether the
     * load-more footer shows.
     */
    private int curPage = 1;
    private int totalPages = 1;

    private LinearLayout ok;
    private EditText name;
    private LinearLayout yxquery,zyquery,bjquery,ldquery,fjhquery;
    private ImageView  yxclear,zyclear,bjclear,ldclear,fjhclear,nameclear;
    private TextView yx,zy,bj,ld,fjh;
    /**
     * Selected filter ids, where an empty string means nothing is chosen; class, building and room
     * are sent to the server even when empty.
     */
    private String  yxId ="";
    private String  zyId ="";
    private String  ldId ="";
    private String  fjhId = "";
    private String  bjId ="";
    private boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zs_person_information_query_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // mContext must be set before findView, which builds the adapter with it.
        mContext = this;
        setTitle("住宿人员查询");
        findView();
    }

    private void findView(){
        ok = (LinearLayout) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        yxquery = (LinearLayout) findViewById(R.id.yxquery);
        zyquery = (LinearLayout) findViewById(R.id.zyquery);
        bjquery = (LinearLayout) findViewById(R.id.bjquery);
        ldquery = (LinearLayout) findViewById(R.id.ldquery);
        fjhquery = (LinearLayout) findViewById(R.id.fjhquery);
        yxquery.setOnClickListener(this);
        zyquery.setOnClickListener(this);
        bjquery.setOnClickListener(this);
        ldquery.setOnClickListener(this);
        fjhquery.setOnClickListener(this);
        yx =(TextView) findViewById(R.id.yx);
        zy =(TextView) findViewById(R.id.zy);
        bj =(TextView) findViewById(R.id.bj);
        ld =(TextView) findViewById(R.id.ld);
        fjh =(TextView) findViewById(R.id.fjh);
        yxclear = (ImageView) findViewById(R.id.yxclear);
        zyclear = (ImageView) findViewById(R.id.zyclear);
        bjclear = (ImageView) findViewById(R.id.bjclear);
        ldclear = (ImageView) findViewById(R.id.ldclear);
        fjhclear = (ImageView) findViewById(R.id.fjhclear);
        nameclear = (ImageView) findViewById(R.id.nameclear);

        yxclear.setOnClickListener(this);
        zyclear.setOnClickListener(this);
        bjclear.setOnClickListener(this);
        ldclear.setOnClickListener(this);
        fjhclear.setOnClickListener(this);
        nameclear.setOnClickListener(this);
        name = (EditText)findViewById(R.id.name);
        name.addTextChangedListener(mTextWatcher);

        mRecyclerView = (ScrollXListView) this.findViewById(R.id.mRecyclerView);
        // Load-more is enabled, but the header and footer start hidden; the footer appears only
        // after a reply reports more pages than curPage.
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.hideHeader();
        mRecyclerView.hideFooter();
        mRecyclerView.setXListViewListener(this);
        mAdapter = new ZsPersonInformationAdapter(mContext,mData);
        mRecyclerView.setAdapter(mAdapter);
        name.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event)
            {
                // Only the keyboard's search action is handled; returning false for other actions
                // lets the system process them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String numTxt = v.getText().toString();

                    // A keyboard search needs a name or a chosen class; a building or room alone
                    // is refused here, though the OK button queries without this check.
                    if (TextUtils.isEmpty(numTxt)&&TextUtils.isEmpty(bjId))
                    {
                        showMessage("请输入学生姓名");
                    }
                    else
                    {
                        getList();
                        hideSoftInput(v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }



        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 搜索框为空时重新搜索一遍
            if (name.getText().toString().length() == 0) {
                if(!TextUtils.isEmpty(bjId))
                {
                    getList();
                    hideSoftInput(name);
                }

                else
                {
                    mRecyclerView.setVisibility(View.GONE);
                    setNoDate("搜索无结果");
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while the name field holds text.
            if (StringUtils.isNotEmpty(name.getText().toString())) {
                // 有输入内容
                nameclear.setVisibility(View.VISIBLE);
            } else {
                // 没有输入内容
                nameclear.setVisibility(View.GONE);
            }
        }
    };




    /**
     * Pull-to-refresh does nothing here; the header is hidden in findView.
     */
    @Override
    public void onRefresh()
    {


    }

    @Override
    public void onLoadMore()
    {
        // The page is raised only when online, so getListT asks for the next page; offline the
        // spinner stops and curPage keeps its value.
        if(DeviceUtil.checkNet2(mContext))
        {
            curPage++;
            getListT();
        }
        else
        {
            mRecyclerView.stopLoadMore();
            showMessage(R.string.net_no);
        }
    }

    @Override
    public void stopLoad()
    {

    }

    @Override
    public void getList()
    {

        // Resets to page 1 and hides the footer before any request, so a new search starts from
        // the top. Offline, the old rows stay in mData and only the no-network view is shown.
        curPage = 1;
        mRecyclerView.hideFooter();
        if(DeviceUtil.checkNet2(mContext))
        {
            // Clearing first makes the reply replace earlier results instead of being appended to
            // them.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getListT();
        }
        else
        {
            setNoWorkNet();
        }
    }

    @Override
    public void onClick(View v) {

        // Each filter row opens its picker with its own request code (college 2, major 3, class 4,
        // building 5, room 6), which onActivityResult uses to tell the results apart.
        if(v.getId() == R.id.yxquery)
        {
            Intent intent = new Intent(mContext,ZsYxQueryActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("yxId",yxId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
        }
        else if(v.getId() == R.id.zyquery)
        {
            // The major picker gets the current college and major ids under lowercase keys "yxid"
            // and "zyid", unlike the "yxId" key given to the college picker.
            Intent intent = new Intent(mContext,ZsZyQueryActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("yxid",yxId);
            bundle.putString("zyid",zyId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        }
        else if(v.getId() == R.id.bjquery)
        {
            Intent intent = new Intent(mContext,ZsBjQueryActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("bjid",bjId);
            bundle.putString("zyid",zyId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        }
        else if(v.getId() == R.id.ldquery)
        {

            // The building picker is started with no extras.
            Intent intent = new Intent(mContext,ZsSslQueryActivity.class);
            startActivityForResult(intent, 5);
        }
        else if(v.getId() == R.id.fjhquery)
        {
            // The room picker receives the chosen building id under the key "sslid".
            Intent intent = new Intent(mContext,ZsFjQueryActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("sslid",ldId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);

        }
        else if(v.getId() ==R.id.yxclear)
        {
            // Clearing the college, major, building or room resets only that one filter and its
            // icon; it neither reruns the search nor clears dependent filters.
            yx.setText("");
            yxId = "";
            yxclear.setVisibility(View.GONE);
        }
        else if(v.getId() ==R.id.zyclear)
        {
            zy.setText("");
            zyId = "";
            zyclear.setVisibility(View.GONE);
        }
        else if(v.getId() ==R.id.bjclear)
        {
            // Clearing the class reruns the search only if a name is typed, since a search needs a
            // name or a class; otherwise the list is hidden.
            bj.setText("");
            bjId = "";
            bjclear.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(name.getText().toString())) {
                getList();
            }
            else {
                mRecyclerView.setVisibility(View.GONE);
                setNoDate("搜索无结果");
            }
        }
        else if(v.getId() ==R.id.ldclear)
        {
            ld.setText("");
            ldId = "";
            ldclear.setVisibility(View.GONE);
        }
        else if(v.getId() ==R.id.fjhclear)
        {
            fjh.setText("");
            fjhId = "";
            fjhclear.setVisibility(View.GONE);
        }
        else if(v.getId() ==R.id.nameclear)
        {
            // Setting the text to empty also fires mTextWatcher, which reloads by class or shows
            // the no-results view.
            name.setText("");
            nameclear.setVisibility(View.GONE);

        }
        else if(v.getId() ==R.id.ok)
        {
            // The OK button searches with whatever filters are set, without the name-or-class
            // check the keyboard search applies.
            getList();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK applies a picked value. A cancelled picker (result code 0) leaves every
        // filter as it was. After the inner switch there is no break, so control falls into case
        // RESULT_CANCELED, which does nothing.
        switch (resultCode) {
            case RESULT_OK:



                switch (requestCode) {
                    case 2:
                        String yxname= data.getStringExtra("yxmc");
                        String mYxid = data.getStringExtra("yxId");
                        // A different college resets major and class, since those were picked
                        // under the old college; picking the same college again keeps them. For
                        // example, choosing college B after A while major M is set clears M and
                        // any class.
                        if(!yxId.equals(mYxid))
                        {
                            yxId = mYxid;
                            yx.setText(yxname);
                            yxclear.setVisibility(View.VISIBLE);
                            zyId = "";
                            zy.setText("");
                            zyclear.setVisibility(View.GONE);
                            bjId = "";
                            bj.setText("");
                            bjclear.setVisibility(View.GONE);
                        }

                        break;
                    case 3:

                        String zyname= data.getStringExtra("zymc");
                        String mZyid = data.getStringExtra("zyId");
                        // A new major clears the class but keeps the college.
                        if(!zyId.equals(mZyid))
                        {
                            zy.setText(zyname);
                            zyId= mZyid;
                            zyclear.setVisibility(View.VISIBLE);
                            bjId = "";
                            bj.setText("");
                            bjclear.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        String bjname= data.getStringExtra("bjmc");
                        // The class is applied even if unchanged and starts a fresh search at
                        // once, unlike the other pickers, which only store their choice.
                        bj.setText(bjname);
                        bjId = data.getStringExtra("bjId");
                        bjclear.setVisibility(View.VISIBLE);
                        getList();
                        break;
                    case 5:
                        String sslname= data.getStringExtra("sslmc");
                        String mSslid = data.getStringExtra("sslId");
                        // A new building clears the room, since the room picker is opened with the
                        // building id.
                        if(!ldId.equals(mSslid))
                        {
                            ld.setText(sslname);
                            ldId = mSslid;
                            ldclear.setVisibility(View.VISIBLE);
                            fjhId  ="";
                            fjh.setText("");
                            fjhclear.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        String fjname= data.getStringExtra("fjmc");
                        // The room choice is stored without running a search.
                        fjh.setText(fjname);
                        fjhId = data.getStringExtra("fjId");
                        fjhclear.setVisibility(View.VISIBLE);
                        break;



                    default:
                        break;
                }

            case RESULT_CANCELED:
                break;

            default:
                break;
        }
    }
    public void getListT()
    {
        // The progress dialog shown here is hidden first thing in both callbacks.
        showProgressDialog();
        // The list is made visible before the reply arrives and may be hidden again if page 1
        // comes back empty.
        mRecyclerView.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // The name, the class, building and room ids and the page number are sent. The college
        // and major ids only narrow the pickers.
        map.put("xm",name.getText().toString());
        map.put("bjId",bjId);
        map.put("ldId",ldId);
        map.put("fjhId",fjhId);
        // pageNo is curPage as text, for example "2" after one load-more.
        map.put("pageNo", curPage + "");
        HttpClientUtil.post("apps/zsscx/xscx", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                hideProgressDialog();
                try
                {
                    JSONObject json = HttpClientUtil
                            .getJSONObject(responseInfo);
                    if (json != null) {



                        // If the reply lacks a "data" object, this call throws and the catch block
                        // below handles it like a server error.
                        String result = json.optJSONObject("data").toString();
                        PageMsg<InformationQuery> pagemsg = new Gson().fromJson(result, new TypeToken<PageMsg<InformationQuery>>() {
                        }.getType());
                        // A non-empty page is appended to mData, so page 2 rows follow the page 1
                        // rows already shown.
                        if(pagemsg.getList()!=null&&pagemsg.getList().size()>0)
                        {
                            List<InformationQuery> dfxxes = pagemsg.getList();
                            hideError();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mData.addAll(dfxxes);
                            Log.e("查询成功了", "查询成功了" + mData.size());
                            mAdapter.notifyDataSetChanged();
                            // With totalPages 3, the footer shows after page 1 or 2 and is hidden
                            // after page 3, which ends load-more.
                            totalPages = pagemsg.getTotalPages();
                            if (totalPages > curPage) {
                                mRecyclerView.showFooter();
                            } else {
                                mRecyclerView.hideFooter();
                            }
                            mRecyclerView.stopLoadMore();
                        }
                        else
                        {

                            Log.e("sdakdskhsakn", "没有数据");
                            // An empty first page means no matches at all; an empty later page
                            // just stops load-more with a toast, and curPage is not lowered here,
                            // unlike on the error paths.
                            if (curPage == 1) {
                                mRecyclerView.setVisibility(View.GONE);
                                setNoDate("搜索无结果");
                            } else {
                                mRecyclerView.stopLoadMore();
                                showMessage(R.string.nodata);
                            }
                        }







                    } else {
                        // Page 1 errors use the full error view, while load-more errors keep the
                        // list and show a toast; the next load-more asks for the failed page again.
                        if (curPage == 1) {
                            setErrorDate(null);
                        } else {
                            curPage--;
                            mRecyclerView.stopLoadMore();
                            showMessage(R.string.server_error);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // Parse and runtime errors go through the same page-1 versus load-more split
                    // as a null reply.
                    if (curPage == 1) {
                        setErrorDate(null);
                    } else {
                        curPage--;
                        mRecyclerView.stopLoadMore();
                        showMessage(R.string.server_error);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                hideProgressDialog();
                // Network failures use the same split: the error view on page 1, and otherwise the
                // page counter is lowered and a toast is shown.
                if (curPage == 1) {
                    setErrorDate(null);
                } else {
                    curPage--;
                    mRecyclerView.stopLoadMore();
                    showMessage(R.string.server_error);
                }
                // The name field is re-enabled only on this failure path.
                name.setEnabled(true);
            }
        });
    }
    /**
     * Static so any view can be passed; the window token is taken from that view, and nothing is
     * hidden when the input method manager reports it is not active.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
