/*
 * Serializable wrapper holding a list of chat entries of its own inner type.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class ChatListItem implements Serializable{
    public List<ChatItem> list;
    /**
     * This non-static inner ChatItem hides model.ChatItem inside this class and carries
     * service_content_id instead of id.
     */
    public class ChatItem implements Serializable{
        public String service_content_name;
        public String service_content_logo;
        public String service_content_id;
        public String service_member_lastdateline;
        public String service_content_introduce;
    }
}
