package com.lorlenex.sodexo.util;

public class Mask {

    /**
     * Strips what the input masks insert, e.g. "123.456.789-01" gives "12345678901".
     */
    public static String unmask(String text) {
        return text.replaceAll("[.-]", "");
    }
}
