/*
 * Plain data holder: two public strings and an int user id.
 */
package com.midator.music.entity;

public class Message {
    public String message;
    public String img;
    public int userId;
}
