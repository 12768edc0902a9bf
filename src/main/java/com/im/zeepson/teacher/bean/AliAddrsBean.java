/*
 * Carries one address lookup result: a text address, a city name, latitude and longitude as
 * doubles, and two integer level values. Each field has a getter and a setter that store and
 * return the value exactly as given.
 */
package com.im.zeepson.teacher.bean;

public class AliAddrsBean {

    private String address;
    private int alevel;
    private String cityName;
    /**
     * lat and lon default to 0.0 when never set, so an unset position reads as the point 0,0
     * rather than failing.
     */
    private double lat;
    private int level;
    private double lon;

    public String getAddress() {
        return address;
    }

    public int getAlevel() {
        return alevel;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLat() {
        return lat;
    }

    public int getLevel() {
        return level;
    }

    public double getLon() {
        return lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlevel(int alevel) {
        this.alevel = alevel;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
