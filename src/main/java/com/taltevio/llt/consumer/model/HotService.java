/*
 * Holds two int values, an image and a description, and is not Serializable; the no-arg
 * constructor leaves both at zero.
 */
package com.taltevio.llt.consumer.model;

public class HotService {

    private int mImg;
    private int mdesc;

    public HotService() {

    }

    public HotService(int img, int desc) {
        mImg = img;
        mdesc = desc;
    }

    public int getmImg() {
        return mImg;
    }

    public void setmImg(int mImg) {
        this.mImg = mImg;
    }

    public int getMdesc() {
        return mdesc;
    }

    public void setMdesc(int mdesc) {
        this.mdesc = mdesc;
    }

}
