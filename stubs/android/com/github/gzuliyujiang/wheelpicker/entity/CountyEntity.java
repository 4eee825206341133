// Stand-in for AndroidPicker 4.1 (not served by the registry): a county (district) of the address data.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
    public CountyEntity(String code, String name) {
        super(code, name);
    }
}
