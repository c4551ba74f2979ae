package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Two-level service category tree: each HomeList carries its own list of SubItemList children.
 */
public class ServerList implements Serializable {


    /**
     * service_category_id : 6
     * service_category_name : 公共事务
     * service_category_is_show : 2
     * service_category_status : 1
     * service_category_create_time : 2017-10-21 12:11:05
     * service_category_sort : 0
     * id : 36
     * incubator_id : 1
     */


    public List<HomeList> list;

    @Override
    public String toString() {
        return "ServerList{" +
                "list=" + list +
                '}';
    }


    /**
     * Inner classes are non-static, so every instance holds a reference to an enclosing
     * ServerList, which is serialized along with it.
     */
    public class HomeList implements Serializable{
        public String service_category_id;
        public String service_category_name;

        /**
         * Null when a category has no children in the data; check before use.
         */
        public List<SubItemList> list;

        public String service_category_is_show;
        public String service_category_status;
        public String service_category_create_time;
        public String service_category_sort;
        public String id;
        public String incubator_id;
    }

    /**
     * Same fields as HomeList, but with no nested list, so the tree stops at this depth.
     */
    public class SubItemList implements Serializable{
        public String service_category_id;
        public String service_category_name;
        public String service_category_is_show;
        public String service_category_status;
        public String service_category_create_time;
        public String service_category_sort;
        public String id;
        public String incubator_id;
    }

}
