/*
 * Serializable wrapper around a MeetingPackage list with a getter, a setter and a toString that
 * defers to the list's own.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：会议室服务的Response
 */

public class MeetingServiceResponse implements Serializable{
    private List<MeetingPackage> list;

    public List<MeetingPackage> getList() {
        return list;
    }

    public void setList(List<MeetingPackage> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MeetingServiceResponse{" +
                "list=" + list +
                '}';
    }
}
