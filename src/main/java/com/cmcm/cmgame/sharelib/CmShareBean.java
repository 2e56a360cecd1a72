package com.cmcm.cmgame.sharelib;

public class CmShareBean {
    private int action;
    private CmShare.SHARE_MEDIA media;
    private String title;
    private String des;
    private String imageUrl;
    private String toUrl;
    private String urlExtParam;
    private int caseId;
    private byte position;
    private CmShare.SHARE_TYPE type = CmShare.SHARE_TYPE.SEND_WEB;
    private String gameId;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public CmShare.SHARE_MEDIA getMedia() {
        return media;
    }

    public void setMedia(CmShare.SHARE_MEDIA media) {
        this.media = media;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public String getUrlExtParam() {
        return urlExtParam;
    }

    public void setUrlExtParam(String urlExtParam) {
        this.urlExtParam = urlExtParam;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public void setPosition(byte position) {
        this.position = position;
    }

    public CmShare.SHARE_TYPE getType() {
        return type;
    }

    public void setType(CmShare.SHARE_TYPE type) {
        this.type = type;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
