package com.lljjcoder.bean;

public class DistrictBean extends AreaBean<Void> {

    public DistrictBean(String id, String name) {
        super(id, name);
    }
}
