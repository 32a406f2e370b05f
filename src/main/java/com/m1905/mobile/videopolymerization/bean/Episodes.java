/*
 * Holds an episode listing: ReqEntity's res and message, plus a list of DataEntity groups. Each
 * group has count, srcid, srcname and its own list of EpiscodeEntity items. This matches the shape
 * of DetailTv.DataEntity.ThirdSrcEntity without its icon field, but the types are distinct, so
 * converting between them means copying field by field. Unlike DetailTv.getData, getData here has
 * no fallback and returns null until setData is called.
 */
package com.m1905.mobile.videopolymerization.bean;


import java.io.Serializable;
import java.util.List;

public class Episodes extends ReqEntity {

    private List<Episodes.DataEntity> data;


    public void setData(List<Episodes.DataEntity> data) {
        this.data = data;
    }

    public List<Episodes.DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        /**
         * count is not derived from the size of episcode. Each is set only through its own setter,
         * so the two can disagree.
         */
        private int count;
        private String srcid;
        private String srcname;
        private List<Episodes.DataEntity.EpiscodeEntity> episcode;

        public int getCount() {
            return count;
        }

        public List<Episodes.DataEntity.EpiscodeEntity> getEpiscode() {
            return episcode;
        }

        public String getSrcid() {
            return srcid;
        }

        public String getSrcname() {
            return srcname;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setEpiscode(List<Episodes.DataEntity.EpiscodeEntity> episcode) {
            this.episcode = episcode;
        }

        public void setSrcid(String srcid) {
            this.srcid = srcid;
        }

        public void setSrcname(String srcname) {
            this.srcname = srcname;
        }

        public static class EpiscodeEntity implements Serializable {

            /**
             * Stored as text, so String ordering puts "10" ahead of "9".
             */
            private String episodeNumber;
            private String id;
            private String type;



            public String getEpisodeNumber() {
                return episodeNumber;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public void setEpisodeNumber(String episodeNumber) {
                this.episodeNumber = episodeNumber;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
