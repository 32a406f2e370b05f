/*
 * Closes the player with a toast when the page reports a load error, and turns mailto: links into
 * a send intent instead of letting the WebView load them.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m1905.mobile.videopolymerization.utils.ToastUtils;

/**
 * 播放错误的时候返回上一层
 */
class WebPlayerWebViewClient extends WebViewClient {

    final WebPlayerActivity webPlayerActivity;

    WebPlayerWebViewClient(WebPlayerActivity webplayeractivity) {
        super();
        this.webPlayerActivity = webplayeractivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any code other than 200 shows the toast and finishes the activity, returning the user to
        // the previous screen.
        if (errorCode != 200) {
            ToastUtils.showToast(webPlayerActivity, "请求超时,您可以切换来源试试");
            webPlayerActivity.finish();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        if (url.startsWith("mailto:")) {
            // MailTo.parse splits the link into to, subject, cc and body, and each part goes into
            // the matching send extra of a text/plain intent.
            MailTo mailto = MailTo.parse(url);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{
                    mailto.getTo()
            });
            intent.putExtra("android.intent.extra.SUBJECT", mailto.getSubject());
            intent.putExtra("android.intent.extra.CC", mailto.getCc());
            intent.putExtra("android.intent.extra.TEXT", mailto.getBody());
            webPlayerActivity.startActivity(intent);
            // The page reloads after the mail app is started, and returning true keeps the WebView
            // from loading the mailto: URL itself.
            view.reload();
            handled = true;
        } else {
            // Every other URL returns false, so the WebView loads it normally.
            handled = false;
        }
        return handled;
    }
}
