/*
 * Serializable mail record; uid is an int while id and the read flag are strings, all public.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class MailItem implements Serializable{
    public String mail_content;
    public String mail_create_time;
    public String mail_tags_is_read;
    public int uid;
    public String mail_tags_read_time;
    public String mail_subject;
    public String id;
    public String url;
}
