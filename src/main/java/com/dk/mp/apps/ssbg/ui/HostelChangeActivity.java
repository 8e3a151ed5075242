/*
 * Lets the user pick a date and a dormitory building, then opens the change-record list for that
 * pair. The building grid fills the list body through SslAdapter, the date picker sits in a header
 * and the confirm button in a footer. The date starts as today and is replaced by the result of
 * DatePickActivity, while a building is chosen through the adapter's click callback. Both paths
 * call dealOkButtonUi, which enables the confirm button only when the date text is non-empty and a
 * building has been chosen.
 */
package com.dk.mp.apps.ssbg.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.ssbg.R;
import com.dk.mp.apps.ssbg.adapter.SslAdapter;
import com.dk.mp.apps.ssbg.http.HttpUtil;
import com.dk.mp.apps.ssbg.model.DormitoryBuilding;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostelChangeActivity extends MyActivity {

    private ListView vListView;
    private Context mContext = this;
    private SslAdapter mAdapter;
    /**
     * The list the adapter starts with; a successful load appends the response to it and also
     * hands the response list to the adapter.
     */
    List<DormitoryBuilding> mData = new ArrayList<>();
    private LinearLayout mSDate;
    private TextView mTime;
    private String mTitle;
    private LinearLayout ok;
    /**
     * Seeded with today's date in initView; the confirm button sends the text shown in mTime, not
     * this field.
     */
    private String mDate = "";
    LoginMsg loginMsg;
    /**
     * Building last tapped in the grid; null until the first tap, which keeps the confirm button
     * disabled.
     */
    private DormitoryBuilding mSsl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostel_change);
        setTitle("宿舍变更");
        initView();
        setListener();
        getData();
    }

    private void initView() {
        vListView = (ListView) findViewById(R.id.listview);

        // Inflated with the list as parent for layout params but not attached; the header and
        // footer are added before setAdapter, as older Android versions require.
        View vHeaderView = getLayoutInflater().inflate(R.layout.header_ssl, vListView,false);
        View vFooterView = getLayoutInflater().inflate(R.layout.footer_ssl, vListView,false);

        vListView.addHeaderView(vHeaderView);
        vListView.addFooterView(vFooterView);

        mAdapter = new SslAdapter(mContext, mData);
        vListView.setAdapter(mAdapter);

        mDate = TimeUtils.getToday();

        mSDate = (LinearLayout) vHeaderView.findViewById(R.id.select_date);
        mTime = (TextView) vHeaderView.findViewById(R.id.mtime);
        ok = (LinearLayout) vFooterView.findViewById(R.id.ok);
        // Starts disabled until both a date and a building are chosen; dealOkButtonUi toggles it
        // afterwards.
        ok.setEnabled(false);

        mTime.setText(mDate);
    }

    private void setListener() {
        mSDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPickRq();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext,ChangeRecordActivity.class);
                in.putExtra("date", mTime.getText().toString());
                // mSsl is non-null here, because the button is only enabled after a building has
                // been selected.
                in.putExtra("sslid",mSsl.getId());
                startActivity(in);
            }
        });

        mAdapter.setOnItemClickListener(new SslAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DormitoryBuilding ssl) {
                mSsl = ssl;
                dealOkButtonUi();
            }
        });
    }

    public void getData() {
        if (DeviceUtil.checkNet(mContext)) {
            getList();
        } else {
            setNoWorkNet();
        }
    }

    public void getList() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // The building list request takes no parameters, so an empty map is posted.
        HttpClientUtil.post("apps/zxzssgl/sslList", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();

                List<DormitoryBuilding> list = HttpUtil.getSslList(responseInfo);
                // An empty result, including one left by a parse failure, shows the no-data view
                // instead of the grid.
                if (list.size() > 0) {
                    hideError();
                    mData.addAll(list);
                    mAdapter.notify(list);
                } else {
                    setNoDate(null);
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
     * 跳转至时间选择界面
     */
    public void toPickRq() {
        Intent intent = new Intent(mContext, DatePickActivity.class);
        // Request code 1 ties this launch to the case 1 branch in onActivityResult.
        startActivityForResult(intent, 1);
        // Slide-up enter animation for the picker, with no exit animation for this screen.
        overridePendingTransition(R.anim.push_up_in, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picked date is shown in mTime, which the confirm button reads when it
                    // builds its intent.
                    String date = data.getStringExtra("date");
                   mTime.setText(date);
                    dealOkButtonUi();
                }
                break;
        }
    }

    public void dealOkButtonUi(){
        // Both conditions are required: a date with no building chosen leaves the button disabled
        // and grey.
        if(StringUtils.isNotEmpty(mTime.getText().toString()) && mSsl!=null){
            ok.setEnabled(true);
            ok.setBackgroundColor(Color.parseColor("#2196f3"));
        }else{
            ok.setEnabled(false);
            ok.setBackgroundColor(Color.parseColor("#c9c9c9"));
        }
    }
}
