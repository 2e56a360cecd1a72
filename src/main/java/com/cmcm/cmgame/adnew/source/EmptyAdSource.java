package com.cmcm.cmgame.adnew.source;

public class EmptyAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "empty";
    }
}
