/*
 * tel is a public String with no accessor; it stays null until assigned.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 *  服务电话返回对象
 */

public class ServiceMobile implements Serializable {


    public String tel;

}
