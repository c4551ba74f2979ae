/*
 * Groups service packages under one category name in public fields. The packages live in classes,
 * and toString prints the name quoted and the list through each ServicePackage's own toString.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class ServicePackageList implements Serializable {

    /**
     * service_category_name : 财税
     * list : [{"id":"2","package_name":"基础包","service_category_name":"-","service_category_price":"2000.00","service_category_content":"内容内容"}]
     */

    public String service_category_name;
    public List<ServicePackage> classes;

    @Override
    public String toString() {
        return "ServicePackageList{" +
                "service_category_name='" + service_category_name + '\'' +
                ", classes=" + classes +
                '}';
    }
}
