/*
 * Shows a menu of three tiles, each with a short badge text and a label, and opens
 * ZsstjTabActivity with a different "lx" code depending on the tile tapped. The layout is set
 * before initView because the views are looked up there. The third tile is hidden, so only codes
 * "2" and "3" can be chosen from this screen. The "title" extra received by this screen is shown
 * as its title and passed on unchanged to the detail screen.
 */
package com.dk.mp.apps.xg.ui.zssgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.core.activity.MyActivity;

/**
 * 住宿生统计
 */
public class ZsstjMainActivity extends MyActivity {
    /**
     * Three clickable tiles; each has a badge TextView (suffix _s) and a label TextView (suffix
     * _name) inside it.
     */
    private LinearLayout bzr, xb, xgc;
    private TextView bzr_s, bzr_name;
    private TextView xb_s, xb_name;
    private TextView xgc_s, xgc_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zsstj_main);
        initView();
        initialize();
    }

    protected void initView() {
        bzr = (LinearLayout) findViewById(R.id.bzr);
        xb = (LinearLayout) findViewById(R.id.xb);
        xgc = (LinearLayout) findViewById(R.id.xgc);
        bzr_s = (TextView) findViewById(R.id.bzr_s);
        bzr_name = (TextView) findViewById(R.id.bzr_name);
        xb_s = (TextView) findViewById(R.id.xb_s);
        xb_name = (TextView) findViewById(R.id.xb_name);
        xgc_s = (TextView) findViewById(R.id.xgc_s);
        xgc_name = (TextView) findViewById(R.id.xgc_name);
        bzr_s.setText("人");
        bzr_name.setText("人员统计");
        xb_s.setText("退");
        xb_name.setText("退宿统计");
        xgc_s.setText("停");
        xgc_name.setText("停宿统计");

        bzr.setVisibility(View.VISIBLE);
        xb.setVisibility(View.VISIBLE);
        // The xgc tile keeps its click listener but is GONE, so toxgc cannot be reached by
        // tapping.
        xgc.setVisibility(View.GONE);

        bzr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tobzr(v);
            }
        });
        xb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toxb(v);
            }
        });
        xgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toxgc(v);
            }
        });
    }

    protected void initialize() {
        setTitle(getIntent().getStringExtra("title"));
    }

    /**
     * Each handler only picks the "lx" code: bzr sends "2", xb "3" and xgc "1". ZsstjTabActivity
     * treats "2" as one layout and any other code as the second one, so "3" and "1" open the same
     * view.
     */
    public void tobzr(View v) {
        toDetail(v, "2");
    }

    public void toxb(View v) {
        toDetail(v, "3");
    }

    public void toxgc(View v) {
        toDetail(v, "1");
    }

    /**
     * The "title" extra is copied from this screen's intent; if the launcher gave none, null is
     * forwarded.
     */
    public void toDetail(View v, String role) {
        Intent intent = new Intent(this, ZsstjTabActivity.class);
        intent.putExtra("lx", role);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        startActivity(intent);
    }

}
