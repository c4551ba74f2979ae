package com.taltevio.llt.consumer.model;

/**
 * 描述：增值服务套餐中的一项服务（名称和价格，与订单中的服务项相同）
 */
public class MeetingServiceItem extends ServiceResponce {
}
