package com.lanbetec.ringtone.mixer.pstr;

/**
 * More apps screen, opened by Back on MainActivity: the start screen's grid of store links with
 * the same data and tap rule. Back leaves the app, as nothing is left below it.
 */
public class MoreApps extends StartApps {
}
