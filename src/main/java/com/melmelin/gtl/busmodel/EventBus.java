/*
 * Groups plain event payload classes as static nested types; it holds no bus logic itself.
 */
package com.melmelin.gtl.busmodel;

import android.graphics.Bitmap;

public class EventBus {
    public static class Test {
        public String name;
    }
    public static class HeaderBitmap
    {
        public Bitmap bitmap;
        public String path;
    }
    public static class PostID
    {
        public String ID;
    }
}
