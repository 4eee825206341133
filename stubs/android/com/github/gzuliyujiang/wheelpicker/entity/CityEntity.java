// Stand-in for AndroidPicker 4.1 (not served by the registry): a city of the address data with its counties.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

public class CityEntity extends AddressEntity {
    private final List<CountyEntity> countyList;

    public CityEntity(String code, String name, List<CountyEntity> countyList) {
        super(code, name);
        this.countyList = countyList;
    }

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
