/*
 * Holds one user's account record in public fields: ids, mobile, names, password, company, token,
 * member type, picture, ip, timestamps, incubator_id and sex.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class UserResponse implements Serializable {


    /**
     * id : 4
     * company_id : 17
     * user_type : 1
     */

    public String id;
    public String mobile;
    public String name;
    public String password;
    public String real_name;
    public String company_name;
    public String company_id;
    public String token;
    public int member_type; // 1公司员工，2个人
    public String head_pic;
    public String ip;
    public String create_time;
    public String update_time;

    public String incubator_id;
    public String sex;

    /**
     * Lists only id, mobile, name, password, real_name, company_id, token and member_type, the
     * last under the label user_type; the remaining fields are not printed.
     */
    @Override
    public String toString() {
        return "UserResponse{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", real_name='" + real_name + '\'' +
                ", company_id='" + company_id + '\'' +
                ", token='" + token + '\'' +
                ", user_type=" + member_type +
                '}';
    }
}
