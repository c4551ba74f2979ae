/*
 * Holds one search-history row: a Long id and the keyword text. The id is a boxed Long, so it can
 * be null.
 */
package com.taltevio.llt.consumer.model;

/**
 * 描述：搜索历史中的一个关键字（greenDAO 表 SEARCH_KEYS）
 */
public class SearchKeys {

    private Long id;
    private String keys;

    public SearchKeys(Long id, String keys) {
        this.id = id;
        this.keys = keys;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
