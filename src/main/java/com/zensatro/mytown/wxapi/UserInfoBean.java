/*
 * Receives the WeChat profile reply; Gson maps each JSON key onto the field of the same name.
 */
package com.zensatro.mytown.wxapi;

import java.util.List;

public class UserInfoBean {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String language;
    public String unionid;
    public List<?> privilege;
}
