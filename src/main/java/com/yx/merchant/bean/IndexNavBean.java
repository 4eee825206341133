/*
 * Holds one navigation entry's title and four int values for its selected and unselected states.
 * The values are set together through the constructor and can be changed later through the setters
 * or the public fields.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class IndexNavBean  implements Serializable {



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }

    public void setUnSelectIcon(int unSelectIcon) {
        this.unSelectIcon = unSelectIcon;
    }
    /**
     * As the only constructor, it leaves no no-argument form. Its four int parameters follow the
     * title in the order selectColor, unSelectColor, selectIcon, unSelectIcon, and because they
     * share one type, swapping any two still compiles.
     */
    public IndexNavBean(String title, int selectColor, int unSelectColor, int selectIcon, int unSelectIcon) {
        this.title = title;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    public String title;
    public int selectColor;
    public int unSelectColor;
    public  int selectIcon;
    public  int unSelectIcon;


}
