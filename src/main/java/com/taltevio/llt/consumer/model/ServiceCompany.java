/*
 * Describes one service content entry as eight string properties: three ids, a display name, a
 * logo path, introduction text, service_content_kefu and service_member_lastdateline. Each
 * property has a plain getter and setter with no checks, and toString prints all eight.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class ServiceCompany implements Serializable {

    /**
     * service_category_content_id : 8
     * service_content_id : 3
     * service_content_name : 农行
     * service_content_logo : /public/templets/default/images/list_620x330.png
     * service_content_introduce : 农行
     * service_content_kefu : 123456
     * id : 8
     * service_member_lastdateline : 2017-10-12 07:07:50
     */

    private String service_category_content_id;
    /**
     * The three ids differ: in the sample, id and service_category_content_id are both 8 while
     * service_content_id is 3, so pick the one the lookup expects rather than assuming they match.
     */
    private String service_content_id;
    private String service_content_name;
    /**
     * The logo is a path beginning with /public in the sample, not a full URL.
     */
    private String service_content_logo;
    private String service_content_introduce;
    /**
     * Kept as text, so any leading zeros or separators in service_content_kefu survive unchanged.
     */
    private String service_content_kefu;
    private String id;
    /**
     * Date-time text in year-month-day hour:minute:second form in the sample; it is not parsed
     * into a date type anywhere in this class.
     */
    private String service_member_lastdateline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_member_lastdateline() {
        return service_member_lastdateline;
    }

    public void setService_member_lastdateline(String service_member_lastdateline) {
        this.service_member_lastdateline = service_member_lastdateline;
    }

    public String getService_category_content_id() {
        return service_category_content_id;
    }

    public void setService_category_content_id(String service_category_content_id) {
        this.service_category_content_id = service_category_content_id;
    }

    public String getService_content_id() {
        return service_content_id;
    }

    public void setService_content_id(String service_content_id) {
        this.service_content_id = service_content_id;
    }

    public String getService_content_name() {
        return service_content_name;
    }

    public void setService_content_name(String service_content_name) {
        this.service_content_name = service_content_name;
    }

    public String getService_content_logo() {
        return service_content_logo;
    }

    public void setService_content_logo(String service_content_logo) {
        this.service_content_logo = service_content_logo;
    }

    public String getService_content_introduce() {
        return service_content_introduce;
    }

    public void setService_content_introduce(String service_content_introduce) {
        this.service_content_introduce = service_content_introduce;
    }

    public String getService_content_kefu() {
        return service_content_kefu;
    }

    public void setService_content_kefu(String service_content_kefu) {
        this.service_content_kefu = service_content_kefu;
    }

    /**
     * Prints every field in declaration order with each value quoted; a null value appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ServiceCompany{" +
                "service_category_content_id='" + service_category_content_id + '\'' +
                ", service_content_id='" + service_content_id + '\'' +
                ", service_content_name='" + service_content_name + '\'' +
                ", service_content_logo='" + service_content_logo + '\'' +
                ", service_content_introduce='" + service_content_introduce + '\'' +
                ", service_content_kefu='" + service_content_kefu + '\'' +
                ", id='" + id + '\'' +
                ", service_member_lastdateline='" + service_member_lastdateline + '\'' +
                '}';
    }
}
