/*
 * Response carrying one order's orderIds as a long and its orderTotal as a string.
 */
package com.zensatro.mytown.bean;

public class CreateOrderBean extends BaseBean {

    public ListBean list;

    public static class ListBean {
        public long orderIds;
        public String orderTotal;
    }
}
