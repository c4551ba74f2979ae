/*
 * Serializable list of news entries; each non-static inner item holds title, id, time, link and
 * content as strings.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class NewsListModle implements Serializable {
    public List<NewsItem> list;

    public class NewsItem implements Serializable{
        public String news_title;
        public String id;
        public String news_time;
        public String url;
        public String news_content;
    }
}
