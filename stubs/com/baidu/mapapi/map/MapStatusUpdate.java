package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a move of the map's centre.
 */
public class MapStatusUpdate {
}
