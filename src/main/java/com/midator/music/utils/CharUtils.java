/*
 * Builds a random string of the given length in which each character is an uppercase letter, a
 * lowercase letter or a digit, each class picked with equal chance.
 */
package com.midator.music.utils;

import java.util.Random;

public class CharUtils {
	public static String getRandomString(int length){
        Random random =new Random();
        StringBuffer sb =new StringBuffer();
        // A length of zero or less gives an empty string.
        for(int i = 0; i < length; i++){
            int number = random.nextInt(3);
            switch (number) {
                case 0:
                    // 65 plus a value rounded from 0..25 spans 'A' to 'Z'; the two end letters
                    // come up half as often as the others.
                    sb.append(String.valueOf((char)(Math.round(Math.random()*25+65))));
                    break;
                case 1:
                    sb.append(String.valueOf((char)(Math.round(Math.random()*25+97))));
                    break;
                case 2:
                    sb.append(String.valueOf(new Random().nextInt(10)));
                    break;
                default:
                    break;
            }
        }
        return sb.toString();


}
}
