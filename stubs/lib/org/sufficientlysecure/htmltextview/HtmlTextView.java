// Stand-in for html-textview (org.sufficientlysecure.htmltextview), not served by Maven Central: a TextView that shows HTML with tappable links.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {
    private OnClickATagListener onClickATagListener;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ATagSpan(span.getURL()), start, end, flags);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnClickATagListener(OnClickATagListener onClickATagListener) {
        this.onClickATagListener = onClickATagListener;
    }

    private class ATagSpan extends URLSpan {
        ATagSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if (onClickATagListener != null) {
                onClickATagListener.onClick(widget, getURL());
            } else {
                super.onClick(widget);
            }
        }
    }
}
