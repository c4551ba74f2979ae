/*
 * Holds one service's name and price, both as strings; MeetingServiceItem extends it, and order
 * replies list it.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：订单中的一项增值服务及其价格
 */
public class ServiceResponce implements Serializable {

    private String service_name;
    private String service_price;

    public String getService_name() {
        return service_name;
    }

    public String getService_price() {
        return service_price;
    }
}
