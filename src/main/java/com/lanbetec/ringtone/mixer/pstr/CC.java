/*
 * Keeps process-wide static values that activities read and write directly, with no
 * synchronisation, plus a helper that returns a random integer in an inclusive range.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CC {
    static public boolean flag1 = true;
    static public boolean flag2 = true;
    static public int startAd = 0;

    static public int minBig = 3;
    static public int maxBig = 5;

    static public ArrayList<String> moreIMG;

    static public ArrayList<String> splashIMG;

    static public ArrayList<String> moreId;
    /**
     * MainActivity increments this each time an audio picker opens, and loads its full-screen ad
     * only when the value first reaches 1.
     */
    static public int counter = 0;

    static public boolean gcmflag = true;

    static public int width;
    static public int height;

    static public int splashTotal = 0;
    static public int moreTotal = 0;

    public static boolean testflag = true;

    static public int temp=0;




    /**
     * For min 3 and max 5, nextInt(3) yields 0 to 2, which shifts to 3 to 5. max must not be below
     * min, or the bound is zero or negative and nextInt throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        Log.d(" random value", "" + randomNum);
        return randomNum;
    }
}
