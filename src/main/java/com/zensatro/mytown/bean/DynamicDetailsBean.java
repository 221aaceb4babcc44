/*
 * Response for a single post. It has the same fields as the list entries plus a count and a
 * comment list. Each comment carries its id, text, author nickname and image, createTime and
 * replyName.
 */
package com.zensatro.mytown.bean;

import java.util.List;

public class DynamicDetailsBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public long discountId;
        public String description;
        public String date;
        public boolean isFavorite;
        public int count;
        public String userImg;
        public String nickName;
        public List<ImgListBean> imgList;
        public List<CommentBean> comment;

        public static class ImgListBean {
            public String img;
        }

        public static class CommentBean {
            public long commentId;
            public String description;
            public String nickName;
            public String createTime;
            public String userImg;
            public String replyName;
        }
    }
}
