/*
 * Serializable pairing of a ServiceCompany list with an unread count kept as a string, which must
 * be parsed before numeric use.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class MailCenterModle implements Serializable {
    private List<ServiceCompany> list;
    private String no_read_number;

    public List<ServiceCompany> getList() {
        return list;
    }

    public void setList(List<ServiceCompany> list) {
        this.list = list;
    }

    public String getNo_read_number() {
        return no_read_number;
    }

    public void setNo_read_number(String no_read_number) {
        this.no_read_number = no_read_number;
    }

    @Override
    public String toString() {
        // Prints the list through each element's toString and quotes the count.
        return "MailCenterModle{" +
                "list=" + list +
                ", no_read_number='" + no_read_number + '\'' +
                '}';
    }
}
