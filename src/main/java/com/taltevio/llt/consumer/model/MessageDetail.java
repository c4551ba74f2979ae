package com.taltevio.llt.consumer.model;

/**
 * 描述：咨询聊天中的一条消息
 * <p>
 * A member_id of "0" marks a message of the company side.
 */
public class MessageDetail {

    /**
     * Compared as a string: "0" is the company side, any other id a member.
     */
    private String member_id;
    private String service_content_logo;
    private String message;
    private String create_time;

    public String getMember_id() {
        return member_id;
    }

    public String getService_content_logo() {
        return service_content_logo;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_time() {
        return create_time;
    }
}
