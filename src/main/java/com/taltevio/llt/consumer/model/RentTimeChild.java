/*
 * Serializable pair of rent time text and an int click marker; the no-arg constructor leaves the
 * text null and the marker zero.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：租用时间二级菜单
 */

public class RentTimeChild implements Serializable{
    private String rentTime;
    private int isClick;

    public RentTimeChild() {

    }

    public RentTimeChild(String rentTime, int isClick) {
        this.rentTime = rentTime;
        this.isClick = isClick;
    }

    public String getRentTime() {
        return rentTime;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    /**
     * Named like a boolean getter but returns the int as stored, so a fresh no-arg instance
     * returns 0.
     */
    public int isClick() {
        return isClick;
    }

    public void setClick(int click) {
        isClick = click;
    }
}
