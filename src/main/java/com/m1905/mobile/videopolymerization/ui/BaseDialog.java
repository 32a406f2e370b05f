package com.m1905.mobile.videopolymerization.ui;

import android.app.Dialog;

public class BaseDialog extends Dialog {
	protected BaseDialog() {
		super(null);
	}

	/**
	 * Adds nothing, so it behaves exactly like Dialog.show.
	 */
	@Override
	public void show() {
		super.show();
	}
}
