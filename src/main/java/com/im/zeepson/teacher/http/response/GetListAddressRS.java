/*
 * Declares the eight private String fields of one delivery address entry: recipient name, address,
 * phone, postal code, longitude, latitude and an area id. No methods are declared.
 */
package com.im.zeepson.teacher.http.response;

public class GetListAddressRS {

    private String id;
    /**
     * 收件人
     */
    private String receiveName;
    /**
     * 收货地址
     */
    private String address;
    /**
     * 收件人电话
     */
    private String phoneNum;
    /**
     * 邮政编码
     */
    private String postalcode;
    /**
     * 经度
     */
    private String longitude;
    /**
     *
     * 纬度
     */
    private String latitude;
    /**
     * 最小市镇地区id
     */
    private String sysAreaId;

}
