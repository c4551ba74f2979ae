package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: what to add to the map.
 */
public abstract class OverlayOptions {
}
