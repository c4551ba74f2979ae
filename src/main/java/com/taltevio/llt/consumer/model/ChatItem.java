/*
 * Serializable flat record of one chat entry, with every field, the id included, held as a public
 * string.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class ChatItem implements Serializable{
    public String id;
    public String service_content_introduce;
    public String service_content_logo;
    public String service_content_name;
    public String service_member_lastdateline;
}
