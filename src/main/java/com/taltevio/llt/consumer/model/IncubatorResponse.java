/*
 * Serializable bean for one incubator's details: id, name, introduction, logo, service, creation
 * time, status, link and four separate telephone numbers, all Strings. Each private field has a
 * getter and setter that pass the value through unchanged, with no validation or defaulting, so
 * every field is null until set. toString renders all twelve fields in declaration order, quoting
 * each value.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * 描述：孵化器信息对象
 */

public class IncubatorResponse implements Serializable {

    /**
     * Named plain id here, whereas HomeIncubatorList uses incubator_id; any code linking the two
     * types must map one name onto the other.
     */
    private String id;
    private String incubator_name;
    private String incubator_introduce;
    private String incubator_logo;
    /**
     * Service text is held as a single string; no list structure is imposed on it.
     */
    private String incubator_service;
    /**
     * Creation time and status are text; their format and allowed values are not checked here, so
     * comparisons need parsing or agreed strings.
     */
    private String incubator_create_time;
    private String incubator_status;
    private String incubator_url;
    /**
     * Four distinct contact numbers follow; each is stored separately, and any of them is null if
     * never set.
     */
    private String incubator_customer_telephone;
    private String incubator_investment_telephone;
    private String incubator_project_telephone;
    private String incubator_property_telephone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncubator_name() {
        return incubator_name;
    }

    public void setIncubator_name(String incubator_name) {
        this.incubator_name = incubator_name;
    }

    public String getIncubator_introduce() {
        return incubator_introduce;
    }

    public void setIncubator_introduce(String incubator_introduce) {
        this.incubator_introduce = incubator_introduce;
    }

    public String getIncubator_logo() {
        return incubator_logo;
    }

    public void setIncubator_logo(String incubator_logo) {
        this.incubator_logo = incubator_logo;
    }

    public String getIncubator_service() {
        return incubator_service;
    }

    public void setIncubator_service(String incubator_service) {
        this.incubator_service = incubator_service;
    }

    public String getIncubator_create_time() {
        return incubator_create_time;
    }

    public void setIncubator_create_time(String incubator_create_time) {
        this.incubator_create_time = incubator_create_time;
    }

    public String getIncubator_status() {
        return incubator_status;
    }

    public void setIncubator_status(String incubator_status) {
        this.incubator_status = incubator_status;
    }

    public String getIncubator_url() {
        return incubator_url;
    }

    public void setIncubator_url(String incubator_url) {
        this.incubator_url = incubator_url;
    }

    /**
     * Returns the customer number exactly as stored; no formatting or cleanup is done.
     */
    public String getIncubator_customer_telephone() {
        return incubator_customer_telephone;
    }

    public void setIncubator_customer_telephone(String incubator_customer_telephone) {
        this.incubator_customer_telephone = incubator_customer_telephone;
    }

    public String getIncubator_investment_telephone() {
        return incubator_investment_telephone;
    }

    public void setIncubator_investment_telephone(String incubator_investment_telephone) {
        this.incubator_investment_telephone = incubator_investment_telephone;
    }

    public String getIncubator_project_telephone() {
        return incubator_project_telephone;
    }

    public void setIncubator_project_telephone(String incubator_project_telephone) {
        this.incubator_project_telephone = incubator_project_telephone;
    }

    public String getIncubator_property_telephone() {
        return incubator_property_telephone;
    }

    public void setIncubator_property_telephone(String incubator_property_telephone) {
        this.incubator_property_telephone = incubator_property_telephone;
    }

    @Override
    public String toString() {
        // Quotes every value, so null prints as 'null'; the output carries all four telephone
        // numbers and the full introduction text, which can make it long.
        return "IncubatorResponse{" +
                "id='" + id + '\'' +
                ", incubator_name='" + incubator_name + '\'' +
                ", incubator_introduce='" + incubator_introduce + '\'' +
                ", incubator_logo='" + incubator_logo + '\'' +
                ", incubator_service='" + incubator_service + '\'' +
                ", incubator_create_time='" + incubator_create_time + '\'' +
                ", incubator_status='" + incubator_status + '\'' +
                ", incubator_url='" + incubator_url + '\'' +
                ", incubator_customer_telephone='" + incubator_customer_telephone + '\'' +
                ", incubator_investment_telephone='" + incubator_investment_telephone + '\'' +
                ", incubator_project_telephone='" + incubator_project_telephone + '\'' +
                ", incubator_property_telephone='" + incubator_property_telephone + '\'' +
                '}';
    }
}
