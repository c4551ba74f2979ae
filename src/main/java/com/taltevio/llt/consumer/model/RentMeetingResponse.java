/*
 * Wraps the MeetingRoom entries of one reply; it is Serializable, so it can be put into a Bundle.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：所选时间段内可以租用的会议室
 */
public class RentMeetingResponse implements Serializable {

    private List<MeetingRoom> list;

    public List<MeetingRoom> getList() {
        return list;
    }
}
