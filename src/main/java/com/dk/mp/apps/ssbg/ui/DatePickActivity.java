/*
 * Date picker that slides up over its caller. It starts at the optional "date" extra (yyyy-MM-dd,
 * today when absent) and returns RESULT_OK with the picked "date" in the same format; cancelling
 * returns RESULT_CANCELED with no data. xg starts it by this class name.
 */
package com.dk.mp.apps.ssbg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dk.mp.apps.ssbg.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.TimeUtils;

public class DatePickActivity extends MyActivity {

    private DatePicker vDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_pick);
        vDatePicker = (DatePicker) findViewById(R.id.date_picker);
        String date = getIntent().getStringExtra("date");
        String[] ymd = (StringUtils.isNotEmpty(date) ? date : TimeUtils.getToday()).split("-");
        vDatePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("date", String.format("%04d-%02d-%02d", vDatePicker.getYear(), vDatePicker.getMonth() + 1, vDatePicker.getDayOfMonth()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
