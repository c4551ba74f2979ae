package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * The inner EnterpriseItem is not Serializable, so serializing a non-empty list fails.
 */
public class IncubatorEnterpriseModle implements Serializable{
    public List<EnterpriseItem> list;

    public class EnterpriseItem{
        public String company_logo;
        public String company_name;
        public String company_introduce;
        public String id;
    }
}
