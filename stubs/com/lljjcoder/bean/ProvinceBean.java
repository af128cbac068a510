package com.lljjcoder.bean;

public class ProvinceBean extends AreaBean<CityBean> {

    public ProvinceBean(String id, String name) {
        super(id, name);
    }
}
