/*
 * Orders Results for ResultList.sort: by definition ascending, then by player type ascending, then
 * by stream type descending.
 */
package com.valsaro.player.playermanager.datasource;

import java.util.Comparator;

/**
 * order by quality asc, player type asc, streamType desc
 *
 */
class DefaultComparator implements Comparator<Result> {

    final ResultList resultList;

    DefaultComparator(ResultList resultList) {
        this.resultList = resultList;
    }

    @Override
    public int compare(Result src, Result dest) {
        int ret = src.mMediaResource.mDefinition.compareTo(dest.mMediaResource.mDefinition);
        if (ret == 0) {
            ret = src.mPlayerType - dest.mPlayerType;
            if (ret == 0) {
                // dest and src are swapped here, so higher stream types sort first among otherwise
                // equal Results.
                ret = dest.mMediaResource.mStreamType.compareTo((src.mMediaResource.mStreamType));
            }
        }
        return ret;
    }
}
