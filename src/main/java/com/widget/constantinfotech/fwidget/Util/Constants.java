/*
 * String keys shared across the app: four media type names, two keep-or-delete choices and four
 * delete-delay labels.
 */
package com.widget.constantinfotech.fwidget.Util;

public class Constants {

    public static final String IMAGE_KEY = "IMAGE";
    public static final String VIDEO_KEY = "VIDEO";
    public static final String AUDIO_KEY = "AUDIO";
    public static final String DOCUMENT_KEY = "DOCUMENT";
    public static final String KEEPIT_KEY = "Keep It";
    public static final String DELETE_KEY = "Delete";
    /**
     * The delay keys are display text only; no duration value is defined with them.
     */
    public static final String DELETE1_KEY = "5 Minute";
    public static final String DELETE2_KEY = "1 Hour";
    public static final String DELETE3_KEY = "7 Days";
    public static final String DELETE4_KEY = "30 Days";

}
