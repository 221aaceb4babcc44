package com.zensatro.mytown.bean;

/**
 * One banner page: the image URL that NetImageHolderView loads.
 */
public class HomeDataBanners {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
