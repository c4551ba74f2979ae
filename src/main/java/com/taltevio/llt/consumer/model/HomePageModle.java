/*
 * Serializable home-page payload of a read count, banner entries and ShopModel entries, all public
 * fields.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class HomePageModle implements Serializable {
    public int read_num;
    public List<HomeBanner> banner_list;
    public List<ShopModel> company_list;
}
