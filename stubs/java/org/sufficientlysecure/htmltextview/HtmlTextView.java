// Small replacement for the html-textview library (org.sufficientlysecure.htmltextview), not the
// real one: a TextView that renders the HTML it is given through android.text.Html.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
        if (imageGetter instanceof LocalImageGetter) {
            ((LocalImageGetter) imageGetter).context = getContext();
        }
        // Unlike the real library, which passes its own tag handler for list and other tags that
        // android.text.Html does not handle, this passes none.
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Images named by a drawable resource name of the app, or by a local file path. */
    public static class LocalImageGetter implements Html.ImageGetter {
        Context context;

        @Override
        public Drawable getDrawable(String source) {
            Drawable d = null;
            if (source != null && context != null) {
                int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
                if (id != 0) {
                    d = context.getResources().getDrawable(id);
                }
            }
            if (d == null && source != null) {
                d = Drawable.createFromPath(source);
            }
            return sized(d);
        }
    }

    /** Remote images are not fetched by this replacement: each one takes no space. */
    public static class RemoteImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            return sized(null);
        }
    }

    private static Drawable sized(Drawable d) {
        if (d == null) {
            d = new ColorDrawable(0);
            d.setBounds(0, 0, 0, 0);
        } else {
            d.setBounds(0, 0, Math.max(0, d.getIntrinsicWidth()), Math.max(0, d.getIntrinsicHeight()));
        }
        return d;
    }
}
