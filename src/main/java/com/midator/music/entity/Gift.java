/*
 * Plain data holder: public fields only, with no methods or validation.
 */
package com.midator.music.entity;

public class Gift {
    public String name;
    public String img;
    public int num;
    public int giftType;
    public String collectImg;
}
