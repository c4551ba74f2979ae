/*
 * Serializable wrapper for a PropertyRoom list with a getter, a setter and a toString that prints
 * the list through its elements.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class PropertyRoomResponse implements Serializable {

    private List<PropertyRoom> list;

    public List<PropertyRoom> getList() {
        return list;
    }

    public void setList(List<PropertyRoom> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PropertyRoomResponse{" +
                "list=" + list +
                '}';
    }
}
