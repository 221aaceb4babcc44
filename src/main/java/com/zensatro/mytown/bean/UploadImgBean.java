/*
 * Response whose list field is a single string instead of a list.
 */
package com.zensatro.mytown.bean;

public class UploadImgBean extends BaseBean {
    public String list;
}
