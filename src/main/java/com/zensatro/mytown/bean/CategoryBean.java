/*
 * Response whose list wraps a single object: a result list of categories with id, name, pa_Id and
 * isNextLevel, plus one isNextLevels flag.
 */
package com.zensatro.mytown.bean;

import java.util.List;

public class CategoryBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public List<ResultBean> result;
        public boolean isNextLevels;

        public static class ResultBean {
            public long categoryId;
            public String categoryName;
            public boolean isNextLevel;
            public int pa_Id;
        }
    }
}
