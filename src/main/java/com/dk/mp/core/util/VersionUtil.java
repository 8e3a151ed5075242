/*
 * Asks Bmob for the newest release row of this package whose version code is above the installed
 * one. If a row is found, it opens an update dialog for it; if none is found, it says the app is
 * current only when showLatest is set.
 */
package com.dk.mp.core.util;

import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.dialog.MsgDialog;
import com.dk.mp.core.entity.T_VERSION;

import java.util.List;

/**
 * @功能描述 检查版本
 * @异常 无
 */
public class VersionUtil {
    public static String T_VERSION = "T_VERSION";
    public static final String ROW_CODE="ROW_CODE";
    public static final String PACKAGENAME="PACKAGENAME";

    public static void checkVersion(final Context activity,final boolean showLatest) {
        // Bmob is initialised with the app id from resources on every call, before any query is
        // built.
        Bmob.initialize(activity, activity.getString(R.string.bmob_appid));
        BmobQuery<T_VERSION> bq = new BmobQuery<T_VERSION>();
        // The filter is strict, so a row whose code equals the installed version is never
        // returned.
        bq.addWhereGreaterThan(ROW_CODE,DeviceUtil.getVersionCode(activity));
        bq.addWhereEqualTo(PACKAGENAME,DeviceUtil.getPackage(activity));
        Logger.info(" checkVersion now code:"+DeviceUtil.getVersionCode(activity));
        // The "-" prefix sorts in descending order, and with a limit of 1 only the highest code
        // comes back; for example, with version 5 installed and rows 6 and 8, row 8 is shown.
        bq.order("-"+ROW_CODE);
        bq.setLimit(1);
        bq.findObjects(activity, new FindListener<T_VERSION>() {
            @Override
            public void onSuccess(List<T_VERSION> bmobObjectLists) {
                if(bmobObjectLists.size()>0){
                    T_VERSION vs = bmobObjectLists.get(0);
                    AlertDialog alert = new AlertDialog(activity);
                    alert.update("发现新版本(" + vs.getROW_NAME() + ")", vs);
                }else{
                    // The "latest" message appears only when showLatest is set; otherwise finding
                    // no newer row shows nothing.
                    if(showLatest) {
                        MsgDialog.show(activity, "您已经是最新版本");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
