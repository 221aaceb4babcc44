/*
 * Response for a list of info items, read by TextAdapter and VideoAdapter; each item carries its
 * Id, text fields, optional videos and named extension values.
 */
package com.zensatro.mytown.bean;

import java.util.List;

/**
 * 信息列表JavaBean
 */

public class InfoListBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {
        public long Id;
        public String Title;
        public String Description;
        public String ImgUrl;
        public String AddDate;
        public String CategoryName;
        public double Stance;
        /**
         * VideoAdapter uses only the first entry and treats a null or empty list as having no
         * video.
         */
        public List<ArticleVideoBean> Article_video;
        public List<?> Article_Attach;
        /**
         * TextAdapter finds counters here by Name and, after a successful vote, rewrites
         * ValueString in place.
         */
        public List<ExtendfieldBean> Extendfield;

        public static class ArticleVideoBean {
            public int VideoType;
            public int Price;
            public int ViewCount;
            public String VideoPath;
            public String VideoName;
            public int Point;
            public String AddDate;
            public String VideoSize;
        }

        public static class ExtendfieldBean {
            public String Name;
            /**
             * Holds numbers as text for those counters; TextAdapter parses it with
             * Integer.parseInt.
             */
            public String ValueString;
        }
    }
}
