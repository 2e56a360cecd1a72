package com.elnorio.shouyoujiasuqi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.manager.LoginManager;
import com.elnorio.shouyoujiasuqi.ui.VIPActivity;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class PayDialogTest extends AppTest {
    private static final String QUERY = "standard/order/queryPayOrder";

    @After
    public void reset() {
        PayTask.setPaid(false);
        RxJavaPlugins.reset();
    }

    private PayDialog openPay(String mobile) {
        login(mobile);
        VIPActivity vip = start(VIPActivity.class);
        LinearLayout products = vip.findViewById(R.id.ll_products);
        waitFor(() -> products.getChildCount() == 3);
        assertTrue(products.getChildAt(0).isSelected());
        vip.findViewById(R.id.btn_pay).performClick();
        PayDialog dialog = dialog(PayDialog.class);
        assertEquals("￥18.0", ((TextView) dialog.findViewById(R.id.tv_pay_price)).getText().toString());
        return dialog;
    }

    @Test
    public void unpaidThenPaidByTheTest() {
        PayDialog dialog = openPay("13800000010");
        dialog.getBtnPay().performClick();
        waitFor(() -> "用户中途取消".equals(toast()));
        assertTrue(dialog.isShowing());
        assertFalse(LoginManager.Companion.getInstance().hideAd());

        PayTask.setPaid(true);
        server.markPaid(server.lastOrderId());
        dialog.getBtnPay().performClick();
        waitFor(() -> "会员开通成功".equals(toast()));
        assertFalse(dialog.isShowing());
        waitFor(() -> LoginManager.Companion.getInstance().getAccount().isVip());
        assertTrue(LoginManager.Companion.getInstance().hideAd());
    }

    @Test
    public void weChatNotInstalledFails() {
        PayDialog dialog = openPay("13800000011");
        dialog.getPayWechat().performClick();
        assertTrue(dialog.getPayWechat().isCheck());
        assertFalse(dialog.getPayZfb().isCheck());
        dialog.getBtnPay().performClick();
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(LoginManager.Companion.getInstance().getAccount().isVip());
    }

    @Test
    public void channelsTheServerDoesNotOfferAreHidden() {
        server.setPayChannels("ALIPAY");
        login("13800000012");
        VIPActivity vip = start(VIPActivity.class);
        waitFor(() -> ((LinearLayout) vip.findViewById(R.id.ll_products)).getChildCount() == 3);
        int asked = server.hits("standard/product/payChannel");
        vip.findViewById(R.id.btn_pay).performClick();
        PayDialog dialog = dialog(PayDialog.class);
        waitFor(() -> server.hits("standard/product/payChannel") > asked);
        waitFor(() -> dialog.getPayWechat().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dialog.getPayZfb().getVisibility());
    }

    @Test
    public void queryIsTriedThreeMoreTimes() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        PayDialog dialog = openPay("13800000013");
        PayTask.setPaid(true);
        int before = server.hits(QUERY);
        dialog.getBtnPay().performClick();
        waitFor(() -> server.hits(QUERY) == before + 1);
        for (int i = 2; i <= 4; i++) {
            int n = before + i;
            waitFor(() -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return server.hits(QUERY) == n;
            });
        }
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return "订单未支付".equals(toast());
        });
        assertEquals(before + 4, server.hits(QUERY));

        server.markPaid(server.lastOrderId());
        int again = server.hits(QUERY);
        dialog.getBtnPay().performClick();
        waitFor(() -> server.hits(QUERY) == again + 1);
        waitFor(() -> "会员开通成功".equals(toast()));
    }
}
