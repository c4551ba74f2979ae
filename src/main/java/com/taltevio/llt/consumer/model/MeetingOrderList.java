/*
 * Serializable list of order summaries; each inner item keeps only content, creation time, order
 * id, room number and state.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：会议室订单列表的Modle
 */

public class MeetingOrderList implements Serializable {

    public List<MeetingOrderItem> list;

    public class MeetingOrderItem implements Serializable {

        public String content;
        public String create_time;
        public String order_id;
        public String room_number;
        public String state;
    }
}
