/*
 * Holds one service package as five string properties: id, package name, category name, price and
 * content. Each has a plain getter and setter, and toString prints all five.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class ServicePackage implements Serializable {
    /**
     * id : 2
     * package_name : 基础包
     * service_category_name : -
     * service_category_price : 2000.00
     * service_category_content : 内容内容
     */

    private String id;
    private String package_name;
    /**
     * Starts as an empty string rather than null, so getService_category_name returns "" until a
     * value is set; the setter still accepts and stores null.
     */
    private String service_category_name = "";
    /**
     * Price is decimal text, "2000.00" in the sample, and must be parsed before any arithmetic or
     * numeric comparison.
     */
    private String service_category_price;
    private String service_category_content;

    public String getService_category_name() {
        return service_category_name;
    }

    public void setService_category_name(String service_category_name) {
        this.service_category_name = service_category_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getService_category_price() {
        return service_category_price;
    }

    public void setService_category_price(String service_category_price) {
        this.service_category_price = service_category_price;
    }

    public String getService_category_content() {
        return service_category_content;
    }

    public void setService_category_content(String service_category_content) {
        this.service_category_content = service_category_content;
    }

    /**
     * Unlike service_category_name, the other four fields print as 'null' until set.
     */
    @Override
    public String toString() {
        return "ServicePackage{" +
                "id='" + id + '\'' +
                ", package_name='" + package_name + '\'' +
                ", service_category_name='" + service_category_name + '\'' +
                ", service_category_price='" + service_category_price + '\'' +
                ", service_category_content='" + service_category_content + '\'' +
                '}';
    }
}
