/*
 * Response whose list holds posts with the same fields as DynamicListBean entries: id, text, date,
 * isFavorite, author image, nickname and imgList.
 */
package com.zensatro.mytown.bean;

import java.util.List;

public class DynamicReleaseListBean extends BaseBean {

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
