package com.cmcm.cmgame.report;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talmetec.sdk.report.client.ReportPipelineTest.arrived;
import static com.talmetec.sdk.report.client.ReportPipelineTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameBoxReportTest {

    @Test
    public void adActionArrives() throws Exception {
        start();
        new gamemoneysdk_sdk_ad_action().doReportEx("2048", "reward-ad", "", (byte) 22, "游戏激励视频", "2048", "激励视频", "穿山甲");
        JsonObject r = arrived("gamemoneysdk_sdk_ad_action", "adid", "reward-ad");
        assertNotNull(r);
        assertEquals(22, r.getAsJsonObject("fields").get("action").getAsInt());
        assertEquals("穿山甲", r.getAsJsonObject("fields").get("adsource").getAsString());
        assertEquals("2048", r.getAsJsonObject("fields").get("gamename").getAsString());
    }
}
