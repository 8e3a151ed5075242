/*
 * A full-width dialog anchored to the bottom of the screen that lets the user pick one string from
 * a non-cyclic wheel. Every constructor runs initContext, which inflates dialog_single_choice,
 * sizes the window and attaches the confirm and cancel handlers. Callers then load items with
 * setDataToView (a comma-separated string) or setListToView, and register an OnConfirmListener.
 * Confirm dismisses the dialog and reports the wheel's current index. Cancel or a touch outside
 * only dismisses.
 */
package com.dk.mp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dk.mp.core.R;
import com.dk.mp.core.view.widget.ArrayWheelAdapter;
import com.dk.mp.core.view.widget.WheelView;

import java.util.List;

public class SingleChoiceDialog extends Dialog {
    private WheelView vWheelView;
    private ArrayWheelAdapter adapter;
    private OnConfirmListener listener;
    private Context context;

    public SingleChoiceDialog(@NonNull Context context) {
        super(context);
        initContext(context);
    }

    public SingleChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initContext(context);
    }

    protected SingleChoiceDialog(@NonNull Context context, boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initContext(context);
    }

    /**
     * Shared by all three constructors, so layout, sizing and handlers are set the same way
     * whichever one is used.
     */
    private void initContext(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_choice, null, false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the content reach the screen edges, together with the
        // full display width taken below.
        getWindow().getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);

        initView(view);
        setListener(view);
    }

    private void initView(View view) {
        vWheelView = (WheelView) view.findViewById(R.id.wheel_view);
    }

    private void setListener(View view) {
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the listener sees a closed
                // dialog.
                dismiss();
                // adapter stays null until a non-empty load has happened, so confirming with no
                // items reports nothing.
                if (listener != null && adapter != null) {
                    // The index refers to the most recently loaded array; it is 0 right after a
                    // load unless the user has scrolled.
                    int pos = vWheelView.getCurrentItem();
                    listener.setOnConfirmListener(pos);
                }
            }
        });

        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * String.split drops trailing empty strings, so "a,b," gives two items, "a,,b" gives an empty
     * middle item, and ",," gives none, which leaves any earlier items in place.
     */
    public void setDataToView(String str_list) {
        // 创建一个用逗号分隔字符串返回一个新的字符串数组
        String list[] = str_list.split(",");

        if (list.length > 0) {
            adapter = new ArrayWheelAdapter(list);
            vWheelView.setAdapter(adapter);
            vWheelView.setCyclic(false); // 不可循环滚动
            vWheelView.setCurrentItem(0);
        }
    }

    public void setListToView(List<String> list) {
        String arrString[] = list.toArray(new String[0]);
        // An empty list skips the block, keeping the previous adapter and items.
        if (arrString.length > 0) {
            adapter = new ArrayWheelAdapter(arrString);
            vWheelView.setAdapter(adapter);
            vWheelView.setCyclic(false); // 不可循环滚动
            // Every successful load resets the selection to the first item.
            vWheelView.setCurrentItem(0);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void setOnConfirmListener(int position);
    }
}
