/*
 * Plain holder of tittle, date and desc text plus an int state; not Serializable.
 */
package com.taltevio.llt.consumer.model;

public class OrderListItem {
    public String tittle;
    public String date;
    public String desc;
    public int state;
}
