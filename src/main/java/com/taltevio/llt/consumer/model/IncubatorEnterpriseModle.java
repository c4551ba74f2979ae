package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * The inner EnterpriseItem is Serializable too, so a non-empty list serializes along with it.
 */
public class IncubatorEnterpriseModle implements Serializable{
    public List<EnterpriseItem> list;

    public class EnterpriseItem implements Serializable{
        public String company_logo;
        public String company_name;
        public String company_introduce;
        public String id;
    }
}
