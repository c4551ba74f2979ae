package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：增值服务套餐中的一项服务
 */
public class MeetingServiceItem implements Serializable {

    private String service_name;
    private String service_price;

    public String getService_name() {
        return service_name;
    }

    public String getService_price() {
        return service_price;
    }
}
