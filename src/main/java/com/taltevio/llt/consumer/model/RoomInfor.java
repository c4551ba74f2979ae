/*
 * Carries one room listing as string properties: building, block and floor names, room number,
 * type, daily and monthly prices, orientation, area, physical condition, picture path and a str
 * value. It also carries company name and address, doorplate, position number and contract start
 * and end times. Every value, numbers included, is kept as text. Each property has a plain getter
 * and setter that stores or returns the reference unchanged, and RoomInforResponse carries a list
 * of these objects.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

/**
 * No field is transient, so serializing an instance writes every property, including the company
 * and contract fields declared among the accessors further down.
 */
public class RoomInfor implements Serializable {

    /**
     * id : 4
     * mansion_name : 新天地大厦
     * mansion_no_name : 一号楼
     * mansion_floor_name : 11层
     * no : 1111A
     * mansion_type : 住宿
     * mansion_room_price_day : 200.00
     * mansion_room_price_month : 0.00
     * mansion_room_orientation : 南北
     * mansion_room_area : 1111
     * mansion_room_physical_status : 尚可
     * pic : /public/templets/default/images/list_620x330.png
     * str : 4,L2luZGV4L2Jvb3RoL2xlYXNlRGV0YWlsP2lkPTQ=
     */

    private String id;
    /**
     * Building, block and floor are held as display names, as in the sample above, not as numeric
     * ids or values that can be compared as numbers.
     */
    private String mansion_name;
    private String mansion_no_name;
    private String mansion_floor_name;
    /**
     * no is the room number as text; in the sample it mixes digits and a letter (1111A), so it
     * cannot be parsed as a number.
     */
    private String no;
    private String mansion_type;
    /**
     * Prices are decimal text, "200.00" per day and "0.00" per month in the sample; parse them
     * before comparing or adding, because as strings "1000.00" sorts before "200.00".
     */
    private String mansion_room_price_day;
    private String mansion_room_price_month;
    private String mansion_room_orientation;
    /**
     * Area is text without a unit, "1111" in the sample.
     */
    private String mansion_room_area;
    private String mansion_room_physical_status;
    /**
     * In the sample, pic is a path starting with /public rather than a full URL.
     */
    private String pic;
    /**
     * In the sample, str is the id, a comma, then further text; nothing in this class splits or
     * reads it.
     */
    private String str;

    /**
     * This field and the company, doorplate, position and contract fields below are declared apart
     * from the room fields, but they are ordinary state of the same object.
     */
    private String company_address;

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getMansion_room_doorplate() {
        return mansion_room_doorplate;
    }

    public void setMansion_room_doorplate(String mansion_room_doorplate) {
        this.mansion_room_doorplate = mansion_room_doorplate;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getContract_company_end_time() {
        return contract_company_end_time;
    }

    public void setContract_company_end_time(String contract_company_end_time) {
        this.contract_company_end_time = contract_company_end_time;
    }

    /**
     * Contract start and end are independent strings; no format is enforced, and nothing checks
     * that start comes before end.
     */
    public String getContract_company_start_time() {
        return contract_company_start_time;
    }

    public void setContract_company_start_time(String contract_company_start_time) {
        this.contract_company_start_time = contract_company_start_time;
    }

    private String mansion_room_doorplate;
    private String contract_company_start_time;
    private String contract_company_end_time;

    public String getMansion_room_position_no() {
        return mansion_room_position_no;
    }

    public void setMansion_room_position_no(String mansion_room_position_no) {
        this.mansion_room_position_no = mansion_room_position_no;
    }

    private String company_name;
    private String mansion_room_position_no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMansion_name() {
        return mansion_name;
    }

    public void setMansion_name(String mansion_name) {
        this.mansion_name = mansion_name;
    }

    public String getMansion_no_name() {
        return mansion_no_name;
    }

    public void setMansion_no_name(String mansion_no_name) {
        this.mansion_no_name = mansion_no_name;
    }

    public String getMansion_floor_name() {
        return mansion_floor_name;
    }

    public void setMansion_floor_name(String mansion_floor_name) {
        this.mansion_floor_name = mansion_floor_name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getMansion_type() {
        return mansion_type;
    }

    public void setMansion_type(String mansion_type) {
        this.mansion_type = mansion_type;
    }

    public String getMansion_room_price_day() {
        return mansion_room_price_day;
    }

    public void setMansion_room_price_day(String mansion_room_price_day) {
        this.mansion_room_price_day = mansion_room_price_day;
    }

    public String getMansion_room_price_month() {
        return mansion_room_price_month;
    }

    public void setMansion_room_price_month(String mansion_room_price_month) {
        this.mansion_room_price_month = mansion_room_price_month;
    }

    public String getMansion_room_orientation() {
        return mansion_room_orientation;
    }

    public void setMansion_room_orientation(String mansion_room_orientation) {
        this.mansion_room_orientation = mansion_room_orientation;
    }

    public String getMansion_room_area() {
        return mansion_room_area;
    }

    public void setMansion_room_area(String mansion_room_area) {
        this.mansion_room_area = mansion_room_area;
    }

    public String getMansion_room_physical_status() {
        return mansion_room_physical_status;
    }

    public void setMansion_room_physical_status(String mansion_room_physical_status) {
        this.mansion_room_physical_status = mansion_room_physical_status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /**
     * Builds the text from the room fields plus doorplate and position number. company_name,
     * company_address and both contract times are left out, so a printed instance does not show
     * them. A null field prints inside the quotes as the word null, e.g. id='null'.
     */
    @Override
    public String toString() {
        return "RoomInfor{" +
                "id='" + id + '\'' +
                ", mansion_name='" + mansion_name + '\'' +
                ", mansion_no_name='" + mansion_no_name + '\'' +
                ", mansion_floor_name='" + mansion_floor_name + '\'' +
                ", no='" + no + '\'' +
                ", mansion_type='" + mansion_type + '\'' +
                ", mansion_room_price_day='" + mansion_room_price_day + '\'' +
                ", mansion_room_price_month='" + mansion_room_price_month + '\'' +
                ", mansion_room_orientation='" + mansion_room_orientation + '\'' +
                ", mansion_room_area='" + mansion_room_area + '\'' +
                ", mansion_room_physical_status='" + mansion_room_physical_status + '\'' +
                ", pic='" + pic + '\'' +
                ", str='" + str + '\'' +
                ", mansion_room_doorplate='" + mansion_room_doorplate + '\'' +
                ", mansion_room_position_no='" + mansion_room_position_no + '\'' +
                '}';
    }
}
