/*
 * Read-mostly record of one payment order.
 */
package com.midator.music.client.result;

import java.util.Date;

/**
 * Only coinnum has a setter; every other field has just a getter and is never assigned in this
 * class, so it stays at its default unless filled by reflection.
 */
public class PayResultModel {


    /**
     * id : ${主键}
     * orderid : ${订单号}
     * gatewayorderid : ${第三方支付网关订单号}
     * gatewayid : ${支付网关ID}
     * gatewaytitle : ${支付网关标题}
     * goodstitle : ${商品标题}
     * goodscount: ${购买数量}
     * orderdes : ${订单描述}
     * deviceid : ${用户设备ID}
     * ip:${用户IP}
     * payfinishtime:${支付完成时间}
     * realprice:${订单实际金额，包含其它第三方金额二次结算单位：元}
     * ext: ${扩展}
     */

    private long id;
    private String orderid;
    private String gatewayorderid;
    private int gatewayid;
    private String gatewaytitle;
    private long userid;
    /**
     * price and realprice are Strings, so no rounding happens here; arithmetic needs parsing, for
     * example new BigDecimal("9.90") keeps both decimals exactly.
     */
    private String price;
    private int goodsid;
    private String goodstitle;
    private int goodscount;
    private String orderdes;
    /**
     * payresult is a bare int, and this class defines no constants for its values.
     */
    private int payresult;
    private String deviceid;
    private String ip;
    /**
     * payfinishtime and addtime are mutable Dates returned by reference, so a caller that changes
     * one changes this object.
     */
    private Date payfinishtime;
    private String realprice;
    private String ext;
    private Date addtime;
    /**
     * coinnum is the only field callers can change after the object exists.
     */
    private int coinnum;

    public int getCoinnum() {
        return coinnum;
    }

    public void setCoinnum(int coinnum) {
        this.coinnum = coinnum;
    }

    public long getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getGatewayorderid() {
        return gatewayorderid;
    }

    public int getGatewayid() {
        return gatewayid;
    }

    public String getGatewaytitle() {
        return gatewaytitle;
    }

    public long getUserid() {
        return userid;
    }

    public String getPrice() {
        return price;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public String getOrderdes() {
        return orderdes;
    }

    public int getPayresult() {
        return payresult;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getIp() {
        return ip;
    }

    public Date getPayfinishtime() {
        return payfinishtime;
    }

    public String getRealprice() {
        return realprice;
    }

    public String getExt() {
        return ext;
    }

    public Date getAddtime() {
        return addtime;
    }
}
