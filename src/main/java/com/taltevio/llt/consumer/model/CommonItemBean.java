/*
 * Holds a list of entries with company, date, description and state text; neither class is
 * Serializable.
 */
package com.taltevio.llt.consumer.model;

import java.util.List;

public class CommonItemBean {
    public List<ListBean> list;

    public class ListBean {
        public String company;
        public String date;
        public String desc;
        public String state;
    }
}
