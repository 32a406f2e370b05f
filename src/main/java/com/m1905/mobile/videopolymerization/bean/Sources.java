/*
 * Holds, for each region, the play settings of each source site. Unlike Searchs it extends nothing
 * and carries its own res, the only field with a setter. The rest is read-only, so it is filled
 * from the reply JSON by field name.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /Tv/getSourcelist: per region, the play policy of each source site.
 */
public class Sources implements Serializable {
    private ResEntity res;
    private List<DataEntity> data;

    public ResEntity getRes() {
        return res;
    }

    /**
     * The one mutator, so res can be set or replaced after the object is built.
     */
    public void setRes(ResEntity res) {
        this.res = res;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private CityInfoEntity cityInfo;
        /**
         * One entry per site for the region in cityInfo; null when the reply omits it.
         */
        private List<SourceListEntity> sourceList;

        public CityInfoEntity getCityInfo() {
            return cityInfo;
        }

        public List<SourceListEntity> getSourceList() {
            return sourceList;
        }

        public static class CityInfoEntity implements Serializable {
            private String cityid;

            public String getCityid() {
                return cityid;
            }
        }

        public static class SourceListEntity implements Serializable {
            /**
             * All three values stay strings exactly as sent, with no numeric parsing, so callers
             * compare them as text.
             */
            private String site_id;
            private String play_type;
            private String black_area;

            public String getSite_id() {
                return site_id;
            }

            public String getPlay_type() {
                return play_type;
            }

            public String getBlack_area() {
                return black_area;
            }
        }
    }
}
