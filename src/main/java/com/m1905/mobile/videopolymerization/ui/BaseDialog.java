/*
 * A plain Dialog subclass whose protected constructor limits creation to subclasses and
 * same-package code, and whose show() only calls the Dialog version.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
	protected BaseDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
		super.show();
	}
}
