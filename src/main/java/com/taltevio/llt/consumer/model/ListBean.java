/*
 * Serializable record of one repair entry, the element type of PropertyRepairListItem.list,
 * exposing its fields publicly with no accessors.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：租户报修的item对象
 */

public class ListBean implements Serializable {
    public String id;
    public String member_id;
    public String mansion_room_id;
    /**
     * Typed Object, so any value supplied is kept untouched; callers must check its type before
     * use, and maintain_matters is handled the same way.
     */
    public Object maintain_order_id;
    public String company_id;
    public String maintain_content;
    public String maintain_state;
    public String user_id;
    public String staff_id;
    /**
     * Amount and score are strings, so arithmetic or averaging needs parsing first.
     */
    public String maintain_amount;
    public Object maintain_matters;
    public String maintain_score;
    /**
     * Create, start and end times are separate strings with no format checks.
     */
    public String maintain_create_time;
    public String maintain_start_time;
    public String maintain_end_time;
    public String company_name;

    @Override
    public String toString() {
        // Object fields print without quotes through their own toString, while string fields are
        // wrapped in single quotes.
        return "ListBean{" +
                "id='" + id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", mansion_room_id='" + mansion_room_id + '\'' +
                ", maintain_order_id=" + maintain_order_id +
                ", company_id='" + company_id + '\'' +
                ", maintain_content='" + maintain_content + '\'' +
                ", maintain_state='" + maintain_state + '\'' +
                ", user_id='" + user_id + '\'' +
                ", staff_id='" + staff_id + '\'' +
                ", maintain_amount='" + maintain_amount + '\'' +
                ", maintain_matters=" + maintain_matters +
                ", maintain_score='" + maintain_score + '\'' +
                ", maintain_create_time='" + maintain_create_time + '\'' +
                ", maintain_start_time='" + maintain_start_time + '\'' +
                ", maintain_end_time='" + maintain_end_time + '\'' +
                ", company_name='" + company_name + '\'' +
                '}';
    }
}
