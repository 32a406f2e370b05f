/*
 * Shows and hides a loading/retry scrim and an error panel inside the activity passed in, finding
 * them by fixed view ids. Any layout used here needs the scrim, scrim_msg, loading, retry, error
 * and tip views. The scrim has two states: showLoading shows the spinner and drops its click
 * handler, while showRetry shows the retry view and routes taps to onRetry. showError reveals the
 * error panel and sets errorShown; a tap on the panel hides it and calls onErrorDismissed.
 */
package com.m1905.mobile.videopolymerization.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

public class BaseAct extends AppCompatActivity {

    /**
     * True from showError until hideError or a tap on the panel; public so ErrorDismissListener
     * can clear it.
     */
    public boolean errorShown = false;

    /**
     * Unchecked cast, so a wrong target type fails with ClassCastException at the caller; an
     * absent id gives null.
     */
    protected <V> V findView(Activity activity, int resid) {
        return (V) activity.findViewById(resid);
    }

    public void showLoading(Activity act) {
        if (act != null) {
            act.findViewById(R.id.scrim).setVisibility(View.VISIBLE);
            // Drops any retry handler left by showRetry, so tapping the scrim while loading does
            // nothing.
            act.findViewById(R.id.scrim).setOnClickListener(null);
            ((TextView) act.findViewById(R.id.scrim_msg)).setText(R.string.loading_text);
            act.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            act.findViewById(R.id.retry).setVisibility(View.GONE);
        }
    }

    public void showError(Activity act, String reason) {
        if (act != null) {
            act.findViewById(R.id.error).setVisibility(View.VISIBLE);
            // Each call attaches a fresh listener, replacing the earlier one.
            act.findViewById(R.id.error).setOnClickListener(new ErrorDismissListener(this, act));

            TextView msgTv = (TextView) act.findViewById(R.id.tip);
            msgTv.setText(reason);
            errorShown = true;
        }
    }

    public void hideLoading(Activity act) {
        // Hides the scrim only; a retry listener stays attached until showLoading clears it.
        if (act != null && act.findViewById(R.id.scrim).getVisibility() == View.VISIBLE) {
            act.findViewById(R.id.scrim).setVisibility(View.GONE);
        }
    }

    /**
     * 显示重试提示信息
     */
    public void showRetry(Activity act) {
        if (act != null) {
            act.findViewById(R.id.scrim).setVisibility(View.VISIBLE);

            act.findViewById(R.id.scrim).setOnClickListener(new RetryClickListener(this));

            act.findViewById(R.id.loading).setVisibility(View.GONE);
            act.findViewById(R.id.retry).setVisibility(View.VISIBLE);

            ((TextView) act.findViewById(R.id.scrim_msg)).setText(R.string.load_fail_retry);

        }
    }

    public void hideError(Activity act) {
        if (act != null) {
            // Cleared even when the panel was already hidden.
            errorShown = false;
            if (act.findViewById(R.id.error).getVisibility() == View.VISIBLE)
                act.findViewById(R.id.error).setVisibility(View.GONE);
        }
    }

    public void onRetry() {
        /** override by child */
    }

    public void onErrorDismissed() {
        /** override by child  */
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
