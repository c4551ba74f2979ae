/*
 * Holds an Integer-keyed map of RentTimeChild lists; serializing succeeds only if the map and its
 * contents are themselves serializable.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<Integer, List<RentTimeChild>> map;

    public Map<Integer, List<RentTimeChild>> getMap() {
        return map;
    }

    public void setMap(Map<Integer, List<RentTimeChild>> map) {
        this.map = map;
    }
}
