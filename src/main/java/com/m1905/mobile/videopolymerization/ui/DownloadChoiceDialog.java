/*
 * Shows a dialog offering up to three download qualities, with the three text views looked up once
 * when the dialog is built. Callers attach a click listener to each choice through the setters,
 * then call bindData. bindData hides every choice whose URL is empty and then shows the dialog.
 * The views only exist after the constructor has run, so the setters and bindData depend on it.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.dao.M1906Down;

public class DownloadChoiceDialog extends Dialog{

	private View.OnClickListener hdListener;
	private View.OnClickListener sdListener;
	private View.OnClickListener soonListener;
	private TextView hdText, sdText, soonText;
	
	/**
	 * The content view must be set before initViews, because findViewById searches only the layout
	 * that is already inflated.
	 */
	public DownloadChoiceDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_download_choice);
		initViews();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	//初始化各元素内容
	private void initViews() {
		sdText = (TextView) findViewById(R.id.down_choice_sd);
		hdText = (TextView) findViewById(R.id.down_choice_hd);
		soonText = (TextView) findViewById(R.id.down_choice_soon);
	}
	
	//设置高清文字点击监听
	public void setHdClickListener(View.OnClickListener listener){
		this.hdListener = listener;
		hdText.setOnClickListener(listener);
	}
	
	/**
	 * Does nothing, not even show the dialog, when getData() returns null. Views are only ever set
	 * to GONE here and never made visible again, so reusing one dialog for a second item keeps the
	 * choices hidden by the first.
	 */
	public void bindData(M1906Down m1906Down){
		if(m1906Down.getData()!=null){
			if(TextUtils.isEmpty(m1906Down.getData().getD_sdUrl())){
				sdText.setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(m1906Down.getData().getD_hdUrl())){
				hdText.setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(m1906Down.getData().getD_soonUrl())){
				soonText.setVisibility(View.GONE);
			}
			show();
		}
	}
	
	//设置流畅文字点击监听
	public void setSdClickListener(View.OnClickListener listener){
		this.sdListener = listener;
		sdText.setOnClickListener(listener);
	}
	
	//设置超清文字点击监听
	public void setSoonClickListener(View.OnClickListener listener){
		this.soonListener = listener;
		soonText.setOnClickListener(listener);
	}

}
