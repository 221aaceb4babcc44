/*
 * Response whose list holds posts, each with discountId, description, date, an isFavorite flag,
 * the author's image and nickname, and an imgList of image strings.
 */
package com.zensatro.mytown.bean;

import java.util.List;

/**
 * 动态列表Bean
 */

public class DynamicListBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {
        public long discountId;
        public String description;
        public String date;
        public boolean isFavorite;
        public String userImg;
        public String nickName;
        public List<ImgListBean> imgList;

        public static class ImgListBean {
            public String img;
        }
    }
}
