package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：可报修的公司房间
 * <p>
 * select is kept by the app only, for the room picked in the list.
 */
public class PropertyRoom implements Serializable {

    private String id;
    private String room_name;
    /**
     * false for every room as it arrives; only the app's list sets it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
