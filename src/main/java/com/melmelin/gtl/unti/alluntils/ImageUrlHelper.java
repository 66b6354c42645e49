/*
 * Static string helpers that turn raw values into display text: empty image keys fall back to the
 * base URL, percentages and zero-like numbers are normalized, and HTML entities become typographic
 * marks. fomatImg picks the first entry of a comma list and passes it through formatUrl, so an
 * empty entry still loads the base URL. The class holds no state.
 */
package com.melmelin.gtl.unti.alluntils;

import android.content.Context;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;

import url.WPConfig;

public class ImageUrlHelper {

    /**
     * Returns the key unchanged unless it is null or empty, in which case WPConfig.kBASEURL is
     * returned.
     */
    public static String formatUrl(String key) {
        if (key == null || key.equals("")) {
            return WPConfig.kBASEURL;
        } else {
            return key;
        }

    }

    /**
     * Only the first character is checked, so any key starting with "0" or "." yields "0": "0.75"
     * and ".5" both give "0", while "12" is returned as is.
     */
    public static String formatZero(String key) {

        if (key == null || key.equals("")) {
            return "0";
        } else {
            String value = key.substring(0, 1);
            if (value.equals(".")) {
                return "0";
            } else if (value.equals("0")) {
                return "0";
            } else {
                return key + "";
            }

        }
    }

    /**
     * Formats a percentage with at most two decimals; values containing 99999999 become "-".
     */
    public static String formatText(String key) {
        // value drops both "%" and "-" and is used for the checks; value1 keeps the sign and is
        // what gets returned. For example, "12.3456%" has its "." at 2 in "12.3456", so the tail
        // is 5, and it is cut to "12.34%". "-5.1%" has a tail of 2 and stays "-5.1%".
        if (!StringUtils.isEmpty(key)) {
            String value = key.replace("%", "");
            String value1 = key.replace("%", "");
            value = value.replace("-", "");
            if (StringUtils.isEmpty(value1) || StringUtils.isEmpty(value)) {
                return "0";
            } else {
                if (value.contains("99999999")) {
                    return "-";
                } else if (value.contains(".")) {
                    int tailLength = value1.length() - value1.indexOf(".");
                    if (tailLength >= 3) {
                        return value1.substring(0, value1.indexOf(".") + 3) + "%";
                    } else {
                        return value1 + "%";
                    }
                } else {
                    if (value1.equals("0")) {
                        return "0";
                    } else {
                        return value1 + "%";
                    }
                }
            }
        } else {
            return "0.00%";
        }
    }

    /**
     * Returns "" when the first comma entry is empty (for "" or ",a.jpg"), and otherwise the whole
     * key, not just that entry.
     */
    public static String formatImage(String key) {
        String[] urls = key.split(",");
        if (StringUtils.isEmpty(urls[0])) {
            return "";
        } else {
            return key;
        }
    }

    public static String fomatNullText(String key) {
        if ("".equals(key) || key == null) {
            return "";
        } else {
            return key;
        }
    }


    public static String formatCode(String key) {

        return key.replace("&quot;", "“").replace("&ldquo;", "“").replace("&rdquo;", "“").replace("&middot;", "•");

    }

    /**
     * A null or empty key returns the fallback all. Otherwise it also strips escaped opening and
     * closing paragraph tags that are followed by CRLF.
     */
    public static String formatCode(String key, String all) {

        if (key == null || key.equals("")) {
            return all;
        } else {
            return key.replace("&quot;", "“").replace("&ldquo;", "“").replace("&rdquo;", "“").replace("&middot;", "•").replace("&lt;p&gt;\r\n", "").replace("&lt;/p&gt;\r\n", "");
        }
    }

    /**
     * Loads the first image of a comma-separated list into the view, or the base url if there is none.
     */
    public static void fomatImg(String item, int id, BaseAdapterHelper helper, Context mContext) {
        if (StringUtils.isEmpty(item)) {
            Picasso.with(mContext).load(formatUrl("")).placeholder(R.drawable.moren)
                    .into(((ImageView) helper.getView().findViewById(id)));
        } else {
            // Full-width commas become ASCII commas, so both kinds of separator split the same
            // way.
            item = item.replace("，", ",");
            String itemimage[] = item.split(",");
            // String.split drops trailing empty strings, so an input made only of commas, such as
            // ",,", gives a zero-length array and falls back to the base URL.
            if (itemimage.length == 0 || itemimage.equals("") || itemimage == null) {
                Picasso.with(mContext).load(formatUrl("")).placeholder(R.drawable.moren)
                        .into(((ImageView) helper.getView().findViewById(id)));

            } else {
                // Only the first entry is loaded; an empty first entry resolves to the base URL
                // through formatUrl.
                Picasso.with(mContext).load(formatUrl(itemimage[0])).placeholder(R.drawable.moren)
                        .into(((ImageView) helper.getView().findViewById(id)));
            }

        }
    }


}
