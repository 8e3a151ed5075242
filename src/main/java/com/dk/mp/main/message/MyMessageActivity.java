/*
 * Gives MessageActivity's list a MyMessageAdapter. The first call creates one over mList, and
 * later calls reuse the attached adapter, give it the current mList and tell it to redraw.
 */
package com.dk.mp.main.message;

import com.dk.mp.core.activity.message.MessageActivity;
import com.dk.mp.main.message.adapter.MyMessageAdapter;

public class MyMessageActivity extends MessageActivity {

    @Override
    public void setAdapter() {
        if (mListView.getAdapter()==null) {
            MyMessageAdapter mAdapter = new MyMessageAdapter(mContext, mList);
            mListView.setAdapter(mAdapter);
        } else {
            MyMessageAdapter mAdapter = (MyMessageAdapter) mListView.getAdapter();
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
