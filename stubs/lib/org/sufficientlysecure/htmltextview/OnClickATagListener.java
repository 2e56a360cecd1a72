// Stand-in for html-textview (org.sufficientlysecure.htmltextview), not served by Maven Central: called when a link in an HtmlTextView is tapped.
package org.sufficientlysecure.htmltextview;

import android.view.View;

public interface OnClickATagListener {
    void onClick(View widget, String href);
}
