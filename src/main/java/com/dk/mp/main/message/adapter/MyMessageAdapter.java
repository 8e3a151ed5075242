/*
 * Passes the context and list on to MessageAdapter and overrides toMoudel with an empty body, so
 * calls to it do nothing here.
 */
package com.dk.mp.main.message.adapter;

import android.content.Context;

import com.dk.mp.core.activity.message.adapter.MessageAdapter;
import com.dk.mp.core.activity.message.entity.Message;

import java.util.List;

public class MyMessageAdapter extends MessageAdapter {


    public MyMessageAdapter(Context context, List<Message> list) {
        super(context, list);

    }

    @Override
    public void toMoudel(Message message) {
    }
}
