package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.config.Constants;
import com.valsaro.player.net.entity.Version;

/** The latest version of the external video app and where to download it. */
public class VersionProtocol extends OpenApiProtocol<Version> {
    public VersionProtocol(Context context) {
        super(context, Version.class);
    }

    @Override
    public String makeRequest() {
        return HOST + "/app/version.json" + getBaseParams() + "&package=" + Constants.PACKAGENAME;
    }
}
