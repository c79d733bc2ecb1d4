package com.priralio.common.utils;

public class TextUtil {

    /**
     * The text itself, or "" for null.
     */
    public static String getText(String text) {
        if (text == null) {
            return "";
        }
        return text;
    }
}
