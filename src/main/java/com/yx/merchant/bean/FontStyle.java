/*
 * Groups text style flags, an int color and an int font size, with shared color and size
 * constants. The color constants are strings, so each must be converted to an int before it can go
 * into color.
 */
package com.yx.merchant.bean;

public class FontStyle {

    public static final String RED = "#FFF64C4C";
    public static final String BLUE = "#FF007AFF";
    public static final String BLACK = "#FF212121";
    public static final String GREY = "#FF878787";

    public static final int BIG = 18;
    public static final int NORMAL = 16;
    public static final int SMALL = 14;

    public boolean isUnderline;
    public boolean isBold;
    public boolean isStreak;
    public boolean isItalic;
    public int color;
    public int fontSize;
}
