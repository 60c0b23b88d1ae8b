/*
 * Builds an eight-item grid menu inside a bottom popup and toggles it from code or from the menu
 * and back keys. The constructor first resolves the label strings, then builds the grid, then
 * wraps the grid's layout in the popup; the popup step needs mLayout from the grid step. The
 * layout, popup and label arrays are static, so each new instance replaces those shared by earlier
 * ones. onChangeItem picks the login or logout label set from UserData.isLogin and must be called
 * again after the login state changes.
 */
package com.rallara.ui.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.rallara.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuBuilder implements View.OnKeyListener{
	

	//gridviews
	final String[] KEY = new String[]{"itemImage","itemText"};
	/**
	 * Paired by position with KEY: itemImage fills item_image and itemText fills item_text in each
	 * grid cell; getMenuAdapter must use the same key strings.
	 */
	final int[] IDS = new int[]{R.id.item_image,R.id.item_text};
	
	//图标
	private static int[] mIcons = new int[]{R.drawable.fl_menu_login,R.drawable.fl_menu_feedback,R.drawable.fl_menu_upgrade,
											R.drawable.fl_menu_recommend,R.drawable.fl_menu_help,R.drawable.fl_menu_about,
											R.drawable.fl_menu_synchronization,R.drawable.fl_menu_setting};	
	
	private Activity mActivity;
	
	private static LinearLayout mLayout;
	
	private static PopupWindow mPopup;
	
	private GridView mGridView;
	
	/**
	 * The two label sets differ only in the first entry, login versus logout; both have eight
	 * entries, matching mIcons.
	 */
	private static int[] dateLogin = new int[]{R.string.fl_menu_login,R.string.fl_menu_feedback,R.string.fl_menu_upgrade , 
		R.string.fl_menu_recommend , R.string.fl_menu_help , R.string.fl_menu_about, 
		R.string.fl_menu_synchronization, R.string.fl_menu_setting};
	
	private static int[] dateLogout = new int[]{R.string.fl_menu_logout,R.string.fl_menu_feedback,R.string.fl_menu_upgrade , 
		R.string.fl_menu_recommend , R.string.fl_menu_help , R.string.fl_menu_about, 
		R.string.fl_menu_synchronization, R.string.fl_menu_setting};
	
	/**
	 * Filled by initDate from the resource arrays; sized 8, the length of dateLogout.
	 */
	private static String[] mLogin = new String[8];
	private static String[] mLogout = new String[8];
	
	public MenuBuilder(Activity aActivity){
		this.mActivity = aActivity;
		initDate();
		initView();
	}
	
	private void initDate(){
		// Loops over dateLogout's length for both arrays, so dateLogin must be at least as long.
		for(int i=0;i<dateLogout.length;i++){
			mLogin[i] = mActivity.getString(dateLogin[i]);
			mLogout[i] = mActivity.getString(dateLogout[i]);
		}
	}
	
	public void setMeunOnClickItemListener(OnItemClickListener listener){
		// Does nothing when initGridView skipped building the grid because the activity was null.
		if(mGridView !=null){
			mGridView.setOnItemClickListener(listener);
		}
	}
	
	private boolean initView(){
		initGridView();
		initPopup();
		return true;
	}
	
	
	private void initGridView(){
		try {
			if(mActivity!=null){
				mLayout = new LinearLayout(mActivity);
				mLayout.setOrientation(LinearLayout.VERTICAL);
				mGridView = new GridView(mActivity);
				mGridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				// Four columns, so the eight items fill two rows.
				mGridView.setNumColumns(4);
				mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				mGridView.setVerticalSpacing(10);
				mGridView.setHorizontalSpacing(10);
				mGridView.setPadding(10, 10, 10, 10);
				mGridView.setGravity(Gravity.CENTER);
				//load data
				onChangeItem();
				mLayout.addView(mGridView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initPopup(){ 
		try {
			// mLayout comes from initGridView; when that step failed it stays null and the show
			// methods do nothing.
			mPopup = new PopupWindow(mLayout, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			 // 设置动画效果   
			mPopup.setAnimationStyle(R.style.Animation_PopupMenu);
			mPopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.fl_menu_background));
			mPopup.setFocusable(true); //使menu中的按钮可以接听到事件
			mPopup.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private SimpleAdapter loadAdapter(String[] dateString,int[] icon){
		// Returns null when either array is null, and setAdapter then receives null.
		if(dateString!=null && icon!=null){
			return getMenuAdapter(dateString, icon);		
		}
		return null;
	}
	
	public void onChangeItem(){
		try {
			// Logged-out users see the login label set, logged-in users the logout set; both keep
			// the key listener.
			if(!UserData.isLogin(mActivity)){
				mGridView.setAdapter(loadAdapter(mLogin, mIcons));
				mGridView.setOnKeyListener(this);
			}else{
				mGridView.setAdapter(loadAdapter(mLogout, mIcons));
				mGridView.setOnKeyListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showOrCancel() {
		try {
			if(mPopup!=null && mLayout!=null){
				if (mPopup.isShowing()) {
					mPopup.dismiss(); // 关闭
				} else {
					if (mLayout != null) {
						setFocusable(true);
						// getDimension returns pixels as a float; the cast truncates it, and the
						// value lifts the menu that far above the bottom edge.
						mPopup.showAtLocation(mLayout, Gravity.BOTTOM,0, (int)mActivity.getResources().getDimension(R.dimen.dip42));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	public void showOrCancelForBottom(){
		try {	
			if(mPopup!=null && mLayout!=null){
				if (mPopup.isShowing()) {
					mPopup.dismiss(); // 关闭
				} else {
					// Focus is turned on before showing so the grid gets key events, including the
					// menu and back keys handled by onKey.
					setFocusable(true);
					mPopup.showAtLocation(mLayout, Gravity.BOTTOM,0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消菜单
	 * @return
	 */
	public boolean cancelMenuShow() {
		// Returns true only when a visible menu was closed here.
		boolean isShown = false;
		if (mPopup!=null && mPopup.isShowing()) {	
			setFocusable(false);
			mPopup.dismiss();
			isShown = true;
		}
		return isShown;
	}
	
	private void setFocusable(boolean isAble){
		mPopup.setFocusable(isAble); //使menu中的按钮可以接听到事件
	}
	
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,int[] imageResourceArray) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// Indexes the icon array with each label index, so it must be at least as long as the name
		// array.
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		return getMenuAdapter(data);		
	}
	private SimpleAdapter getMenuAdapter(ArrayList<HashMap<String, Object>> data) {
		SimpleAdapter simperAdapter = new SimpleAdapter(mActivity, 
								 							  data,
								 							  R.layout.fl_menu_gridview_item,
								 							  KEY,
								 							  IDS);
		return simperAdapter;
	}

	@Override
	public boolean onKey(View arg0, int code, KeyEvent arg2) {
		// Menu and back both toggle, so either key closes an open menu; returning false leaves the
		// event unconsumed.
		if(code== KeyEvent.KEYCODE_MENU){
			showOrCancel();
		}else if(code==KeyEvent.KEYCODE_BACK){
			showOrCancel();
		}
		return false;
	}
	/**
	 * Drops cancelMenuShow's result.
	 */
	public void dismiss(){
		this.cancelMenuShow();
	}
}
