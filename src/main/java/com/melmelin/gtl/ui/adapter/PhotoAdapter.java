/*
 * Binds each path in the caller's list to one cell, loaded from the file with fit and centerCrop.
 * A tap opens a dialog with a larger copy, and its 删除 button removes that path from the same list.
 * The list is held by reference, so removals here are seen by the caller, and the caller's refills
 * show after notifyDataSetChanged. Subclasses change only the cell layout, through the protected
 * constructor.
 */
package com.melmelin.gtl.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos picked for a post, one cell per file path (item_picked_photo). The list is the
 * caller's own: it refills it and calls notifyDataSetChanged. Tapping a photo shows it larger
 * and offers to take it out of the list, which the caller then uploads without it.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    protected Context mContext;
    /**
     * Protected so subclasses can reach the context and the shared list.
     */
    protected ArrayList<String> mPhotoPaths;
    /**
     * The layout's root must be an ImageView, because PhotoViewHolder casts itemView to one.
     */
    private final int mLayoutId;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this(context, photoPaths, R.layout.item_picked_photo);
    }

    /**
     * layoutId is a layout whose root is the ImageView of one photo.
     */
    protected PhotoAdapter(Context context, ArrayList<String> photoPaths, int layoutId) {
        mContext = context;
        mPhotoPaths = photoPaths;
        mLayoutId = layoutId;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's own params while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // fit waits until the cell is measured. A file that cannot be decoded shows the system
        // report icon.
        Picasso.with(mContext).load(new File(mPhotoPaths.get(position)))
                .fit().centerCrop()
                .error(android.R.drawable.ic_menu_report_image)
                .into(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cell is ever bound against it.
        return mPhotoPaths == null ? 0 : mPhotoPaths.size();
    }

    private void showPhoto(final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is scaled to fit inside 1024x1024 but never enlarged. For example, a 4000x3000
        // photo is decoded at 1024x768, while an 800x600 one keeps its size.
        Picasso.with(mContext).load(new File(mPhotoPaths.get(position)))
                .resize(1024, 1024).centerInside().onlyScaleDown()
                .into(imageView);
        new AlertDialog.Builder(mContext)
                .setView(imageView)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 列表可能在对话框打开时已被刷新
                        if (position < mPhotoPaths.size()) {
                            mPhotoPaths.remove(position);
                            // notifyDataSetChanged rebinds every cell, so the cells after the
                            // removed one all move up a place at once.
                            notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // This cast relies on the layout root rule noted at the constructor.
            ivPhoto = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a cell that moved after a removal
                    // opens its current path. NO_POSITION occurs during a pending data change, and
                    // the click is then dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        showPhoto(position);
                    }
                }
            });
        }
    }
}
