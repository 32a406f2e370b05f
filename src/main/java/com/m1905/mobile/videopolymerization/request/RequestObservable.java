package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.m1905.mobile.videopolymerization.BaseApplication;

import java.util.Observable;

public abstract class RequestObservable extends Observable {
    public int requestType;
    public int status;

    public void enqueue(Request request){
        if (request != null) {
            // When getTag() yields null the class name is set as tag, so
            // cancelRequests(getClass().getName()) can reach the request.
            if (request.getTag()==null) {
                request.setTag(getClass().getName());
            }
            BaseApplication.getInstance().addToRequestQueue(request);
        }
    }

    /** Lets the loaders' listener classes mark this observable changed before notifying. */
    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }

    public void cancelRequests(String tag){
        BaseApplication.getInstance().cancelRequestsByTag(tag);
    }
}
