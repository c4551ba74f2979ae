/*
 * Wraps a public list of SubServerListItem entries. Each entry holds one service content's ids,
 * code, name, logo, introduction and customer service value as strings.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class SubServerList implements Serializable {

    public List<SubServerListItem> list;

    /**
     * Non-static inner class, so each item keeps a reference to an enclosing SubServerList, which
     * serialization writes along with it.
     */
    public class SubServerListItem implements Serializable{

        /**
         * service_category_id : 7
         * service_content_code : tyqk2017
         * service_content_name : 土豆
         * service_content_logo :
         * service_content_introduce : 土豆服务
         * service_content_customer_service :
         * cid : 8
         * service_content_id : 1
         */

        public String service_category_id;
        public String service_content_code;
        public String service_content_name;
        public String service_content_logo;
        public String service_content_introduce;
        public String service_content_customer_service;
        public String cid;
        public String service_content_id;
    }
}
