/*
 * Holds one page of /Tv/search results under data.datalist. The class has getters only, so its
 * values come from mapping the reply JSON onto the field names; fields absent from the reply stay
 * null or 0.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /Tv/search: one page of titles (hot list, associations or results).
 */
public class Searchs extends ReqEntity {
    /**
     * Null when the reply has no data object, and getDatalist can then not be reached.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Results in the order of the reply; null when datalist is missing.
         */
        private List<DatalistEntity> datalist;

        public List<DatalistEntity> getDatalist() {
            return datalist;
        }

        /**
         * type is 1 film, 2 teleplay, 3 variety, 4 cartoon, 5 short video.
         */
        public static class DatalistEntity implements Serializable {
            /**
             * The id is a string while type is an int, so callers compare type with numbers and
             * pass id on as text.
             */
            private String id;
            private int type;
            private String title;
            private String img;
            private String director;
            private String actor;
            private String description;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getDirector() {
                return director;
            }

            public String getActor() {
                return actor;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
