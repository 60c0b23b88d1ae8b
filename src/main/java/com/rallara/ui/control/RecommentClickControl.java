/*
 * Click handler for the two advert images that shows a toast with the position given at
 * construction; clicks on any other view id do nothing.
 */
package com.rallara.ui.control;

import android.view.View;
import android.view.View.OnClickListener;

import com.rallara.R;
import com.rallara.application.AppToast;

public class RecommentClickControl implements OnClickListener{
	int position ;
	public RecommentClickControl(int position){
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_advert_image_left:
			// position+"" turns the int into text, e.g. 3 becomes "3".
			AppToast.getToast().show(position+"");
			break;
		case R.id.fl_advert_image_right:
			AppToast.getToast().show(position+"");
			break;
		}
	}

}
