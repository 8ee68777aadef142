// Stands in for CityPicker (com.lljjcoder.city_20170724): a small replacement written for this
// app, keeping only the members the app calls.
package com.lljjcoder.city_20170724.bean;

/** A district picked in CityPickerView. */
public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
