package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：会议室增值服务套餐
 * <p>
 * num is the chosen count as a decimal string; "0" means not chosen.
 */
public class MeetingPackage implements Serializable {

    private String id;
    private String service_name;
    /**
     * A string: compare with "0" or parse it before counting.
     */
    private String num;
    private List<MeetingServiceItem> child_service;

    public String getId() {
        return id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getNum() {
        return num;
    }

    /**
     * Pass the count as a decimal string; "0" unselects the package.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public List<MeetingServiceItem> getChild_service() {
        return child_service;
    }
}
