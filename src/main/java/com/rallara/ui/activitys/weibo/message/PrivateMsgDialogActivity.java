/*
 * Shows one private-message conversation, with the other party's id taken from an intent extra,
 * and pages its messages in from the server 20 at a time. It also lets the user send a message,
 * delete a message after a long press, insert face images and dictate text. Requests go out
 * through request() by code: 1649 fetches a page, 1650 sends, 1652 deletes. Replies reach
 * onProtocalSuccess, which stores them and posts handler messages. parserMessage handles the
 * delete refresh (38) and the confirm dialog (39). mDatas backs the list adapter, and mPosition
 * carries the long-pressed row from the dialog to the delete request and its reply.
 */
package com.rallara.ui.activitys.weibo.message;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.CalleTo.CalleTo.ProtocalProcess.Default.PrivateMessage;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch.MessageDestroyBatchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch.MessageDestroyBatchResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog.MessageDialogRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog.MessageDialogResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate.MessageUpdateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate.MessageUpdateResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.PrivateMsgDialogAdapter;
import com.rallara.ui.activitys.weibo.util.FacesUtil;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.activitys.weibo.util.WriteUtils;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: PrivateMsgDialogActivity.java功能说明： 私信详细
 */
public class PrivateMsgDialogActivity extends WeiboListActivity implements
		View.OnTouchListener, AdapterView.OnItemLongClickListener, View.OnClickListener, RecognizerDialogListener
{
	public static final String TAG = "PrivateMsgDialogActivity";
	
	/**
	 * Id of the other party, read from the "com.rallara.user.id" extra; the value "0" hides the
	 * composer and blocks the delete dialog.
	 */
	protected String mUUid;

	private ImageButton mFaceButton;

	private ImageButton mSendButton;

	private RelativeLayout mEditRelativeLayout;

	private EditText mContent;

	protected GridView mFaces;

	WeiboImageGetterUtils mRallaraImageGetter = new WeiboImageGetterUtils(this);

	/**
	 * Kept by onProtocalSuccess so that showTips can later read the server's tips text from it.
	 */
	MessageUpdateResponseData mResponseUpdate;

	PrivateMsgDialogAdapter mPrivateMsgDialogAdapter;

	/**
	 * Rows shown by the adapter: a sent message is added at index 0, each fetched page is appended
	 * by loadData, and a confirmed delete removes index mPosition.
	 */
	public ArrayList<PrivateMessage> mDatas = new ArrayList<PrivateMessage>();

	/**
	 * Latest page from the server, held until loadData appends it to mDatas.
	 */
	public ArrayList<PrivateMessage> mCopyDatas = new ArrayList<PrivateMessage>();

	/**
	 * Row index from the last long press; it must stay unchanged until the delete reply arrives,
	 * because the request and the later removal both use it.
	 */
	private int mPosition;
	
	private ImageButton mVoiceInputBtn;

    /**
     * Settings store read by voiceInput for the engine, area and sample rate.
     */
    private SharedPreferences mSharedPreferences;

	
	/**
	 * 语音识别对话框
	 */
	RecognizerDialog iatDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_message_private_msg_dialog);
		// init runs after setContentView because initUI looks up views in this layout.
		init();
	}

	@Override
	protected void init()
	{
		super.init();
		initUI();
		// Read before initData, which calls equals on it, so the extra must be present.
		mUUid = getIntent().getStringExtra("com.rallara.user.id");
		initData();
	}

	@Override
	protected void request(int schemaDef)
	{
		switch (schemaDef)
		{
			case 1649:
				doRequestDialogList();
				break;
			case 1650:
				doRequestUpdate();
				break;
			case 1652:
				doRequestDelete(schemaDef);
				break;

		}
	}

	private void doRequestDialogList()
	{
		MessageDialogRequestData _requestData = new MessageDialogRequestData();
		// Page number comes from mCount and is then incremented: after onRefresh sets mCount to 1,
		// the first call asks for page "1" and the next for page "2".
		_requestData.current_page = String.valueOf(mCount);
		// Page size 20 matches the threshold loadData uses to decide there is no further page.
		_requestData.count = "20";
		_requestData.uuid = mUUid;
		mCount++;
		mEngine.request(this, 1649,
				_requestData);
	}

	private void doRequestUpdate()
	{
		MessageUpdateRequestData _requestData = new MessageUpdateRequestData();
		_requestData.uuid = mUUid;
		// Html.toHtml keeps spans such as inserted face images as markup in the sent text.
		_requestData.text = Html.toHtml(mContent.getText());
		mEngine.request(this, 1650,
				_requestData);
	}

	private void doRequestDelete(int schemaDef)
	{
		MessageDestroyBatchRequestData _requestData = new MessageDestroyBatchRequestData();
		ArrayList<String> list = new ArrayList<String>();
		// Only the row at mPosition is deleted, sent as a one-element id list.
		list.add(mDatas.get(mPosition).id);
		_requestData.ids = list;
		mEngine.request(this, schemaDef, _requestData);
	}

	@Override
	public void onProtocalSuccess(Object obj)
	{
		if (obj instanceof MessageDialogResponseData)
		{
			MessageDialogResponseData _responseData = (MessageDialogResponseData) obj;
			mCopyDatas = _responseData.messageList;
			mHandler.sendEmptyMessage(3);

		}
		else if (obj instanceof MessageUpdateResponseData)
		{
			mResponseUpdate = (MessageUpdateResponseData) obj;
			mHandler.sendEmptyMessage(19);
		}
		else if (obj instanceof MessageDestroyBatchResponseData)
		{
			MessageDestroyBatchResponseData _responseData = (MessageDestroyBatchResponseData) obj;
			// Only result code 0 removes the row and posts message 38; any other code leaves the
			// list as it was.
			if (_responseData.commonResult.code == 0)
			{
				mDatas.remove(mPosition);
				mHandler.sendEmptyMessage(38);
			}

		}
	}

	@Override
	protected void showTips()
	{
		// Clears the composer only now, after the update reply, so doRequestUpdate has already
		// read the text.
		mContent.setText("");
		AppToast.getToast().show(mResponseUpdate.commonResult.tips);
		mHandler.sendEmptyMessage(2);
	}

	private void initUI()
	{
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.getLeftView().setImageResource(R.drawable.fl_title_back_bg);
		mTopTitleView.setCenterText(R.string.fl_weibo_message_private_msg);
		mListView = (ListView) findViewById(R.id.fl_weibo_message_private_msg_dialog_listview);
		mFaceButton = (ImageButton) findViewById(R.id.fl_weibo_message_private_face);
		mFaces = (GridView) findViewById(R.id.face);
		mContent = (EditText) findViewById(R.id.fl_weibo_message_private_send_content);
		mSendButton = (ImageButton) findViewById(R.id.fl_weibo_message_private_send);
		mEditRelativeLayout = (RelativeLayout) findViewById(R.id.fl_weibo_message_private_layout);
		mFaceButton.setOnClickListener(this);
		mFaces.setOnItemClickListener(mFacesListener);
		mContent.setOnTouchListener(this);
		mSendButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.setOnItemLongClickListener(this);
		// The footer is added here, before any adapter is set on the list.
		mListView.addFooterView(mFooterView);
		mVoiceInputBtn = (ImageButton)findViewById(R.id.fl_weibo_message_private_voice_input);
		mVoiceInputBtn.setOnClickListener(this);
        // 初始化识别对话框
        iatDialog = new RecognizerDialog(this, "appid=" + getString(R.string.app_id));
        // This activity receives the recognition results through onResults.
        iatDialog.setListener(this);
        mSharedPreferences = getSharedPreferences(App.getSettingName(),MODE_PRIVATE);
	}

	@Override
	protected void parserMessage(Message msg)
	{
		// The base class handles its messages first; this class adds only 38 (after delete) and 39
		// (confirm dialog).
		super.parserMessage(msg);
		switch (msg.what)
		{
			case 38:
				refreshPrivateMailData();
				break;
			case 39:
				showDialog();
				break;
		}
	}

	private void refreshPrivateMailData()
	{
		AppToast.getToast().show("删除成功");
		if (mPrivateMsgDialogAdapter == null)
		{
			// The adapter is created lazily, because onRefresh sets it to null.
			mListView.setAdapter(mPrivateMsgDialogAdapter = new PrivateMsgDialogAdapter(this, mDatas));
		}
		else
		{
			mPrivateMsgDialogAdapter.notifyDataSetChanged();
		}
	}

	private void showDialog()
	{
		final AlertBuilder alertBuilder = new AlertBuilder(this);
		// The confirm button issues request 1652 for the row in mPosition; cancel only dismisses.
		alertBuilder.setTitle(R.string.fl_add_privatemail_tips).setMessage(R.string.fl_add_privatemail_message).setOkButtonText(R.string.fl_button_del_downloaded)
				.setOkButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestData(1652);
						alertBuilder.dismiss();						
					}
				
				}).setCancelButtonText(R.string.fl_user_not_like_cancel).setCancelButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertBuilder.dismiss();						
					}
				}).show();
	}

	public int getSelectionIndex()
	{
		return mContent.getSelectionStart();
	}

	protected void send()
	{
		// Blank or whitespace-only text shows an error on the field and sends nothing.
		if (isEmpty())
		{

			mContent.setError(getString(R.string.share_notify_text));
		}
		else
		{
			// The message is added locally at the top before the server answers, with the current
			// user's uuid and the local time; the list then scrolls to it.
			PrivateMessage _msg = new PrivateMessage();
			_msg.text = Html.toHtml(mContent.getText());
			_msg.uuid = UserData.getUuid(this);
			_msg.created_at = WriteUtils.GetCurTime();
			mDatas.add(0, _msg);
			if (mPrivateMsgDialogAdapter == null)
			{
				mListView.setAdapter(mPrivateMsgDialogAdapter = new PrivateMsgDialogAdapter(this, mDatas));
			}
			else
			{
				mPrivateMsgDialogAdapter.notifyDataSetChanged();
			}
			mListView.setSelection(0);
			// The update request reads the same editor text, which is still present because
			// showTips clears it later.
			requestData(1650);
		}
	}

	protected boolean isEmpty()
	{
		return mContent.getText().toString().trim().equals("");
	}

	/**
	 * Face-panel state, flipped by showFace and cleared by hideFace.
	 */
	boolean isShowFace = false;

	protected boolean isOpenInputMethod()
	{
		boolean result = false;
		try
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any exception here yields false, so the face panel still opens.
			result = imm.isActive();
		}
		catch (Exception e)
		{
		}
		return result;

	}

	protected boolean closeInputMethod()
	{
		try
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view, getCurrentFocus returns null and the call fails inside the
			// try; the method returns true either way.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch (Exception e)
		{
		}
		return true;
	}

	protected void showFace()
	{
		// One button both opens and closes the panel: the first click shows the faces, the second
		// hides them.
		isShowFace = !isShowFace;
		if (!isShowFace)
		{
			hideFace();
		}
		else
		{
			if (isOpenInputMethod())
			{
				closeInputMethod();
			}
			mFaces.setVisibility(View.VISIBLE);
			// The grid adapter is rebuilt from FacesUtil.FACESRESID every time the panel opens.
			mFaces.setAdapter(getImageSimpleAdapter(this, FacesUtil.FACESRESID));
		}
	}

	protected void hideFace()
	{
		try
		{
			isShowFace = false;
			mFaces.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
		}
	}

	protected AdapterView.OnItemClickListener mFacesListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{

			// 转换
			try
			{
				// The grid position is turned into a face name, formatted as markup and parsed
				// into a span with its image, which is then inserted at the cursor.
				mContent.getText().insert(getSelectionIndex(),
						Html.fromHtml(WriteUtils.formatFaces(FacesUtil.getNameByInDex(position)), mRallaraImageGetter, null));

			}
			catch (Exception e)
			{
				e.printStackTrace(); 
			}
		}
	};

	public static SimpleAdapter getImageSimpleAdapter(Activity activity, Integer[] headimageArray)
	{ // 新建List
		// Each entry is a map holding one "itemImage" value, bound to R.id.item_image in the row
		// layout.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// 获取数据
		for (int i = 0; i < headimageArray.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", headimageArray[i]);
			data.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, data, R.layout.userheadimage_item, new String[] { "itemImage" },
				new int[] { R.id.item_image });
		return adapter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// While the face panel is open, Back only closes it and skips super, so the activity
			// stays.
			if (!isFinish())
			{
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean isFinish()
	{
		boolean result = true;
		if (isShowFace)
		{
			hideFace();
			result = false;
		}
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Touching the editor clears any empty-text error and hides the faces; returning false
		// lets the field handle the touch.
		mContent.setError(null);
		hideFace();
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.fl_weibo_message_private_face: 
			showFace();
			break;
		case R.id.fl_weibo_message_private_voice_input: 
			voiceInput();
			break;
		case R.id.fl_weibo_message_private_send:
			send();
			break;
		}
	}
	
	
	/**
	 * 开始语音输入
	 */

	public void voiceInput()
	{
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine), getString(R.string.preference_default_iat_engine));
		String area = null;
		// Only the "poi" engine gets an area: with province P and city C both non-default it is
		// "area=PC"; with a default province it stays null whatever the city.
		if ("poi".equals(engine))
		{
			String defaultProvince = getString(R.string.preference_default_poi_province);
			String province = mSharedPreferences.getString(getString(R.string.preference_key_poi_province), defaultProvince);
			String defaultCity = getString(R.string.preference_default_poi_city);
			String city = mSharedPreferences.getString(getString(R.string.preference_key_poi_city), defaultCity);
			if (!defaultProvince.equals(province))
			{
				area = "area=" + province;
				if (!defaultCity.equals(city))
				{
					area += city;
				}
			}
		}

		iatDialog.setEngine(engine, area, null);
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_iat_rate), getString(R.string.preference_default_iat_rate));
		// An unrecognised rate string leaves the dialog's sample rate unchanged.
		if (rate.equals("rate8k"))
		{
			iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		}
		else if (rate.equals("rate11k"))
		{
			iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		}
		else if (rate.equals("rate16k"))
		{
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		}
		else if (rate.equals("rate22k"))
		{
			iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		}

		// The editor is emptied first, so dictated text replaces what was typed.
		mContent.setText(null);
		iatDialog.show();
	}

    @Override
    public void onEnd(SpeechError error) {
    }


    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        String text = "";
        StringBuilder builder = new StringBuilder();
        // All segments of one callback are joined and appended, then the cursor moves to the end.
        for(RecognizerResult recognizerResult :results) {
            text = recognizerResult.text;
            builder.append(text);
        }
        mContent.append(builder);
        mContent.setSelection(mContent.length());
    }
    
	@Override
	protected void loadMore()
	{
		// Loading more reuses initData, which re-runs the uuid check and the guide-tip check
		// before asking for the next page.
		initData();
	}

	@Override
	public void initData()
	{
		if (mUUid.equals("0"))
		{
			mEditRelativeLayout.setVisibility(View.GONE);
		}
		requestData(1649);
		guideTip();
	}

	private void guideTip()
	{
		// The long-press hint shows only while the key's open count is 0, and the key is then
		// marked as seen.
		if (GuideTip.getOpenCount(this, "fl.weibo.delete.detail.private") == 0)
		{
			new GuideTip(this).notifyTip(findViewById(R.id.fl_weibo_message_private_msg_dialog_listview),
					R.string.fl_weibo_private_long_delete, 25);
			GuideTip.setNotifyFalseByKey(this, "fl.weibo.delete.detail.private");
		}
	}

	@Override
	protected void loadData()
	{

		mDatas.addAll(mCopyDatas);
		// A short page ends paging: with 12 items both flags turn false and message 22 is posted.
		if(mCopyDatas.size() < 20){// 不足一页时没有更多数据
			isLoadMore = false;
			isHaveMoreData = false;
			mHandler.sendEmptyMessage(22);
		}
		if (mPrivateMsgDialogAdapter == null)
		{
			mListView.setAdapter(mPrivateMsgDialogAdapter = new PrivateMsgDialogAdapter(this, mDatas));
		}
		else
		{
			mPrivateMsgDialogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh()
	{
		// Refresh empties both lists and drops the adapter, so loadData builds a new one; it also
		// restarts at page 1 and re-adds the footer if it was removed.
		mDatas.clear();
		mCopyDatas.clear();
		if (mPrivateMsgDialogAdapter != null)
		{
			mPrivateMsgDialogAdapter.notifyDataSetChanged();
		}
		mPrivateMsgDialogAdapter = null;
		mCount = 1;
		isHaveMoreData = true;
		if (mListView.getFooterViewsCount() == 0)
		{
			mListView.addFooterView(mFooterView);
		}
		requestData(1649);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		try
		{
			// More is loaded only when mItemCount equals the row count and scrolling has stopped;
			// isLoadMore keeps a second request from starting while one is running.
			if (mItemCount == mDatas.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{
				if (isHaveMoreData && !isLoadMore)
				{
					isLoadMore = true;
					loadMore();
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onRightTitleClick(View v)
	{
		mHandler.sendEmptyMessage(2);
	}

	@Override
	protected void clearVm()
	{
		// The null check lets this run more than once, since the list is set to null after
		// clearing.
		if (mDatas != null)
		{
			mDatas.clear();
			mDatas = null;
			System.gc();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		mPosition = position;
		// mPosition is stored even for uuid "0", but the delete dialog opens only for other users
		// and only for message rows, not the footer.
		if (!"0".equals(mUUid) && position < mDatas.size())
		{
			mHandler.sendEmptyMessage(39);
		}
		return false;
	}


}
