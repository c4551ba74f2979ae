package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：服务分类（首页、更多服务的格子）
 * <p>
 * id is a category id ("1".."8", "39") or a module code ("wybx", "zlhys", ...); icon_id is a
 * drawable the app fills in itself, the server never sends it.
 */
public class HomeModule implements Serializable {

    /**
     * A string because the ids mix numbers and letter codes.
     */
    private String id;
    private String service_category_name;
    /**
     * 0 until the app sets a drawable.
     */
    private int icon_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_category_name() {
        return service_category_name;
    }

    public void setService_category_name(String service_category_name) {
        this.service_category_name = service_category_name;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }
}
