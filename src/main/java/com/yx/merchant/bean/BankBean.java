package com.yx.merchant.bean;

/**
 * A bank card of the user. Callers cut digits from cardCode's end, so it has at least five
 * characters.
 */
public class BankBean {

    public String userCardId;
    public String cardName;
    public String cardCode;

    public String getUserCardId() {
        return userCardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardCode() {
        return cardCode;
    }
}
