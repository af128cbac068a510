package com.lljjcoder.bean;

public class CityBean extends AreaBean<DistrictBean> {

    public CityBean(String id, String name) {
        super(id, name);
    }
}
