package com.valsaro.player.net.protocol;

import android.content.Context;
import android.os.Build;

import com.valsaro.player.net.entity.PlayerLib;

/** The native player library's download address for this device's ABI. */
public class PlayerLibProtocol extends OpenApiProtocol<PlayerLib> {
    public PlayerLibProtocol(Context context) {
        super(context, PlayerLib.class);
    }

    @Override
    public String makeRequest() {
        return HOST + "/sdk/lib.json" + getBaseParams() + "&abi=" + Build.SUPPORTED_ABIS[0];
    }
}
