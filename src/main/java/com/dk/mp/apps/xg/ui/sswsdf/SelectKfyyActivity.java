/*
 * Shows a selectable list of deduction reasons loaded from the server and returns the chosen ones
 * to the calling activity. The caller's comma-separated ids arrive in the "kfId" extra and seed a
 * selection map passed to WsjcKfyyAdapter. Pressing OK reads the adapter's selection and returns
 * display text and ids as the result. The on-screen back button and the hardware back key both
 * close the screen with the same slide-down animation.
 */
package com.dk.mp.apps.xg.ui.sswsdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.WsjcKfyyAdapter;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.entity.Kf;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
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

public class SelectKfyyActivity extends MyActivity {
   private TextView back, ok, title;
   private Context mContext;
   private ListView ssry;
   private WsjcKfyyAdapter mAdapter;
   List<Kf> mKfs = new ArrayList<>();
   Map<String, String> map = new HashMap<>();
   /**
    * Raw comma-separated id string from the caller; when it is empty nothing is preselected and OK
    * keeps the state set by the layout.
    */
   private String kfid;

   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.app_sswsdf_kfyy);
       initView();
   }


   private void initView() {
       mContext = this;
       back = (TextView) findViewById(R.id.back);
       ok = (TextView) findViewById(R.id.ok);
       title = (TextView) findViewById(R.id.title);
       title.setText("扣分原因");
       ssry = (ListView) findViewById(R.id.ssry);
       kfid = getIntent().getStringExtra("kfId");
       if (StringUtils.isNotEmpty(kfid)) {
           // Each id maps to itself as a placeholder, so "3,7,3" yields two keys, 3 and 7; split
           // also drops trailing empty pieces.
           String[] k = kfid.split(",");
           for (int i = 0; i < k.length; i++) {
               map.put(k[i], k[i]);
           }
           // With a prior selection, OK starts enabled so the caller's choice can be confirmed
           // unchanged.
           dealOK(true);
       }

       back.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
               back();
           }
       });

       // The adapter gets this activity and the preselection map; its list stays empty until
       // getList fills mKfs.
       mAdapter = new WsjcKfyyAdapter(mContext, mKfs, this, map);
       ssry.setAdapter(mAdapter);
       getData();
       ok.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Names and ids are built in the same pass in this map's iteration order, so the
               // nth name always pairs with the nth id. For ids 3 and 7 named A and B, kfsid is
               // "3,7" and kfs is a bullet before A, then <br/>, then a bullet before B.
               Map<String, Object> map = mAdapter.getIsSelected();
               if (map.size() > 0) {
                   String kfnames = "";
                   String kfids = "";
                   int i = 0;
                   for (Map.Entry<String, Object> entry : map.entrySet()) {
                       // Each value is cast to Kf, so the selection map may hold only reason
                       // objects when OK is pressed.
                       Kf p = (Kf) entry.getValue();
                       i++;
                       if (i == 1) {
                           kfnames = kfnames + "<font size=\"10\" color=\"#2196f3\">&bull&nbsp;&nbsp;</font>" + p.getName();
                           kfids = kfids + p.getId();
                       } else {
                           kfnames = kfnames + "<br/><font size=\"10\" color=\"#2196f3\">&bull&nbsp;&nbsp;</font>" + p.getName();
                           kfids = kfids + "," + p.getId();

                       }
                   }
                   Intent in = new Intent();
                   in.putExtra("kfs", kfnames);
                   in.putExtra("kfsid", kfids);
                   setResult(Activity.RESULT_OK, in);
                   back();
               } else {
                   // With an empty selection nothing is returned and the screen stays open.
                   showMessage("请选择扣分原因");

               }
           }
       });
       for (Kf z : mKfs) {
           mAdapter.getIsSelected().put(z.getId(), z);
       }
   }

   /**
    * Without a connection no request is made and the no-network view is shown instead.
    */
   public void getData() {
       if (DeviceUtil.checkNet2(mContext)) {
           getList();
       } else {
           setNoWorkNet();
       }
   }

    public void getList() {
        showProgressDialog();
        // The request has no parameters, and the list fills only when the callback runs after the
        // response arrives.
        HttpClientUtil.post("apps/sswzdf/kf", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                hideError();
                JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                try {
                    if (null != result) {

                        GsonData<Kf> gsonData = new Gson().fromJson(result.toString(), new TypeToken<GsonData<Kf>>() {
                        }.getType());
                        // Only code 200 counts as success; any other code, a null body or a parse
                        // exception shows the error view, and an empty list shows the no-data
                        // view.
                        if (gsonData.getCode() == 200) {
                            List<Kf> kfs = gsonData.getData();
                            if (kfs.size() > 0) {
                                // This appends to what mKfs already holds, so each successful load
                                // adds its reasons on top of earlier ones.
                                mKfs.addAll(kfs);
                                // Preselected ids hold the reason itself from now on; ids no reason has are dropped.
                                for (Kf z : mKfs) {
                                    if (mAdapter.getIsSelected().containsKey(z.getId())) {
                                        mAdapter.getIsSelected().put(z.getId(), z);
                                    }
                                }
                                mAdapter.getIsSelected().values().retainAll(mKfs);
                                mAdapter.notifyDataSetChanged();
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
            public void onFailure(HttpException e, String s) {

                // As in onSuccess, the progress dialog is closed before the error view is shown.
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }

   /**
    * true enables OK in the primary color; false disables it and shows it in the colorPrimary50
    * shade.
    */
   public void dealOK(boolean flag) {
       if (flag) {
           ok.setEnabled(true);
           ok.setTextColor(getResources().getColor(R.color.colorPrimary));
       } else {
           ok.setEnabled(false);
           ok.setTextColor(getResources().getColor(R.color.colorPrimary50));
       }
   }


   public void back() {
       finish();
       // The exit animation is set right after finish, so the screen slides down instead of using
       // the default transition.
       overridePendingTransition(0, R.anim.push_down_out);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Returning true consumes the key, so the default back handling does not also finish the
       // activity without the animation.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           back();
           return true;
       }
       return super.onKeyDown(keyCode, event);
   }

}
