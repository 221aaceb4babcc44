/*
 * Login response whose list carries the userId, a token, and the user's image and nickname.
 */
package com.zensatro.mytown.bean;

/**
 * 登录Bean
 */

public class LoginBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public long userId;
        public String token;
        public String userImage;
        public String userNick;
    }
}
