/*
 * Serializable bean for one incubator in a list: text fields for id, name, logo, telephone,
 * introduction, coordinates, distance and address, plus a selection flag. Every getter and setter
 * passes values through unchanged, and toString prints every field except the selection flag.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class HomeIncubatorList implements Serializable {

    private String incubator_id;
    private String incubator_name;
    private String incubator_logo;
    private String incubator_customer_telephone;
    private String incubator_introduce;
    /**
     * Longitude and latitude are strings, so any map or distance use must parse them; null or
     * non-numeric values are not rejected here.
     */
    private String incubator_longitude;
    private String incubator_latitude;
    /**
     * Distance is stored as text exactly as supplied; nothing here computes it from the
     * coordinates.
     */
    private String distance;
    private String incubator_address;
    /**
     * Boxed Boolean that starts false; setSelected(null) is accepted, and code that then unboxes
     * getSelected() directly would throw a NullPointerException.
     */
    private Boolean isSelected = false;

    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Overwrites only this entry's flag; nothing here clears other entries, so keeping a single
     * selection across a list falls to the caller.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getIncubator_address() {
        return incubator_address;
    }

    public void setIncubator_address(String incubator_address) {
        this.incubator_address = incubator_address;
    }

    public String getIncubator_id() {
        return incubator_id;
    }

    public void setIncubator_id(String incubator_id) {
        this.incubator_id = incubator_id;
    }

    public String getIncubator_name() {
        return incubator_name;
    }

    public void setIncubator_name(String incubator_name) {
        this.incubator_name = incubator_name;
    }

    public String getIncubator_logo() {
        return incubator_logo;
    }

    public void setIncubator_logo(String incubator_logo) {
        this.incubator_logo = incubator_logo;
    }

    public String getIncubator_customer_telephone() {
        return incubator_customer_telephone;
    }

    public void setIncubator_customer_telephone(String incubator_customer_telephone) {
        this.incubator_customer_telephone = incubator_customer_telephone;
    }

    public String getIncubator_introduce() {
        return incubator_introduce;
    }

    public void setIncubator_introduce(String incubator_introduce) {
        this.incubator_introduce = incubator_introduce;
    }

    public String getIncubator_longitude() {
        return incubator_longitude;
    }

    public void setIncubator_longitude(String incubator_longitude) {
        this.incubator_longitude = incubator_longitude;
    }

    public String getIncubator_latitude() {
        return incubator_latitude;
    }

    public void setIncubator_latitude(String incubator_latitude) {
        this.incubator_latitude = incubator_latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "HomeIncubatorList{" +
                "incubator_id='" + incubator_id + '\'' +
                ", incubator_name='" + incubator_name + '\'' +
                ", incubator_logo='" + incubator_logo + '\'' +
                ", incubator_customer_telephone='" + incubator_customer_telephone + '\'' +
                ", incubator_introduce='" + incubator_introduce + '\'' +
                ", incubator_longitude='" + incubator_longitude + '\'' +
                ", incubator_latitude='" + incubator_latitude + '\'' +
                ", distance='" + distance + '\'' +
                ", incubator_address='" + incubator_address + '\'' +
                '}';
    }
}
