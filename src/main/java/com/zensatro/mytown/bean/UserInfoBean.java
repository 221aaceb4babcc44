/*
 * Response with one user's IsShops flag, UserNick, Imgage and UserPhone fields.
 */
package com.zensatro.mytown.bean;

public class UserInfoBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public boolean IsShops;
        public String UserNick;
        public String Imgage;
        public String UserPhone;
    }
}
