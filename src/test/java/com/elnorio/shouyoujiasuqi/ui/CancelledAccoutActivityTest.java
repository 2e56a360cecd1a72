package com.elnorio.shouyoujiasuqi.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.elnorio.httpbase.Config;
import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.api.ShouyouApi;
import com.elnorio.shouyoujiasuqi.manager.LoginManager;

import org.junit.Test;

public class CancelledAccoutActivityTest extends AppTest {

    @Test
    public void staleAccountIdIsRenewed() {
        login("13800000006");
        Config.INSTANCE.setAccountId("0000");
        CancelledAccoutActivity a = start(CancelledAccoutActivity.class);
        waitFor(() -> !"0000".equals(Config.INSTANCE.getAccountId()));
        assertEquals("账号ID已过期", toast());
        assertEquals(true, a.isFinishing());
        assertEquals(true, LoginManager.Companion.getInstance().isLogined());
        TextView acct = start(CancelledAccoutActivity.class).findViewById(R.id.tv_acct);
        waitFor(() -> acct.getText().toString().contains("13800000006"));
    }

    @Test
    public void expiredLoginSendsToLogin() {
        login("13800000005");
        int logouts = server.hits("standard/account/logout");
        ShouyouApi.INSTANCE.logout().subscribe();
        waitFor(() -> server.hits("standard/account/logout") > logouts);
        start(CancelledAccoutActivity.class);
        waitFor(() -> !LoginManager.Companion.getInstance().isLogined());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
