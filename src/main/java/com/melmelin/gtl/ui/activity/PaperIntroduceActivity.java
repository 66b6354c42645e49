/*
 * Shows the paper introduction layout with a fixed title and a right-hand "加关注" action.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class PaperIntroduceActivity extends BaseActionBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_introduce);
		setTitleName("投顾姓名", null, false);
		// The listener body is empty, so tapping the action does nothing.
		setRightTitle("加关注", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}


}
