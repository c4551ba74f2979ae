package com.taltevio.llt.consumer.model;

/**
 * 描述：未读信件数的回复；首页只看是否收到
 */
public class MailReadResponse {
}
