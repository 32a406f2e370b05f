// Stand-in for the Umeng feedback SDK's message (not served): one user message or developer reply.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String reply_id;
    public String content;
    public String type;
    public String status;
    public long created_at;

    Reply(String replyId, String content, String type, String status, long createdAt) {
        this.reply_id = replyId;
        this.content = content;
        this.type = type;
        this.status = status;
        this.created_at = createdAt;
    }
}
