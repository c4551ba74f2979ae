/*
 * Serializable bean for one banner entry, the element type of the banner lists in HomePageModle
 * and HomeResponse. It pairs a link and record ids with a long run of news and activity
 * attributes. Each private field has a getter and setter that return and store the reference
 * unchanged, with no validation, trimming or conversion. Apart from two Object fields, every value
 * is a String, so numbers, flags and times stay as text and any parsing falls to the caller.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class HomeBanner implements Serializable {

    /**
     * Starts null until set; no default is supplied for this or any other field in the class.
     */
    private String url;
    private String id;
    /**
     * Id of the related incubator, kept as a string like every other id in this class.
     */
    private String incubator_id;
    private String news_type;
    private String news_activity_type;
    private String news_title;
    private String news_content;
    private String news_level;
    private String news_scale;
    /**
     * Typed Object, so whatever is assigned, whether a string, list or map, is kept as is; callers
     * must check and cast before use.
     */
    private Object identity_ids;
    /**
     * Handled the same untyped way as identity_ids.
     */
    private Object position_ids;
    private String news_is_feedback;
    /**
     * Start, end and creation times are plain strings; no format is enforced, so comparing or
     * sorting them needs parsing first.
     */
    private String news_activity_start_time;
    private String news_activity_end_time;
    private String news_create_time;
    /**
     * news_is_open, like news_is_feedback, is text, so tests on it compare strings rather than
     * booleans.
     */
    private String news_is_open;
    private String news_status;
    private String news_time;
    private String news_pic;
    private String news_recommend;
    /**
     * Province, city and area ids are each set independently, so nothing here keeps them
     * consistent with one another.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * The three category fields are independent strings with no list or enum type behind them.
     */
    private String news_industry_category;
    private String news_aic_category;
    private String news_technic_category;
    private String accept_type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncubator_id() {
        return incubator_id;
    }

    public void setIncubator_id(String incubator_id) {
        this.incubator_id = incubator_id;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getNews_activity_type() {
        return news_activity_type;
    }

    public void setNews_activity_type(String news_activity_type) {
        this.news_activity_type = news_activity_type;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getNews_level() {
        return news_level;
    }

    public void setNews_level(String news_level) {
        this.news_level = news_level;
    }

    public String getNews_scale() {
        return news_scale;
    }

    public void setNews_scale(String news_scale) {
        this.news_scale = news_scale;
    }

    /**
     * Returns the raw Object stored by setIdentity_ids; its runtime type depends entirely on what
     * was assigned.
     */
    public Object getIdentity_ids() {
        return identity_ids;
    }

    /**
     * Accepts any object, null included, and stores the reference without copying it.
     */
    public void setIdentity_ids(Object identity_ids) {
        this.identity_ids = identity_ids;
    }

    public Object getPosition_ids() {
        return position_ids;
    }

    public void setPosition_ids(Object position_ids) {
        this.position_ids = position_ids;
    }

    public String getNews_is_feedback() {
        return news_is_feedback;
    }

    public void setNews_is_feedback(String news_is_feedback) {
        this.news_is_feedback = news_is_feedback;
    }

    public String getNews_activity_start_time() {
        return news_activity_start_time;
    }

    public void setNews_activity_start_time(String news_activity_start_time) {
        this.news_activity_start_time = news_activity_start_time;
    }

    public String getNews_activity_end_time() {
        return news_activity_end_time;
    }

    public void setNews_activity_end_time(String news_activity_end_time) {
        this.news_activity_end_time = news_activity_end_time;
    }

    public String getNews_create_time() {
        return news_create_time;
    }

    public void setNews_create_time(String news_create_time) {
        this.news_create_time = news_create_time;
    }

    public String getNews_is_open() {
        return news_is_open;
    }

    public void setNews_is_open(String news_is_open) {
        this.news_is_open = news_is_open;
    }

    public String getNews_status() {
        return news_status;
    }

    public void setNews_status(String news_status) {
        this.news_status = news_status;
    }

    public String getNews_time() {
        return news_time;
    }

    public void setNews_time(String news_time) {
        this.news_time = news_time;
    }

    public String getNews_pic() {
        return news_pic;
    }

    public void setNews_pic(String news_pic) {
        this.news_pic = news_pic;
    }

    public String getNews_recommend() {
        return news_recommend;
    }

    public void setNews_recommend(String news_recommend) {
        this.news_recommend = news_recommend;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getNews_industry_category() {
        return news_industry_category;
    }

    public void setNews_industry_category(String news_industry_category) {
        this.news_industry_category = news_industry_category;
    }

    public String getNews_aic_category() {
        return news_aic_category;
    }

    public void setNews_aic_category(String news_aic_category) {
        this.news_aic_category = news_aic_category;
    }

    public String getNews_technic_category() {
        return news_technic_category;
    }

    public void setNews_technic_category(String news_technic_category) {
        this.news_technic_category = news_technic_category;
    }

    public String getAccept_type() {
        return accept_type;
    }

    public void setAccept_type(String accept_type) {
        this.accept_type = accept_type;
    }
}
