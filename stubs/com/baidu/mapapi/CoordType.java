package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: the coordinate system of positions.
 */
public enum CoordType {
    /**
     * This stub has only BD09LL, while the Baidu map SDK also has GCJ02.
     */
    BD09LL
}
