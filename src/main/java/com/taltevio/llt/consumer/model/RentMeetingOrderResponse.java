/*
 * Carries a placed meeting-room order: its id, the room price and the order total as strings, and
 * the services booked with it as ServiceResponce entries.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：下单后的会议室订单
 */
public class RentMeetingOrderResponse implements Serializable {

    private String order_id;
    private String room_price;
    private String order_price;
    private List<ServiceResponce> order_service;

    public String getOrder_id() {
        return order_id;
    }

    public String getRoom_price() {
        return room_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public List<ServiceResponce> getOrder_service() {
        return order_service;
    }
}
