package com.smart.mobileapps.videodownloader.ui.home;

import c.m.v;

/**
 * The browser screen's view model; the screen keeps its state in its own fields.
 */
public class HomeViewModel extends v {
}
