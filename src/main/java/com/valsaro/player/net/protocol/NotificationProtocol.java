package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.NotificationDetail;

/** The notice the server has for users without the external video app, if any. */
public class NotificationProtocol extends OpenApiProtocol<NotificationDetail> {
    public NotificationProtocol(Context context) {
        super(context, NotificationDetail.class);
    }

    @Override
    public String makeRequest() {
        return HOST + "/app/notification.json" + getBaseParams();
    }
}
