/*
 * Serializable wrapper for a list of mail entries of its own inner type.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

public class MailModle implements Serializable {
    public List<MailItem> list;

    /**
     * Non-static inner MailItem hides model.MailItem here and adds name, root_name, mail_nums,
     * logo_id and pic.
     */
    public class MailItem implements Serializable{
        public String mail_content;
        public String mail_create_time;
        public String mail_tags_is_read;
        public String name;
        public String id;
        public String root_name;
        public String mail_tags_read_time;
        public String mail_nums;
        public int logo_id;
        public String url;
        public String pic;
        public int uid;
        public String mail_subject;
    }
}
