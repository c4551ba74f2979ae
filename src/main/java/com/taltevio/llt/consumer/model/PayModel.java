/*
 * Serializable payment option; is_checked starts false while is_default is kept as text.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;

public class PayModel implements Serializable{
    public String type_id;
    public Boolean is_checked=false;
    public String type_name;
    public String is_default;
}
