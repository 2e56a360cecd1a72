/*
 * Fluent value object that describes one ad to load: its source name, type, id, page type,
 * exposure action code and priority. Each setter returns this for chaining. compareTo orders
 * configs by descending priority, which TemplateConfigProvider relies on when it sorts.
 */
package com.cmcm.cmgame.adnew.data;

public class AdConfig implements Comparable<AdConfig> {

    private String adSource;
    private String adType;
    private String adId;
    /**
     * Has no getter and is read only by compareTo.
     */
    private int priority;
    private String pageType;
    private int exposedActon;

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public AdConfig setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdConfig setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public AdConfig setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getPageType() {
        return pageType;
    }

    public AdConfig setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public int getExposedActon() {
        return exposedActon;
    }

    public AdConfig setExposedActon(int exposedActon) {
        this.exposedActon = exposedActon;
        return this;
    }

    @Override
    public int compareTo(AdConfig other) {
        if (other == null) {
            return -1;
        }
        // The negated difference gives descending order: 60 compared with 40 returns -20, so 60
        // sorts first. A null other is ranked after this config.
        return -(priority - other.priority);
    }
}
