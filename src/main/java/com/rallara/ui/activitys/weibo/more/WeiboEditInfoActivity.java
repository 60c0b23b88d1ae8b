/*
 * Edits the user's profile (screen name, description, birth date, gender, city and avatar),
 * starting from a FShareUser passed in the intent. init looks up the views before initData fills
 * them. On submit, if a new image was chosen, the upload request 2305 runs first, its attach id is
 * stored, and then the profile request 1553 is sent with it; otherwise only the profile request is
 * sent. The profile reply travels through mHandler to parserMessage, which shows the tips, hides
 * the progress dialog and finishes on code 0.
 */
package com.rallara.ui.activitys.weibo.more;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile.UserProfileRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile.UserProfileResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;
import com.rallara.ui.activitys.weibo.write.image.WeiboInsertImageView;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.utils.ChangeLoading;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.Calendar;

/**
 * 修改个人信息
 * 
 *
 */
public class WeiboEditInfoActivity extends BaseTitleActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Profile shown for editing; when the intent carries none, initData shows a toast and finishes
	 * at once.
	 */
	private FShareUser mFShareUser;
	private EditText mScreenName, mDescription;
	private Button mAgeBtn, area_btn, mEditPass;
	private CheckBox mMaleBox, mFemaleBox;
	private TextView mMaleText, mFemaleText;
	private ImageView mMaleImage, mFemaleImage;

	private WeiboInsertImageView mInsertImageView;

	// 对应上传图片后返回的id
	private String mAttachId;
	private String mCityId; // 市的id
	private ImageView mHeadIcon;
	private ChangeLoading mLoadingUI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_edit_user_info);
		init();
	}

	@Override
	protected void init() {
		super.init();
		initUI();
		initData();
	}

	public void initData() {
		// A missing extra leaves mFShareUser null, which takes the toast-and-finish branch below.
		mFShareUser = (FShareUser) getIntent().getSerializableExtra(
				"com.rallara.extra.weibo.edit.info");
		if (mFShareUser != null) {
			AsyncImageLoader _AsyncImageLoader = new AsyncImageLoader();
			_AsyncImageLoader.setViewImage(mHeadIcon,mFShareUser);
			mScreenName.setText(mFShareUser.screen_name);
			mDescription.setText(mFShareUser.description);
			String _date = mFShareUser.birthdate;
			// The birthdate is read as year-month-day; for example "1990-5-7" gives mYear 1990,
			// mMonth 4 (DatePicker months start at zero) and mDay 7.
			if (!"".equals(_date)) {
				mAgeBtn.setText(_date);
				mYear = Integer.parseInt(_date.split("-")[0]);
				mMonth = Integer.parseInt(_date.split("-")[1]) - 1;
				mDay = Integer.parseInt(_date.split("-")[2]);
			} else {
				// The unknown-age label is mapped back to an empty birthdate in request, and the
				// picker defaults to today's date.
				mAgeBtn.setText(getString(R.string.fl_unknow_age));
				Calendar _calendar = Calendar.getInstance();
				mYear = _calendar.get(Calendar.YEAR);
				mMonth = _calendar.get(Calendar.MONTH);
				mDay = _calendar.get(Calendar.DAY_OF_MONTH);
			}
			area_btn.setText(CityUtils.getCityById(mFShareUser.city));
			// A change in the male box's state runs onCheckedChanged, which updates its icon and
			// text colour and sets the female box the other way.
			if (UserInfoUtils.isMan(mFShareUser.gender)) {
				mMaleBox.setChecked(true);
			} else {
				mMaleBox.setChecked(false);
			}
		} else {
			AppToast.getToast().show(
					getString(R.string.fl_weibo_edit_user_info_null));
			finish();
		}
	}

	private void initUI() {
		mRightImageView.setImageResource(R.drawable.fl_top_submit);
		mTopTitleView.setCenterText(R.string.fl_weibo_edit_userinfo);
		mMaleBox = (CheckBox) findViewById(R.id.fl_modify_male_box);
		mMaleImage = (ImageView) findViewById(R.id.fl_modify_male_image);
		mMaleText = (TextView) findViewById(R.id.fl_modify_male_text);
		mMaleBox.setOnCheckedChangeListener(this);
		mFemaleBox = (CheckBox) findViewById(R.id.fl_modify_female_box);
		mFemaleImage = (ImageView) findViewById(R.id.fl_modify_female_image);
		mFemaleText = (TextView) findViewById(R.id.fl_modify_female_text);
		mFemaleBox.setOnCheckedChangeListener(this);
		mHeadIcon = (ImageView) findViewById(R.id.fl_avatar_icon);
		mHeadIcon.setOnClickListener(this);
		mScreenName = (EditText) findViewById(R.id.fl_user_screen_name);
		mDescription = (EditText) findViewById(R.id.fl_user_description);
		area_btn = (Button) findViewById(R.id.fl_modify_area_btn);
		mEditPass = (Button) findViewById(R.id.fl_modify_pass_btn);
		mInsertImageView = new WeiboInsertImageView(this);
		// mHeadIcon is handed to the picker as its small view; onRightTitleClick later asks this
		// same picker whether an image was chosen, and request reads its data.
		mInsertImageView.setInsertSmallView(mHeadIcon);

		mAgeBtn = (Button) findViewById(R.id.fl_modify_age_btn);
		mAgeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids open the same image picker.
		case R.id.fl_change_head:
		case R.id.fl_avatar_icon:
			mInsertImageView.show(this);
			break;
		case R.id.fl_modify_age_btn:
			// Dialog id 0 is built by onCreateDialog from mYear, mMonth and mDay; Android caches
			// the dialog after its first creation, so later opens reuse it.
			showDialog(0);
			break;
		case R.id.fl_modify_area_btn:// 选择地区
			Intent intent = new Intent();
			intent.setClass(this, WeiboEditAreaActivity.class);
			// Request code 0 paired with result code 4 is what onActivityResult checks to read the
			// chosen city back.
			startActivityForResult(intent, 0);
			break;
		case R.id.fl_modify_pass_btn:
			startActivity(new Intent(this, WeiboEditPwdActivity.class));
			break;
		}
	}

	/**
	 * Date picker state; mMonth is zero-based like DatePicker, so displayed text adds 1 to it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0)
			return new DatePickerDialog(this, dateSetListener, mYear, mMonth,
					mDay);
		return super.onCreateDialog(id);
	}

	/**
	 * Stores the picked date and shows it as year-month-day. For example, year 1990, monthOfYear 4
	 * and day 7 shows "1990-5-7", the same form initData parses and request sends as birthdate.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// 显示为 年-月-日
			mAgeBtn.setText(new StringBuilder(String.valueOf(mYear)).append("-")
					.append(mMonth + 1).append("-").append(mDay).toString());
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The two boxes mirror each other: checking one unchecks the other, and unchecking one
		// checks the other. setChecked on the partner re-enters this method only when its state
		// actually changes, so the chain ends after one round.
		switch (buttonView.getId()) {
		case R.id.fl_modify_male_box:
			if (mMaleBox.isChecked()) {
				mMaleImage.setImageResource(R.drawable.fl_modify_gender_m_down);
				mMaleText.setTextColor(getResources().getColor(
						R.color.fl_color_1498c9));
				mFemaleBox.setChecked(false);
			} else {
				mMaleImage.setImageResource(R.drawable.fl_modify_gender_m_up);
				mMaleText.setTextColor(getResources().getColor(
						R.color.fl_color_a1bac9));
				mFemaleBox.setChecked(true);
			}
			break;
		case R.id.fl_modify_female_box:
			if (mFemaleBox.isChecked()) {
				mFemaleImage
						.setImageResource(R.drawable.fl_modify_gender_f_down);
				mFemaleText.setTextColor(getResources().getColor(
						R.color.fl_color_1498c9));
				mMaleBox.setChecked(false);
			} else {
				mFemaleImage.setImageResource(R.drawable.fl_modify_gender_f_up);
				mFemaleText.setTextColor(getResources().getColor(
						R.color.fl_color_a1bac9));
				mMaleBox.setChecked(true);
			}
			break;
		}
	}

	private String getGender() {
		// Any state other than a checked male box sends "f".
		return mMaleBox.isChecked() ? "m" : "f";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 4 comes from WeiboEditAreaActivity; other RESULT_OK results belong to the
		// image picker.
		if (resultCode == 4) {
			switch (requestCode) {
			case 0:
				// The returned id has 1 subtracted before lookup; if the extra is missing, the
				// default 1 becomes id 0.
				int msg = data.getIntExtra("area", 1);
				area_btn.setText(CityUtils.getCityById(msg - 1));
				break;
			}
		} else if (resultCode == RESULT_OK) {
			mInsertImageView.doOnResultActivity(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRightTitleClick(View v) {
		// The dialog stays up across both chained requests and is dismissed either on upload
		// failure or in doEditUserResponse.
		showProgressUI();
		if (mInsertImageView.isInsertImage()) {
			requestData(2305);
		} else {
			requestData(1553);
		}
	}

	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		switch (schemaDef) {
		case 1553:
			UserProfileRequestData requestData = new UserProfileRequestData();
			// The shown city name is turned back into an id, has 1 subtracted, and is sent as
			// text.
			requestData.city = CityUtils.getCityIdByName(
					area_btn.getText().toString()) - 1 + "";
			requestData.description = mDescription.getText().toString();
			requestData.screen_name = mScreenName.getText().toString();
			String _birthdate = mAgeBtn.getText().toString();
			// Sends an empty birthdate when the button still shows the unknown-age label.
			requestData.birthdate = getString(R.string.fl_unknow_age).equals(_birthdate) ? "" : _birthdate;
			requestData.gender = getGender();
			// mAttachId is set only after a successful upload in onProtocalSuccess, so
			// profile_image_url is filled only when a new avatar was uploaded.
			if (mAttachId != null) {
				// 修改图片
				requestData.profile_image_url = mAttachId;
			} 
			engine.request(this, schemaDef, requestData);
			break;
		case 2305:
			UploadImageRequestData _uploadData = new UploadImageRequestData();
			_uploadData.imageData = mInsertImageView.getSelectImageData();
			engine.request(this, schemaDef, _uploadData);
			break;
		}
	}

	private void showProgressUI() {
		// A new dialog is made on each call, and only the latest one is kept for
		// dismissProgressUI.
		mLoadingUI = new ChangeLoading(this);
		mLoadingUI.setMessageB(R.string.fl_loading_login_a);
		mLoadingUI.show();
	}

	private void dismissProgressUI() {
		try {
			mLoadingUI.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProtocalSuccess(Object obj) {
		// Profile replies are handed to mHandler with what 16 for parserMessage; upload replies
		// are handled here directly.
		if (obj instanceof UserProfileResponseData) {
			Message msg = new Message();
			msg.what = 16;
			msg.obj = obj;
			mHandler.sendMessage(msg);
		} else {
			if (obj != null && obj instanceof UploadImageResponseData) {
				UploadImageResponseData _responseData = (UploadImageResponseData) obj;
				// On code 0 the attach id is kept and the profile request is chained with the
				// dialog still showing; otherwise the dialog is closed and the server tips are
				// shown.
				if (_responseData.commonResult.code == 0) {
					mAttachId = _responseData.attachInfo.attachid;
					requestData(1553);
				} else {
					dismissProgressUI();
					Toast.makeText(this, _responseData.commonResult.tips,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void parserMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 16:
				doEditUserResponse(msg.obj);
				break;
			}
		}
	}

	private void doEditUserResponse(Object obj) {
		UserProfileResponseData _responseData = (UserProfileResponseData) obj;
		AppToast.getToast().show(_responseData.commonResult.tips);
		dismissProgressUI();
		// Stays open on any other code, so the user can correct the input and submit again.
		if (_responseData.commonResult.code == 0) {
			finish();
		}
	}

}
