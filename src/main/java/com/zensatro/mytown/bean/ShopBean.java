/*
 * Response for a shop: its details, the Alipay and Weixin strings, and the Products list that
 * GoodsListAdapter shows.
 */
package com.zensatro.mytown.bean;

import java.util.List;

/**
 * 商品列表Bean
 */

public class ShopBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public long Id;
        public String Title;
        public String ImgUrl;
        public String Description;
        public String Alipay;
        public String Weixin;
        public String AddDate;
        public boolean IsUserAdd;
        public List<ProductsBean> Products;

        public static class ProductsBean {
            public long Id;
            public String Title;
            public String ImgUrl;
            public String Price;
            /**
             * A null or empty AppPrice makes GoodsListAdapter hide the app price line and leave
             * Price un-struck.
             */
            public String AppPrice;
            public String AddDate;
        }
    }
}
