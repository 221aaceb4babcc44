/*
 * Response for a single info item. The outer bean and each nested class implement Serializable,
 * because Java serialization of the outer object throws NotSerializableException at any field
 * whose value is not serializable.
 */
package com.zensatro.mytown.bean;

import java.io.Serializable;
import java.util.List;

public class InfoDetailsBean extends BaseBean implements Serializable {

    public ListBean list;

    public static class ListBean implements Serializable{
        public long Id;
        public String Title;
        public String Description;
        public String CategoryName;
        public String AddDate;
        public boolean IsUserAdd;
        public String Phone;
        public String UserName;
        public boolean IsFavorite;
        /**
         * Unlike InfoListBean's entries, these also carry a Code.
         */
        public List<ExtendfieldBean> Extendfield;
        public List<CommentBean> Comment;
        /**
         * Declared as List<?>, so Gson fills these with generic maps or primitives instead of
         * typed beans.
         */
        public List<?> Article_video;
        public List<?> Article_Attach;
        public List<ImgListBean> ImgList;

        public static class ExtendfieldBean implements Serializable{
            public String Name;
            public String Code;
            public String ValueString;
        }

        public static class CommentBean implements Serializable{
            public long commentId;
            public String description;
            public String nickName;
            public String createTime;
            public String userImg;
            public String replyName;
        }

        public static class ImgListBean implements Serializable{
            public String ImgUrl;
            public String AddDate;
        }
    }
}
