/*
 * Data-binding id table holding one constant, _all, equal to zero.
 */
package com.zensatro.mytown;

public class BR {
    public static final int _all = 0;
}
