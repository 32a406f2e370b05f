/*
 * Base class for the request APIs. cancelAll cancels queued requests whose tag contains this
 * class's simple name.
 */
package com.m1905.mobile.videopolymerization.request;

import com.m1905.mobile.videopolymerization.BaseApplication;

public class ApiBase extends RequestObservable {
    public void cancelAll() {
      String name = this.getClass().getSimpleName();
      BaseApplication.getInstance().cancelRequests(new TagRequestFilter(this, name));
    }
}
