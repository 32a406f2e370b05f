/*
 * Collects the playable variants of one media item, each Result pairing a MediaResource with a
 * player type, and lets callers pick one by definition. add turns a URL into a MediaResource and
 * records it under each player type that its supportedBy value allows. sort orders the list with
 * DefaultComparator, and getResultByDefinition stores its pick in mCurResult for getCurResult.
 * Lookups walk the list in its current order, so calling sort first changes which of several
 * same-definition entries is found.
 */
package com.valsaro.player.playermanager.datasource;

import android.text.TextUtils;

import com.valsaro.player.playermanager.datasource.MediaResource.Definition;
import com.valsaro.player.playermanager.datasource.MediaResource.FileType;
import com.valsaro.player.playermanager.datasource.MediaResource.StreamType;
import com.valsaro.player.util.LogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 存放多个清晰度对应的MediaResource链接。
 */
public class ResultList extends ArrayList<Result> {

    private final static String TAG = "ResultList";
    /**
     * Set only by getResultByDefinition; getResultByDefinitionAndType leaves it alone, and it
     * stays null until the first pick.
     */
    private Result mCurResult = null;

    public void add(String url, StreamType streamType, Definition definition,
                    FileType fileType) {
        // Empty or null URLs are dropped with a warning before any MediaResource is built.
        if (TextUtils.isEmpty(url)) {
            LogManager.w(TAG, "TextUtils.isEmpty(uri)");
            return;
        }
        MediaResource mediaResource = new MediaResource(streamType,
                definition, fileType, url);

        if (MediaResource.SUPPORT_BY_NONE == mediaResource.supportedBy()) {
            LogManager.w(TAG, "MediaResource.SUPPORT_BY_NONE");
            return;
        }

        LogManager.d(TAG, "add uri:" + url);

        // Player type 0 goes with system support and 1 with Sohu support; any other supported
        // value adds both, so one URL can yield two Results sharing the same MediaResource.
        int playerType = mediaResource.supportedBy();
        if (playerType == MediaResource.SUPPORT_BY_SYSTEM) {
            add(new Result(0, mediaResource));
        } else if (playerType == MediaResource.SUPPORT_BY_SOHU) {
            add(new Result(1, mediaResource));
        } else {
            add(new Result(0, mediaResource));
            add(new Result(1, mediaResource));
        }

    }

    public Result getResultByDefinition(Definition definition) {
        LogManager.d(TAG, "getResultByDefinition:size=" + this.size());
        // Falls back in three steps: the first exact definition match, else the first HIGH entry,
        // else the last element; an empty list gives null. For example, asking for a definition
        // missing from a list that holds HIGH entries returns the first HIGH one.
        for (Result element : this) {
            if (element.mMediaResource.mDefinition == definition) {
                mCurResult = element;
                return mCurResult;
            }
        }
        for (Result element : this) {
            if (element.mMediaResource.mDefinition == Definition.HIGH) {
                mCurResult = element;
                return mCurResult;
            }
        }
        if (size() > 0) {
            mCurResult = get(size() - 1);
        } else {
            mCurResult = null;
        }
        return mCurResult;
    }

    public Result getResultByDefinitionAndType(Definition definition,
                                               int playerType) {
        // Both fields must match; the first such entry is returned, otherwise null.
        for (Result element : this) {
            if (element.mPlayerType == playerType
                    && element.mMediaResource.mDefinition == definition) {
                return element;
            }
        }
        return null;
    }

    public Result getCurResult() {
        return mCurResult;
    }

    public List<Definition> getSupportDefinitions() {
        List<Definition> definitionList = new ArrayList<Definition>();
        for (Result element : this) {
            // Keeps each definition once, in first-seen order.
            if (!definitionList.contains(element.mMediaResource.mDefinition)) {
                definitionList.add(element.mMediaResource.mDefinition);
            }
        }
        return definitionList;
    }

    public void sort() {
        LogManager.d(TAG, "before sort:");
        for(Result item:this){
            LogManager.d(TAG, "type:" + item.mPlayerType + "|" + item.mMediaResource);
        }
        // Sorts in place, so later lookups meet entries in definition-ascending order.
        Collections.sort(this, new DefaultComparator(this));

        LogManager.d(TAG, "after sort:");
        for (Result item : this) {
            LogManager.d(TAG, "type:" + item.mPlayerType + "|" + item.mMediaResource);
        }
    }
}
