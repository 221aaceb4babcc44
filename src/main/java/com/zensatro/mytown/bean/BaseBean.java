/*
 * Response fields shared by the beans here; TextAdapter treats status 1 as success and otherwise
 * toasts msg.
 */
package com.zensatro.mytown.bean;

/**
 * 基类
 */

public class BaseBean {
    public String msg;
    public int status;
    public boolean success;
}
