/*
 * Wraps one SharedPreferences file, named after the application package and opened in private
 * mode, behind a lazily created singleton. init must be called with the Application before any
 * other instance method, because each of them dereferences sp, which stays null until then. The
 * primitive setters write with apply, which is asynchronous, while clear and putBean use commit,
 * which blocks. putBean and getBean store a Serializable object as Base64 text of its Java
 * serialization. The fixed keys FACE_IMG, NICK_NAME, SEX and UID hold the cached user profile that
 * other helpers read.
 */
package com.midator.music.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * sp存储工具类
 */
public class SpUtils {

    public static final String FACE_IMG = "IMG";
    public static final String NICK_NAME = "NICKNAME";
    public static final String SEX = "SEX";
    public static final String UID = "UID";
    private SharedPreferences sp;
    private static SpUtils instance;

    private SpUtils() {
    }

    /**
     * The first check skips locking once the object exists; the second check, inside the lock,
     * stops two threads racing on first use from each creating an object.
     */
    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including objects saved by putBean. commit writes
     * synchronously before returning.
     */
    public void clear(Context context) {
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }

    public void setBool(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setStringCache(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setLongCache(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void setIntCache(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBool(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getStringCache(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Missing keys return an empty string, so callers cannot tell a missing value from a stored
     * empty string.
     */
    public String getStringCache(String key) {
        return sp.getString(key, "");
    }

    public String getFaceImg() {
        return sp.getString(FACE_IMG, "");
    }
    public long getUid() {
        // Returns 0 when no UID is stored. The value must have been written as a long, for example
        // with setLongCache, because getLong on a key stored as another type throws
        // ClassCastException.
        return sp.getLong(UID, 0);
    }

    public long getLongCache(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public int getIntCache(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    // 保存实体
    public void putBean(String key, Object obj) {
        // An object that is not Serializable throws IllegalArgumentException instead of being
        // stored. If writing fails with an IOException, the error is printed and the old value
        // stays.
        if (obj instanceof Serializable) {// obj必须实现Serializable接口
            try {
                // 创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 创建对象输出流，并封装字节流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // 将对象写入字节流
                oos.writeObject(obj);
                // 将字节流编码成base64的字符串
                String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                sp.edit().putString(key, objStr).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }

    // 获取bean
    public Object getBean(String key) {
        try {
            String objStr = sp.getString(key, "");
            // A missing key and a stored empty string both give null.
            if (objStr.equals("")) {
                return null;
            }
            // 读取字节
            byte[] base64 = Base64.decode(objStr.getBytes(), Base64.NO_PADDING);
            // 封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            // 再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            // Returns a plain Object that callers must cast. Any exception, such as bad Base64
            // text or a class that cannot be found, is printed and turned into null.
            return bis.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
