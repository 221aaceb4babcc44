/*
 * Form description for posting: list holds IsAlbums, IsCheck and IsClose flags and a Result list
 * of fields. Each field has its control and data type, a Value, min and max strings, search flags,
 * and attribute values carrying a DisplaySequence. Every nested class is Serializable along with
 * the outer bean, so the whole object can go through Java serialization.
 */
package com.zensatro.mytown.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布信息JavaBean
 */

public class PostBean extends BaseBean implements Serializable {

    public ListBean list;

    public static class ListBean implements Serializable {
        public boolean IsAlbums;
        public boolean IsCheck;
        public boolean IsClose;
        public List<ResultBean> Result;

        public static class ResultBean implements Serializable{
            public long Id;
            public String Name;
            public String Code;
            public String ControlType;
            public String DataType;
            public String Value;
            public boolean IsNull;
            public boolean IsSerarch;
            /**
             * minValue and maxValue are strings and must be parsed before any numeric comparison.
             */
            public String minValue;
            public String maxValue;
            public boolean IsBetweenSearch;
            public List<AttributeValueBean> attribute_value;

            public static class AttributeValueBean implements Serializable{
                public long AttributeId;
                public int DisplaySequence;
                public String Value;
            }
        }
    }
}
