/*
 * Shows the rooms for the sslid passed in by the caller and hands the picked room back. onCreate
 * reads the "sslid" extra, builds the views and then starts the request. getList posts the value
 * as the "ssl" parameter to apps/zxzssgl/fjList, parses the GsonData reply, removes duplicates and
 * appends the rows to mData, which MyAdapter draws directly because both share that list. Tapping
 * a row returns its id and name as fjId and fjmc with RESULT_OK. The close bar and the back key
 * leave through backback.
 */
package com.dk.mp.apps.xg.ui.zsrycx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.entity.Ssl;
import com.dk.mp.apps.xg.util.DVHolder;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 得到房间号
 */
public class ZsFjQueryActivity extends MyActivity {
    // 上下文
    private Context mContext;
    private LinearLayout yx_lin, mColse;
    private TextView yx_name;
    // listview
    private ListView mRecycle;
    // 适配器
    private MyAdapter adapter;
    /**
     * MyAdapter was given this exact list object, so getList clears and refills it in place.
     * Assigning a new list here would leave the adapter bound to the old one.
     */
    List<Ssl> mData = new ArrayList<>();
    // 搜索框
    private EditText name;
    /**
     * Replaced in onCreate by the caller's "sslid" extra, which becomes null if absent. It is sent
     * under the key "ssl", not "sslid".
     */
    private String sslid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zs_person_grade_query);
        mContext = this;
        sslid=getIntent().getStringExtra("sslid");
        initView();
        initialize();
    }

    private void initView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        yx_lin=findViewById(R.id.yx_lin);
        // This layout is shared with the class picker, so the header row is hidden and the title
        // set to the room prompt here.
        yx_lin.setVisibility(View.GONE);
        yx_name=findViewById(R.id.yx_name);
        yx_name.setText("请选择房间号");
        mColse = findViewById(R.id.colse_lin);
        name= (EditText) findViewById(R.id.name);
        name.setEnabled(true);
        mRecycle= (ListView) findViewById(R.id.listview);
        // 设置适配器
        adapter = new MyAdapter(this, mData);
        mRecycle.setAdapter(adapter);
        mRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The room's getId and getName travel back as fjId and fjmc. setResult is called
                // before back() so the caller gets RESULT_OK together with this intent.
                intent.putExtra("fjId", mData.get(position).getId());
                intent.putExtra("fjmc", mData.get(position).getName());
                setResult(Activity.RESULT_OK, intent);
                ZsFjQueryActivity.this.back();
            }
        });
        mColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backback();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls backback and then still passes on to super.onKeyDown for the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            backback();
        }
        return super.onKeyDown(keyCode, event);
    }
    public void backback() {
        back();
    }

    /**
     * 初始化，获取数据
     */
    private void initialize() {
        getData();
    }
    /**
     * 获取服务器的数据
     */
    public void getData() {
        // When no network is available, getList is skipped and the no-network state is shown.
        if (DeviceUtil.checkNet2(mContext)) {// 判断网络
            getList();
        } else {
            setNoWorkNet();
        }
    }
    public void getList() {
        showProgressDialog();
        // The list is emptied before posting, so reloading replaces the rows rather than adding to
        // them.
        mData.clear();
        Map<String, String> map = new HashMap<>();
        map.put("ssl", sslid);
        HttpClientUtil.post("apps/zxzssgl/fjList",map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                    if (result != null) {
                        Gson gson = new Gson();
                        // The TypeToken subclass carries the full type GsonData<Ssl>, so the
                        // parsed data list holds Ssl objects.
                        GsonData<Ssl> gsonData = gson.fromJson(result.toString(), new TypeToken<GsonData<Ssl>>() {
                        }.getType());
                        // Only code 200 with at least one row fills the list, and code 200 with
                        // zero rows shows the empty state. Any other code, a null JSON object, or
                        // an exception such as getData() returning null goes to the error state.
                        if (gsonData.getCode() == 200) {
                            List<Ssl> ssls = gsonData.getData();
                            if (ssls.size() > 0) {
                                hideError();
                                mData.addAll(removeDuplicate(ssls));
                                // mData was modified directly, so the adapter must be notified or
                                // the ListView keeps its previous count.
                                adapter.notifyDataSetChanged();
                                Log.e("查询成功了", "查询成功了" + mData.size());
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
    /**
     * Keeps the first copy of each element in input order, using HashSet.add, which returns false
     * for an element already present by equals and hashCode. For example, [r1, r2, r1] gives [r1,
     * r2].
     */
    private List<Ssl> removeDuplicate(List<Ssl> list) {
        Set<Ssl> set  = new HashSet<Ssl>();
        List<Ssl> newList = new ArrayList<Ssl>();
        for (Iterator<Ssl> iter = list.iterator(); iter.hasNext();) {
            Ssl element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        Log.e("sjadishudhcuicdssa",newList.size()+"a");
        return   newList;
    }




    /**
     * Draws each room's getName into gradelist in ad_grade_query rows. It reuses convertView when
     * one is passed and inflates a new row only otherwise.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<Ssl> list;

        public MyAdapter(Context context, List<Ssl> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position instead of the Ssl; the click listener reads mData directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ad_grade_query, null);
            }
            TextView gradelist = DVHolder.get(convertView,R.id.gradelist);
            Ssl ssl=list.get(position);
            gradelist.setText(ssl.getName());
            return convertView;
        }
    }





}
