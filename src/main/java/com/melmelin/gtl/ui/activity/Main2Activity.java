/*
 * Inflates activity_main2 and adds three square ImageViews to the ViewGroup with id pictures. Each
 * one shows the default avatar drawable, cropped to fill its 50dp box. The group and each loop
 * pass are logged through PLOG.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.PLOG;

public class Main2Activity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ViewGroup group = (ViewGroup) findViewById(R.id.pictures);
        PLOG.jLog().e("group=="+group);

        for(int i =0;i<3;i++){
            PLOG.jLog().e("==");
            ImageView imageView=new ImageView(this);
            // dipToPixels turns 50dp into pixels for both sides, while the margins of 5 below are
            // raw pixels.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)dipToPixels(this,50),  (int)dipToPixels(this,50));
            layoutParams.setMargins(5,5,5,5);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.touxiang_moren);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            group.addView(imageView);
        }




    }
}
