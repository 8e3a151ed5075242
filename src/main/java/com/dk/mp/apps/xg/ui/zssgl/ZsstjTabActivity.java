/*
 * Fetches one month of statistics from the server and shows them as a table in a ListView. The
 * "lx" code from the launching intent picks both the endpoint and the columns: "2" selects one
 * endpoint and four columns, and any other value selects the second endpoint and two columns.
 * initialize sets type, url and month before getZsstjList posts them, so that call order matters.
 * The month starts as the current month. Picking another month through WsjcTjMonthPickActivity
 * (request code 2) replaces it and reloads. ZsstjAdapter reads the same type again so that each
 * row matches the visible headers.
 */
package com.dk.mp.apps.xg.ui.zssgl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.entity.Zsstj;
import com.dk.mp.apps.xg.ui.sswstj.WsjcTjMonthPickActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 住宿生TabActivity
 */
public class ZsstjTabActivity extends MyActivity {

    LoginMsg loginMsg;
    /**
     * Holds the "lx" extra. Only the exact string "2" selects the first layout; null or any other
     * value selects the second.
     */
    private String type;
    /**
     * Sent with every request; it starts at TimeUtils.getCurrMonth() and is replaced by the
     * picker's "date" result.
     */
    private String month;
    private ImageView dropdown_img;
    private TextView bar;
    private ListView vListView;
    private LinearLayout dropdown;

    private Context mContext;

    /**
     * Relative endpoint path, chosen in findView; it must be set before getZsstjList runs.
     */
    private String url;

    private CoreSharedPreferencesHelper preference;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_wsjctj_tab);
        mContext = this;
        // Created before initialize, because initialize reads the login message from it.
        preference = new CoreSharedPreferencesHelper(mContext);
        initialize();
        // Runs after initialize so that type, month and url are already set for the request.
        getZsstjList();
    }

    protected void initialize() {
        // Looked up first so that the two-argument setTitle below can write into it.
        textView = (TextView) findViewById(R.id.title);
        loginMsg = preference.getLoginMsg();
        type = getIntent().getStringExtra("lx");
        setTitle(getIntent().getStringExtra("title"), true);
        findView();
        month = TimeUtils.getCurrMonth();
        setTitle(month);
    }

    private void findView() {
        dropdown = (LinearLayout) findViewById(R.id.dropdown);
        dropdown_img = (ImageView) findViewById(R.id.dropdown_img);
        vListView = (ListView) findViewById(R.id.listview);

        dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WsjcTjMonthPickActivity.class);
                // Request code 2 must match the case handled in onActivityResult.
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.push_up_in, 0);
            }
        });

        TextView titleText = (TextView) findViewById(R.id.bar_title);
        TextView ssl_title = (TextView) findViewById(R.id.ssl_title);
        TextView sss_title = (TextView) findViewById(R.id.sss_title);
        TextView kzrs_title = (TextView) findViewById(R.id.kzrs_title);
        TextView yzrs_title = (TextView) findViewById(R.id.yzrs_title);
        TextView lh_title = (TextView) findViewById(R.id.lh_title);
        TextView tsrs_title = (TextView) findViewById(R.id.tsrs_title);


        // TextUtils.equals tolerates a null type, so a missing extra falls to the else branch
        // instead of throwing.
        if (TextUtils.equals("2", type)) {
            //人员统计
            url = "apps/zxzssgltj/zsrytongji";
            titleText.setText("人员统计申请名单");
            ssl_title.setVisibility(View.VISIBLE);//寝室楼
            sss_title.setVisibility(View.VISIBLE);//寝室室
            kzrs_title.setVisibility(View.VISIBLE);//可住人数
            yzrs_title.setVisibility(View.VISIBLE);//已住人数
            lh_title.setVisibility(View.GONE);//楼号
            tsrs_title.setVisibility(View.GONE);//停宿人数
        } else {
            //退宿统计
            url = "apps/zxzssgltj/tongji";
            titleText.setText("退宿申请名单");
            ssl_title.setVisibility(View.GONE);//寝室楼
            sss_title.setVisibility(View.GONE);//寝室室
            kzrs_title.setVisibility(View.GONE);//可住人数
            yzrs_title.setVisibility(View.GONE);//已住人数
            lh_title.setVisibility(View.VISIBLE);//楼号
            tsrs_title.setVisibility(View.VISIBLE);//停宿人数
        }

    }

    /**
     * With showBack true, the back button finishes the activity; with false, it is hidden. Each
     * view access is wrapped so that a layout without these views does not crash; such failures
     * are silently ignored.
     */
    public void setTitle(String title, boolean showBack) {
        try {
            textView.setText(title);
        } catch (Exception ignored) {
        }
        if (showBack) {
            try {
                Button btnLeft = (Button) findViewById(R.id.back);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception ignored) {
            }
        } else {
            try {
                Button btnLeft = (Button) findViewById(R.id.back);
                btnLeft.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 加载住宿生统计信息
     */
    public void getZsstjList() {
        // The dialog is hidden first in both callbacks, so every outcome dismisses it.
        showProgressDialog();
        Map<String, String> requestParams = new HashMap<>();
        // type goes out as "lmlb" and month as "month", e.g. type "2" and the month currently
        // shown.
        requestParams.put("lmlb", type);
        requestParams.put("month", month);

        HttpClientUtil.post(url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                setErrorDate(null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                // May yield null; that case shows the error state below.
                JSONObject jsonObject = HttpClientUtil.getJSONObject(responseInfo);
                try {
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        GsonData<Zsstj> data = gson.fromJson(jsonObject.toString(),
                                new TypeToken<GsonData<Zsstj>>() {
                                }.getType());
                        // Only code 200 counts as success. An empty list shows the no-data state
                        // rather than an empty ListView. A null list throws on size() and ends in
                        // the catch, which shows the error state.
                        if (data.getCode() == 200) {
                            List<Zsstj> ZsstjList = data.getData();
                            if (ZsstjList.size() > 0) {
                                hideError();
                                // A new adapter is built on each successful load, replacing the
                                // previous month's rows.
                                dropdown_img.setVisibility(View.VISIBLE);
                                ZsstjAdapter adapter = new ZsstjAdapter(ZsstjList);
                                vListView.setAdapter(adapter);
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

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_OK updates the month and reloads; a cancelled pick keeps the old month
            // and list.
            case 2:
                if (resultCode == RESULT_OK) {
                    month = data.getStringExtra("date");
                    setTitle(month);
                    getZsstjList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 住宿生统计adapter
     */
    private class ZsstjAdapter extends BaseAdapter {

        private List<Zsstj> list;

        public ZsstjAdapter(List<Zsstj> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null here and 0 from getItemId for every position; getView reads rows
            // straight from the list.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Zsstj item = list.get(position);
            ViewHolder holder;
            // New rows are inflated against the parent without attaching and get a ViewHolder in
            // their tag; recycled rows reuse it.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.item_zsstj, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reapplied on every bind, because a recycled row is reused at other
            // positions. Type "2" shows the four columns, while any other type shows lh and tsrs,
            // matching the headers chosen in findView.
            holder.vSsl.setVisibility(TextUtils.equals("2", type) ? View.VISIBLE : View.GONE);
            holder.vSss.setVisibility(TextUtils.equals("2", type) ? View.VISIBLE : View.GONE);
            holder.vKzrs.setVisibility(TextUtils.equals("2", type) ? View.VISIBLE : View.GONE);
            holder.vYzrs.setVisibility(TextUtils.equals("2", type) ? View.VISIBLE : View.GONE);
            holder.vLh.setVisibility(TextUtils.equals("2", type) ? View.GONE : View.VISIBLE);
            holder.vTsrs.setVisibility(TextUtils.equals("2", type) ? View.GONE : View.VISIBLE);
            // All six fields are filled on every bind, including the ones hidden for the current
            // type.
            holder.vSsl.setText(item.getSsl());
            holder.vSss.setText(item.getSss());
            holder.vKzrs.setText(item.getKzrs());
            holder.vYzrs.setText(item.getYzrs());
            holder.vLh.setText(item.getSslmc());
            holder.vTsrs.setText(item.getRs());
            return convertView;
        }

        /**
         * Caches the six cell lookups so that recycled rows skip findViewById.
         */
        class ViewHolder {
            private TextView vSsl, vSss, vKzrs, vYzrs, vLh, vTsrs;

            ViewHolder(View v) {
                vSsl = (TextView) v.findViewById(R.id.ssl);
                vSss = (TextView) v.findViewById(R.id.sss);
                vKzrs = (TextView) v.findViewById(R.id.kzrs);
                vYzrs = (TextView) v.findViewById(R.id.yzrs);
                vLh = (TextView) v.findViewById(R.id.lh);
                vTsrs = (TextView) v.findViewById(R.id.tsrs);
            }
        }
    }
}
