/*
 * Response whose list holds classification entries, each with Id, Code, Name, IsAlbums and
 * DisplaySequence.
 */
package com.zensatro.mytown.bean;

import java.util.List;

public class AllClassifyBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {
        public long Id;
        public String Code;
        public String Name;
        public boolean IsAlbums;
        public int DisplaySequence;
    }
}
