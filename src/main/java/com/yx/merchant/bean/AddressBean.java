/*
 * Holds one address as parsed by Gson from the listAddresses "data" array, and travels between
 * screens as the "bean" extra, which relies on Serializable. It has getters only; values arrive
 * through its public fields.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * A saved address. isDefault 1 marks the default address; difference is 1 or 2.
 */
public class AddressBean implements Serializable {

    public String addressId;
    public String address;
    public String contacts;
    public String phone;
    public String houseNumber;
    /**
     * An int field, so it reads 0 when the JSON leaves it out.
     */
    public int isDefault;
    public int difference;

    public String getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getDifference() {
        return difference;
    }
}
