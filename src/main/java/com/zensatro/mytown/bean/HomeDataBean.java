/*
 * Response for the home screen: list holds one object with a Total, version fields, and lists of
 * videos, headlines, shop entries and four Code groups. Code1 to Code4 entries have identical
 * fields but separate classes, so each JSON array maps to its own type.
 */
package com.zensatro.mytown.bean;

import java.util.List;

public class HomeDataBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public int Total;
        public String AppVersion;
        /**
         * IsUpdate is typed String, not boolean, so Gson keeps whatever text the JSON gives.
         */
        public String IsUpdate;
        public List<VideoBean> Video;
        public List<HeadlinesBean> Headlines;
        /**
         * Refers to the nested ShopBean below, not the top-level bean ShopBean, because inside
         * ListBean the member class shadows it.
         */
        public List<ShopBean> Shop;
        public List<Code3Bean> Code3;
        public List<Code1Bean> Code1;
        public List<Code2Bean> Code2;
        public List<Code4Bean> Code4;

        public static class VideoBean {
            public String ImgUrl;
            public String VideoName;
            public int VideoType;
            /**
             * Price and Point are ints here, while VideoSize and AddDate are strings.
             */
            public int Price;
            public int ViewCount;
            public String VideoPath;
            public int Point;
            public String AddDate;
            public String VideoSize;
        }

        public static class HeadlinesBean {
            public long Id;
            public String Title;
            public String Description;
        }

        public static class ShopBean {
            public String ImgUrl;
            public long Id;
            public String Title;
        }

        public static class Code3Bean {
            public String ImgPathMobile;
            public String Url;
            public String UrlType;
            public String Title;
            public String Code;
        }

        public static class Code1Bean {
            public String ImgPathMobile;
            public String Url;
            public String UrlType;
            public String Title;
            public String Code;
        }

        public static class Code2Bean {
            public String ImgPathMobile;
            public String Url;
            public String UrlType;
            public String Title;
            public String Code;
        }

        public static class Code4Bean {
            public String ImgPathMobile;
            public String Url;
            public String UrlType;
            public String Title;
            public String Code;
        }
    }
}
