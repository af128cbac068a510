package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A named area with its code; C is the kind of area it contains.
 */
public class AreaBean<C> {

    private final String id;
    private final String name;
    private final List<C> children = new ArrayList<>();

    AreaBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<C> getChildren() {
        return children;
    }
}
