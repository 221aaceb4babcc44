/*
 * Response whose list field is a single boolean rather than a list.
 */
package com.zensatro.mytown.bean;

public class IsAddShopBean extends BaseBean {
    public boolean list;
}
