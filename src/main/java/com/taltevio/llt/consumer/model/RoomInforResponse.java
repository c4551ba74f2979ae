/*
 * Wraps a list of RoomInfor; toString delegates to the list, so a null list prints as list=null.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class RoomInforResponse implements Serializable {

    private List<RoomInfor> list;

    public List<RoomInfor> getList() {
        return list;
    }

    public void setList(List<RoomInfor> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RoomInforResponse{" +
                "list=" + list +
                '}';
    }
}
