/*
 * Immutable carrier of the saved profile fields. They are set once in the constructor and only
 * read by subscribers, so one event can be shared safely across them.
 */
package com.midator.music.bus.rxbus.event;

/**
 * Posted after the own profile was saved; sex is the shown text, as in MyInfoResult.
 */
public class EditInfoEvent {

    private String img;
    private String username;
    /**
     * Birth and city are carried as plain text, with no parsing or checking here.
     */
    private String birth;
    private String city;
    private String sex;

    public EditInfoEvent(String img, String username, String birth, String city, String sex) {
        this.img = img;
        this.username = username;
        this.birth = birth;
        this.city = city;
        this.sex = sex;
    }

    public String getImg() {
        return img;
    }

    public String getUsername() {
        return username;
    }

    public String getBirth() {
        return birth;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }
}
