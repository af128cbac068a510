/*
 * Plain data holder: three public String fields and no behaviour.
 */
package com.midator.music.entity;

public class Member {
    public String name;
    public String sig;
    public String img;
}
