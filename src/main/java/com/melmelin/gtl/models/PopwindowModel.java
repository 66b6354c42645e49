/*
 * Carries a single text string for a popup window.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：弹出文字显示的popwindow
 */

public class PopwindowModel {
    public String popText;
}
