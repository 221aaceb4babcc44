/*
 * Response whose list field is a single long value.
 */
package com.zensatro.mytown.bean;

public class SiteBean extends BaseBean {

    public long list;
}
