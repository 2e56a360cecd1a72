package com.elnorio.shouyoujiasuqi.ui;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elnorio.shouyoujiasuqi.AppTest;
import com.elnorio.shouyoujiasuqi.R;
import com.elnorio.shouyoujiasuqi.common.HttpUrlConstant;

import org.junit.Test;

public class AboutActivityTest extends AppTest {

    @Test
    public void aboutShowsVersionAndPrivacyLink() {
        AboutActivity a = start(AboutActivity.class);
        assertEquals("V 2.0.7", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        TextView html = a.findViewById(R.id.html_user);
        ClickableSpan[] links = ((Spanned) html.getText()).getSpans(0, html.getText().length(), ClickableSpan.class);
        links[1].onClick(html);
        WebActivity web = start(WebActivity.class, nextStarted());
        assertEquals(HttpUrlConstant.INSTANCE.getPrivacyUrl(),
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void questionsPage() {
        QuestionsActivity a = start(QuestionsActivity.class);
        assertEquals("常见问题说明", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(true, a.isFinishing());
    }
}
