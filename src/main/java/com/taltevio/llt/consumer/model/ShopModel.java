package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * Shop or company profile. Fields the sample shows as null are typed Object, so they can hold
 * whatever value arrives.
 */
public class ShopModel implements Serializable {


    /**
     * id : 69
     * user_id : 234
     * company_name : woW five
     * company_code : tiannasumu12
     * mobile : null
     * company_opening_time : 管家令
     * company_address :
     * company_type : 公司类型1
     * per_price : 金额2
     * company_logo : null
     * company_legal_name :
     * is_store : 1
     * distance : 14779.6
     * consumption : 1000
     * company_license_photo : 1
     * company_status : 1
     * company_legal_idcard : null
     * company_legal_mobile : 180
     * company_create_time : 1511926169
     * company_legal_idcard_photo : 1
     * company_registered_capital : 0.00
     * company_aic_category : 1
     * company_shareholder : 111
     * company_industry_category : 111
     * company_technic_category : 111
     * contract_attachment_id : null
     * company_contract_code : name
     * incubator_id : 115
     * company_wifi : 0
     * company_free_parking : 0
     * company_phone : null
     * company_introduce : 很好，不错，这是个不错的公司或者品牌。
     * company_mv : null
     * company_pic : null
     * company_cao_name : null
     * company_cao_mobile : null
     * company_cto_name : null
     * company_cto_mobile : null
     * company_cfo_name : null
     * company_cfo_mobile : null
     * company_contacts : null
     * company_revenue : null
     * company_awards : null
     * company_property : null
     */

    public String id;
    public String user_id;
    public String company_name;
    public String company_code;
    public String mobile;
    public String company_opening_time;
    public String company_address;
    public String company_type;
    public String per_price;
    public String company_logo;
    public String company_legal_name;
    public String is_store;
    /**
     * Distance is text ("14779.6" in the sample) with no unit given here; parse it before sorting.
     */
    public String distance;
    public String consumption;
    public String company_license_photo;
    public String company_status;
    public Object company_legal_idcard;
    public String company_legal_mobile;
    /**
     * The sample holds a numeric seconds count as text, not a formatted date.
     */
    public String company_create_time;
    public String company_legal_idcard_photo;
    public String company_registered_capital;
    public String company_aic_category;
    public String company_shareholder;
    public String company_industry_category;
    public String company_technic_category;
    public String company_contract_code;
    public String incubator_id;
    /**
     * Declared int, so a missing value reads as 0, the same as the sample's 0; the two cannot be
     * told apart.
     */
    public int company_wifi;
    public int company_free_parking;
    /**
     * Typed Object although the sample holds text, so a cast or toString is needed before display.
     */
    public Object company_introduce;
    public Object company_mv;
    public Object company_pic;
    public Object company_cao_name;
    public Object company_cao_mobile;
    public Object company_cto_name;
    public Object company_cto_mobile;
    public Object company_cfo_name;
    public Object company_cfo_mobile;
    public Object company_contacts;
    public Object company_revenue;
    public Object company_awards;
    public Object company_property;
    public Object contract_attachment_id;
    public Object company_phone;
}
