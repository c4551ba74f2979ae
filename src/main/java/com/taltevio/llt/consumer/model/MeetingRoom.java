/*
 * Serializable room bean with seven private String fields, each behind a getter and setter that
 * pass values through unchanged, and a toString that prints them all.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：会议室信息对象
 */

public class MeetingRoom implements Serializable {

    private String id;
    private String room_number;
    /**
     * Area and headcount are text, so any capacity check must parse them and handle null or
     * non-numeric values.
     */
    private String room_area;
    private String room_headcount;
    private String room_remark;
    /**
     * Two prices are kept, a member price and a market price; nothing here picks between them, so
     * the caller decides which applies.
     */
    private String room_price_member;
    private String room_price_market;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Room number is a string, so values with letters or leading zeros survive intact.
     */
    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getRoom_area() {
        return room_area;
    }

    public void setRoom_area(String room_area) {
        this.room_area = room_area;
    }

    public String getRoom_headcount() {
        return room_headcount;
    }

    public void setRoom_headcount(String room_headcount) {
        this.room_headcount = room_headcount;
    }

    public String getRoom_remark() {
        return room_remark;
    }

    public void setRoom_remark(String room_remark) {
        this.room_remark = room_remark;
    }

    public String getRoom_price_member() {
        return room_price_member;
    }

    public void setRoom_price_member(String room_price_member) {
        this.room_price_member = room_price_member;
    }

    public String getRoom_price_market() {
        return room_price_market;
    }

    public void setRoom_price_market(String room_price_market) {
        this.room_price_market = room_price_market;
    }

    @Override
    public String toString() {
        // Single-quotes each value, so a missing price prints as 'null' rather than being skipped.
        return "MeetingRoom{" +
                "id='" + id + '\'' +
                ", room_number='" + room_number + '\'' +
                ", room_area='" + room_area + '\'' +
                ", room_headcount='" + room_headcount + '\'' +
                ", room_remark='" + room_remark + '\'' +
                ", room_price_member='" + room_price_member + '\'' +
                ", room_price_market='" + room_price_market + '\'' +
                '}';
    }
}
