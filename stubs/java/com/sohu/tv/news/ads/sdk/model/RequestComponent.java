// Stand-in for the ads SDK's request model (not served).
package com.sohu.tv.news.ads.sdk.model;

import android.view.ViewGroup;

import com.sohu.tv.news.ads.sdk.iterface.IVideoAdPlayer;

public class RequestComponent {
    public final ViewGroup container;
    public final IVideoAdPlayer player;

    public RequestComponent(ViewGroup container, IVideoAdPlayer player) {
        this.container = container;
        this.player = player;
    }
}
