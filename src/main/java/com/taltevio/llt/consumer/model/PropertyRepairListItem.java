/*
 * Serializable wrapper holding a list of ListBean repair records.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class PropertyRepairListItem implements Serializable{
    public List<ListBean> list;
}
