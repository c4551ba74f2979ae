/*
 * Empty class declaring no members; MeetingOrderDetail holds the order detail fields.
 */
package com.taltevio.llt.consumer.model;

public class MeetingOderDetail {

}
