package com.lanbetec.ringtone.mixer.pstr;

/**
 * One store link of the more-apps grid: the image shown and the url opened on a tap.
 */
public class Data {
    private int img;
    private String txt;

    public Data(int img, String txt) {
        this.img = img;
        this.txt = txt;
    }

    public int getImg() {
        return img;
    }

    public String getTxt() {
        return txt;
    }
}
