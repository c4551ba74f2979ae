/*
 * Serializable response grouping three ArrayLists, of banners, RoomInfor and HomeModule entries,
 * behind plain getters and setters.
 */
package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponse implements Serializable {
private ArrayList<HomeBanner> banner;
private ArrayList<RoomInfor> list;
private ArrayList<HomeModule> module;
    public ArrayList<HomeBanner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<HomeBanner> banner) {
        this.banner = banner;
    }

    public ArrayList<RoomInfor> getList() {
        return list;
    }

    public void setList(ArrayList<RoomInfor> list) {
        this.list = list;
    }

    public ArrayList<HomeModule> getModule() {
        return module;
    }

    public void setModule(ArrayList<HomeModule> module) {
        this.module = module;
    }

    @Override
    public String toString() {
        // Prints each list through its elements' toString; HomeBanner overrides none, so banners
        // appear as class-name-and-hash strings, and an unset list prints null.
        return "HomeResponse{" +
                "banner=" + banner +
                ", list=" + list +
                ", module=" + module +
                '}';
    }
}
