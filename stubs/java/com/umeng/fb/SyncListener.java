// Stand-in for the Umeng feedback SDK's sync callback (not served).
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    /** Developer replies that the sync brought in and the conversation did not hold before. */
    void onReceiveDevReply(List<Reply> replies);

    /** User replies that the sync delivered. */
    void onSendUserReply(List<Reply> replies);
}
