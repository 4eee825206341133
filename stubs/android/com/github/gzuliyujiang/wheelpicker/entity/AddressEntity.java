// Stand-in for AndroidPicker 4.1 (not served by the registry): one place of the address data, by code and name.
package com.github.gzuliyujiang.wheelpicker.entity;

public class AddressEntity {
    private final String code;
    private final String name;

    public AddressEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
