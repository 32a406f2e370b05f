/*
 * Shows short or long system toasts, or a short toast whose view comes from the
 * include_custom_toast layout. Each method does nothing when the context is null.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.m1905.mobile.videopolymerization.R;

/**
 * 土司
 */
public class ToastUtils {


    public static void showToast(Context context, String msg) {
        if(context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if(context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }


    public static void showCustomToast(Context context, String msg) {
        if(context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

            // The layout is inflated with no parent and its tv_content text replaces the default
            // toast view. This relies on that id existing in the layout.
            View v = LayoutInflater.from(context).inflate(R.layout.include_custom_toast, null);
            TextView tvContent = (TextView)v. findViewById(R.id.tv_content);
            tvContent.setText(msg);
            toast.setView(v);
            // The toast is bottom-centred and lifted 250 pixels by the y offset.
            toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
            toast.show();
        }
    }
}
