/*
 * Wraps one message string, set in the constructor and replaceable through setMsg.
 */
package com.galbeno.kancha.bean;

public class EventBean {
    String mMsg;

    public EventBean(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

}
