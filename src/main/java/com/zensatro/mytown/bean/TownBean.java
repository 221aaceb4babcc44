/*
 * Response whose list holds cities, each with a CityId and a CityName.
 */
package com.zensatro.mytown.bean;

import java.util.List;

public class TownBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {
        public long CityId;
        public String CityName;
    }
}
