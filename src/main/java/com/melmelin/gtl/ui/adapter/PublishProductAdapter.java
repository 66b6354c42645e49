package com.melmelin.gtl.ui.adapter;

import android.content.Context;

import com.melmelin.gtl.R;

import java.util.ArrayList;

/**
 * The photos picked for a product, one wide row each (item_publish_product_photo); otherwise as
 * PhotoAdapter: the caller's list, a tap shows the photo and can take it out.
 */
public class PublishProductAdapter extends PhotoAdapter {

    public PublishProductAdapter(Context context, ArrayList<String> photoPaths) {
        // The root of this layout must be an ImageView, as PhotoAdapter casts it.
        super(context, photoPaths, R.layout.item_publish_product_photo);
    }
}
