/*
 * On dismiss, closes the teleplay source popup only if it exists and is showing, and resets the
 * source arrow to its down icon; a missing or hidden popup leaves both unchanged.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.ui.ActionCallback;

class TeleplayDismissListener implements ActionCallback {
    final TeleplayDetailAct teleplayDetailAct;

    TeleplayDismissListener(TeleplayDetailAct teleplaydetailact){
        super();
        this.teleplayDetailAct = teleplaydetailact;
    }

    public void onDismiss() {
        if (teleplayDetailAct.sourcePopup != null && teleplayDetailAct.sourcePopup.isShowing()) {
            teleplayDetailAct.sourcePopup.dismiss();
            teleplayDetailAct.sourceArrow.setImageResource(R.drawable.arrow_down);
        }
    }
}
