/*
 * select is the only field with a setter; text is written straight to its public field.
 */
package com.yx.merchant.bean;

/**
 * One choice in the type popup.
 */
public class TypePopupBean {

    public String text;
    public boolean select;

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
