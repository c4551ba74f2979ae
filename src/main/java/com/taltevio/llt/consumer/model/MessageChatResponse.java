/*
 * Wraps the MessageDetail entries of one reply, read through getList.
 */
package com.taltevio.llt.consumer.model;

import java.util.List;

/**
 * 描述：咨询聊天记录的一页，最新的消息在前
 */
public class MessageChatResponse {

    private List<MessageDetail> list;

    public List<MessageDetail> getList() {
        return list;
    }
}
