/*
 * A dialog with either a cancel/confirm pair or one single button, plus optional tips and message
 * lines, built from the dialog_confirm_cancel layout. The constructor inflates the views and then
 * attaches the three click handlers. Each handler forwards to the IOnCancelConfirmListener passed
 * in at construction. No handler dismisses the dialog, so the callback must do that if it is
 * wanted. The tips and message lines appear only once text is set for them. setSingleChoose(true)
 * switches from the button pair to the single button.
 */
package com.dk.mp.core.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dk.mp.core.R;

public class ConfirmCancelDialog extends Dialog {
	private TextView vCancel;
	private TextView vConfirm;
	private TextView vSingle;
	private TextView vTips;
	private TextView vMessage;
	private Context context;
	private View view;
	private View vMultiChooseView;

	/**
	 * Each handler reads onCancelConfirmListener when the click happens, so a null listener turns
	 * clicks into no-ops rather than errors.
	 */
	private View.OnClickListener mSingleListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (onCancelConfirmListener != null) {
				onCancelConfirmListener.setOnSingleListener();
			}
		};
	};

	private View.OnClickListener mCancelListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (onCancelConfirmListener != null) {
				onCancelConfirmListener.setOnCancelListener();
			}
		}
	};

	private View.OnClickListener mConfirmListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (onCancelConfirmListener != null) {
				onCancelConfirmListener.setOnConfirmListener();
			}
		}
	};

	/**
	 * 自定义的回调接口
	 */
	public interface IOnCancelConfirmListener {
		public void setOnCancelListener();

		public void setOnConfirmListener();

		public void setOnSingleListener();
	}

	/**
	 * 自定义的监听器
	 */
	private IOnCancelConfirmListener onCancelConfirmListener;

	/**
	 * 创建对话框
	 * 
	 * @param context
	 * @param onCancelConfirmListener
	 * @param theme
	 */
	public ConfirmCancelDialog(Context context, IOnCancelConfirmListener onCancelConfirmListener,
			int theme) {
		super(context, theme);
		this.context = context;
		this.onCancelConfirmListener = onCancelConfirmListener;
		// initView must run before setListener, because the button fields stay null until the
		// layout has been inflated and searched.
		initView(context);
		setListener();
	}

	/**
	 * 初始化监听器
	 */
	private void setListener() {
		vCancel.setOnClickListener(mCancelListener);
		vConfirm.setOnClickListener(mConfirmListener);
		vSingle.setOnClickListener(mSingleListener);
	}

	/**
	 * 设置取消按钮文本
	 * 
	 * @param cancel
	 */
	public void setCancelText(int cancel) {
		// The int overload of setText treats the value as a string resource id, not as a number to
		// show.
		vCancel.setText(cancel);
	}

	/**
	 * 设置确认按钮文本
	 * 
	 * @param confirm
	 */
	public void setConfirmText(int confirm) {
		vConfirm.setText(confirm);
	}

	/**
	 * 设置是否单选
	 * 
	 * @param isSigleChoose
	 */
	public void setSingleChoose(boolean isSigleChoose) {
		// Passing false changes nothing, so this call cannot switch the dialog back to the button
		// pair once single mode is on.
		if (isSigleChoose) {
			vMultiChooseView.setVisibility(View.GONE);
			vSingle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置单选文本
	 * 
	 * @param single
	 */
	public void setSingleText(String single) {
		vSingle.setText(single);
	}

	/**
	 * 设置单选文本
	 * 
	 * @param single
	 */
	public void setSingleText(int single) {
		vSingle.setText(single);
	}

	/**
	 * 设置提示信息
	 * 
	 * @param tips
	 */
	public void setTipsText(String tips) {
		vTips.setText(tips);
		// The tips line is shown only after text is set, so dialogs that never call this keep it
		// in whatever state the layout gives it.
		vTips.setVisibility(View.VISIBLE);

	}

	/**
	 * 设置提示信息
	 * 
	 * @param tipsId
	 */
	public void setTips(int tipsId) {
		// The resource is resolved here and routed through setTipsText, so the line also becomes
		// visible.
		setTipsText(context.getResources().getString(tipsId));
	}

	/**
	 * 设置提示信息
	 * 
	 * @param str
	 */
	public void setMessageText(String str) {
		vMessage.setText(str);
		vMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置提示信息（颜色参数未使用）
	 *
	 * @param str
	 */
	public void setMessageText(String str, int color) {
		// The color argument is ignored, so this behaves exactly like the one-argument overload.
		vMessage.setText(str);
		vMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置提示信息
	 * 
	 * @param messageId
	 */
	public void setMessage(int messageId) {
		setMessageText(context.getResources().getString(messageId));
	}
	/**
	 * 设置提示信息
	 *
	 * @param messageId
	 */
	public void setMessage(int messageId,Object...object) {
		// getString formats the resource with the varargs; for example, a "%1$d items" resource
		// with 3 yields "3 items".
		setMessageText(context.getResources().getString(messageId,object));
	}

	/**
	 * 初始化view
	 */
	@SuppressLint("InflateParams")
	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_cancel, null);
		vMultiChooseView = view.findViewById(R.id.lay_multi_choose);// 多选布局
		vCancel = (TextView) view.findViewById(R.id.tv_cancel);
		vConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		vSingle = (TextView) view.findViewById(R.id.tv_single);
		vTips = (TextView) view.findViewById(R.id.tv_tips);
		vMessage = (TextView) view.findViewById(R.id.tv_message);
		// The dialog is 80% of the display width; for example, a 1080px display gives (int)(1080 *
		// 0.8f) = 864px.
		int width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		// Touching outside does not close the dialog, so the user must press one of its buttons.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Exposes the message view so that callers can restyle it directly, beyond what the setters
	 * offer.
	 */
	public TextView getMessageText(){
		return vMessage;
	}


}
