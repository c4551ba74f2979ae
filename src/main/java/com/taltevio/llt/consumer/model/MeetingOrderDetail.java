/*
 * Serializable order detail with public fields: booking and creation times, company, content, two
 * payable amounts, payment method and state, room data, ordered services and booked time strings.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：会议室订单详情的Modle
 */

public class MeetingOrderDetail implements Serializable {

    public String book_time;
    public String company_name;
    public String content;
    public String create_time;
    /**
     * Both payable amounts are strings, so totals or differences require parsing.
     */
    public String order_actual_payable;
    public String order_amount_payable;
    public String order_id;
    public String pay_method;
    public String pay_state;
    public String room_headcount;
    public String room_number;
    public String room_price;
    public String room_remark;
    public String state;
    /**
     * Both lists start null; code iterating them must check first.
     */
    public List<ServiceResponce> order_service;
    public List<String> room_time;

    @Override
    public String toString() {
        // Lists every field except room_headcount, so that value never shows in output built from
        // this string.
        return "MeetingOrderDetail{" +
                "book_time='" + book_time + '\'' +
                ", company_name='" + company_name + '\'' +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", order_actual_payable='" + order_actual_payable + '\'' +
                ", order_amount_payable='" + order_amount_payable + '\'' +
                ", order_id='" + order_id + '\'' +
                ", pay_method='" + pay_method + '\'' +
                ", pay_state='" + pay_state + '\'' +
                ", room_number='" + room_number + '\'' +
                ", room_price='" + room_price + '\'' +
                ", room_remark='" + room_remark + '\'' +
                ", state='" + state + '\'' +
                ", order_service=" + order_service +
                ", room_time=" + room_time +
                '}';
    }
}
