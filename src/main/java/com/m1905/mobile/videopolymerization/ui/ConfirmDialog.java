/*
 * Dialog that shows a confirmation message with confirm and cancel buttons, built from the
 * confirm_dialog layout in the constructor. Listeners are stored and attached as soon as they are
 * set. show chooses the button layout based on whether a confirm listener was given, so
 * setConfirmListener must be called before show for the confirm button to appear.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

public class ConfirmDialog extends Dialog {

	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.confirm_dialog);
		bindViews();
	}

	private void bindViews() {
		messageView = (TextView) findViewById(R.id.dialog_message);
		confirmButton = (Button) findViewById(R.id.dialog_confirm_action);
		cancelButton = (Button) findViewById(R.id.dialog_cancel_action);
	}

	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
		confirmButton.setOnClickListener(confirmListener);
	}

	public void setMessage(String message) {
		// The given text is appended to a fixed two-line prefix, so callers pass only the action
		// to be confirmed.
		messageView.setText("当前为移动网络,\n是否确认" + message);
	}

	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		cancelButton.setOnClickListener(cancelListener);
	}
	
	@Override
	public void show() {
		// With no confirm listener, the confirm button is hidden and the cancel button's left
		// margin is cleared so it sits flush. The cast requires the cancel button to sit in a
		// LinearLayout.
		if (confirmListener == null) {
			confirmButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) cancelButton
					.getLayoutParams();
			params.leftMargin = 0;
			cancelButton.setLayoutParams(params);
		} else {
			confirmButton.setVisibility(View.VISIBLE);
		}
		super.show();
	}

}
