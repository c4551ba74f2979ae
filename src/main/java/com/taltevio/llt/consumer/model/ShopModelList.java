/*
 * Public list of ShopModel entries with no accessors; it is null until assigned.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class ShopModelList implements Serializable {

    public List<ShopModel> list;
}
