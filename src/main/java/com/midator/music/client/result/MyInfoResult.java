/*
 * Carries a user's profile: identity and location fields, counters, achievements, a qclevels list
 * and a leadsongs list. The state is plain getters and setters with no logic, and lists are
 * neither copied nor defaulted, so a missing list stays null. Java serialisation of this object
 * also writes its lists and their elements, so those must be Serializable too; Achieves and
 * Leadsongs are.
 */
package com.midator.music.client.result;

import java.io.Serializable;
import java.util.List;

public class MyInfoResult implements Serializable{

    /**
     * relactiontype and activelevel are ints with no constants defined here, and both stay 0 when
     * absent.
     */
    private int relactiontype;
    private String province;
    /**
     * Location comes as both ids (cityid, provinceid) and names (province, area); the setters keep
     * them in step only if the caller sets both.
     */
    private int cityid;
    private int provinceid;
    private String headimg;
    private List<Qclevels> qclevels;
    private String birth;
    private String area;
    /**
     * followednum, follownum, qcnum, receivegiftnum, matchnum, paynum and age are Strings, not
     * numbers, so arithmetic needs parsing first. For example, Integer.parseInt("12") gives 12,
     * while a null value throws NumberFormatException.
     */
    private String followednum;
    /**
     * sex is a String here but an int in EditMyInfoRequest and UserInfoRequest, so copying it
     * across needs a conversion; "1" becomes 1 through Integer.parseInt.
     */
    private String sex;
    /**
     * Shares the Achieves type with AchieveListResult, so both parse achievement entries the same
     * way.
     */
    private List<Achieves> achieves;
    private String follownum;
    private int activelevel;
    private String qcnum;
    private String receivegiftnum;
    private String matchnum;
    private String paynum;
    private String constellation;
    private String nickname;
    private String usercode;
    /**
     * Stored by reference: adding to the list returned by getLeadsongs changes this object's list.
     */
    private List<Leadsongs> leadsongs;
    private String age;

    public int getRelactiontype() {
        return relactiontype;
    }

    public void setRelactiontype(int relactiontype) {
        this.relactiontype = relactiontype;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setFollowednum(String followednum) {
        this.followednum = followednum;
    }

    public String getFollowednum() {
        return followednum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setAchieves(List<Achieves> achieves) {
        this.achieves = achieves;
    }

    public List<Achieves> getAchieves() {
        return achieves;
    }

    public void setFollownum(String follownum) {
        this.follownum = follownum;
    }

    public String getFollownum() {
        return follownum;
    }

    public int getActivelevel() {
        return activelevel;
    }

    public void setActivelevel(int activelevel) {
        this.activelevel = activelevel;
    }

    public String getQcnum() {
        return qcnum;
    }

    public void setQcnum(String qcnum) {
        this.qcnum = qcnum;
    }

    public String getReceivegiftnum() {
        return receivegiftnum;
    }

    public void setReceivegiftnum(String receivegiftnum) {
        this.receivegiftnum = receivegiftnum;
    }

    public String getMatchnum() {
        return matchnum;
    }

    public void setMatchnum(String matchnum) {
        this.matchnum = matchnum;
    }

    public String getPaynum() {
        return paynum;
    }

    public void setPaynum(String paynum) {
        this.paynum = paynum;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setLeadsongs(List<Leadsongs> leadsongs) {
        this.leadsongs = leadsongs;
    }

    public List<Leadsongs> getLeadsongs() {
        return leadsongs;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setQclevels(List<Qclevels> qclevels) {
        this.qclevels = qclevels;
    }

    public List<Qclevels> getQclevels() {
        return qclevels;
    }
}
