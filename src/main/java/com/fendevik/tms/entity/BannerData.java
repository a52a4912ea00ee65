/*
 * Holds one banner's numeric id and picture URL, filled by the constructor and changeable through
 * the setters.
 */
package com.fendevik.tms.entity;

/**
 * One home-page banner picture.
 */
public class BannerData {
    public int id;
    public String url;

    public BannerData(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
