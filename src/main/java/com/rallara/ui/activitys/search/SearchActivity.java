/*
 * Runs a search screen that shows randomly worded, colored and animated hot keywords until a
 * search starts, then shows a paged list of results. A search can come from the typed text, a
 * tapped hot keyword, a "query" intent extra, or speech that the RecognizerDialog writes into the
 * text field; each search goes through requestSearch, which saves the keyword, swaps the panels
 * and calls request(769). The request carries the keyword, resource type, search type and a page
 * number taken from mCount. onProtocalSuccess parks the returned page in mCopyResourceList and
 * posts message 3, whose handler (initData) appends the page to resourceList and builds or
 * refreshes the adapter. The isAdapter flag marks a fresh search: request then resets paging, and
 * initData creates a new adapter.
 */
package com.rallara.ui.activitys.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.db.SerachSercive;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.outlink.OutLinkActivity;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.category.RelatedAdapter;
import com.rallara.ui.uicommon.adapterBase.search.KeywordsAdapter;
import com.rallara.ui.uicommon.adapterBase.search.SearchAdapter;
import com.rallara.ui.utils.ConstUtil;
import com.rallara.ui.utils.PreferencesUtil;
import com.rallara.ui.utils.SkipDetailUtil;
import com.rallara.ui.utils.SplistUtil;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * Besides the list callbacks inherited from BaseListActivity, it handles touches and focus on the
 * text field, clicks on the buttons and hot keywords, and speech results.
 */
public class SearchActivity extends BaseListActivity implements View.OnTouchListener,View.OnFocusChangeListener,RecognizerDialogListener,View.OnClickListener{
	
	protected static final String TAG = "SearchActivity";
	private LinearLayout  mAnimationLayout;
	private Button mSearchTypeSelectBtn;
	private LinearLayout  mSearchTypeLayout;
	private AutoCompleteTextView mSearchContent;
	private ImageView mSearchClose;
	
	/**
	 * Autocomplete adapter over mKeywordsList, rebuilt by setKeywordsAdapter each time the empty
	 * field is touched.
	 */
	private KeywordsAdapter<String> mKeywordAdapter;
	/**
	 * Keyword history store, created lazily by getKeywords or saveKeywords, whichever runs first.
	 */
	private SerachSercive mSerachSercive;
	private ImageButton mVoiceSearchBtn;
	private ListView mSearchListView;

	/**
	 * Every page of the current search in arrival order; the adapter shows it and onItemClick
	 * indexes it by list position, and only clearData empties it.
	 */
	private ArrayList<Resource> resourceList = new ArrayList<Resource>();	
	/**
	 * Latest page from onProtocalSuccess, waiting for addDate to append it; set back to null once
	 * consumed.
	 */
	private ArrayList<Resource> mCopyResourceList = null; 
	
	/**
	 * Sent as resourceType in each request; "100" is also what the all-types button sets, and the
	 * other type buttons replace it until changed again.
	 */
	private String resourceType = "100";
	/**
	 * Becomes "3" after a hot keyword tap and "0" when the empty field is touched; typed searches
	 * send whichever value was set last.
	 */
	private String searchType = "0";
	private String keyword = ""; 

	private RelatedAdapter mAdapter = null;
	/**
	 * Set by onScrollStateChanged while a next page is pending and cleared by addDate or
	 * initSearch, so one scroll stop asks for at most one page.
	 */
	protected boolean isLoadMore = false;
	protected boolean isLoadData = false;
	/**
	 * Turns false once a page holds fewer than 10 items, which stops further loadMore calls until
	 * initSearch sets it back.
	 */
	protected boolean isHaveMoreData = true;
	/**
	 * True from the moment a new search starts until initData has built the fresh adapter; request
	 * uses it to reset paging and drop the old results.
	 */
	private boolean isAdapter = false;
	/**
	 * Only the very first request posts message 3 right away, so the list gets an adapter before
	 * any answer arrives.
	 */
	private boolean isOne = true;
    /**
     * Preferred hot keywords; when ConstUtil supplies none, initKeyWord uses the resource array
     * instead.
     */
    private String [] mSearchWords = ConstUtil.searchWords;
    
	private String [] mString = null;
    /**
     * Pool of words the hot keyword views draw from, filled once by initKeyWord.
     */
    private ArrayList<String> mArrayList = new ArrayList<String>();
    private ArrayList<String> mKeywordsList = new ArrayList<String>();

    /**
     * Scratch copy of mArrayList that initText removes its picks from, so no word appears twice in
     * one round.
     */
    private ArrayList<String> mList = new ArrayList<String>();
	private Animation myAnimation_Translate;

	/**
	 * One of these 11 animations is picked at random for each hot keyword in every round.
	 */
	private int [] anim = {R.anim.search_cartoon1,R.anim.search_cartoon2,R.anim.search_cartoon3,R.anim.search_cartoon4,
							R.anim.search_cartoon5,R.anim.search_cartoon6,R.anim.search_cartoon7,R.anim.search_cartoon8,
							R.anim.search_cartoon9,R.anim.search_cartoon10,R.anim.search_cartoon11};
	
    /**
     * Six colors, matching the numRandom(6) call in randomColor.
     */
    private int [] mColors = {R.color.color1,R.color.color2,R.color.color3,R.color.color4,R.color.color5,R.color.color6};
    /**
     * Eleven view ids; mHotkeys holds the matching TextViews at the same indexes, and that index
     * is the tag onClick reads back.
     */
    private int [] mTextViewID = {R.id.hot_key1,R.id.hot_key2,R.id.hot_key3,R.id.hot_key4,R.id.hot_key5,R.id.hot_key6,R.id.hot_key7,R.id.hot_key8,R.id.hot_key11,R.id.hot_key12,R.id.hot_key13};    
    private TextView [] mHotkeys = null;
    /**
     * Created once in initHotKey and reconfigured from preferences on every voiceSearch.
     */
    RecognizerDialog iatDialog;
    private PreferencesUtil mSharedPreferences ;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_cartoon);
		init();
		LogEngine.getInstance(this).saveLogAction(8);
	}
	
	/**
	 * Order matters: initKeyWord fills mArrayList before the startRunAnimation call at the end of
	 * initHotKey reads it, and initHotKey finds the views that requestSearch below touches.
	 */
	@Override
	protected void init(){
		super.init();
		this.initKeyWord();
		this.initHotKey();
		this.guideTip(false);
		// A "search://" advert link opens this screen with its word under "query".
		String query = getIntent().getStringExtra("query");
		if (query != null) {
			keyword = query;
			mSearchContent.setText(keyword);
			// Marks a fresh search, so request resets paging and initData builds a new adapter.
			isAdapter = true;
			this.requestSearch(keyword);
		}
	}
	
    /**
     * Fills mArrayList from ConstUtil.searchWords, or from R.array.fl_search_keyword when that is
     * null, and tops it up with the array whenever fewer than 11 words (one per hot keyword view)
     * were found. Example: 4 preferred words give those 4 plus every array word. An exception
     * leaves whatever was added so far.
     */
    private void initKeyWord(){
	    try {
		    mString  = this.getResources().getStringArray(R.array.fl_search_keyword);
		    if (mSearchWords == null) {
		    	mSearchWords = mString;
		    }
		    
		    for (int i = 0; i < mSearchWords.length; i++) {
		    	mArrayList.add(mSearchWords[i]);
		    }
		    
		    if (mArrayList.size() < 11) {
		        for (int i = 0; i < mString.length; i++) {
		        	mArrayList.add(mString[i]);
		        }
		    }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
    }
    /**
     * Sends one page request. When isAdapter marks a new search, the paging flags are reset and
     * clearData sets mCount to 1 and empties resourceList first.
     */
    @Override
	protected void request(int schemaDef) {
		if(isAdapter){
		    initSearch();
			clearData();
		}
		
		// Message 22 removes the footer and 30 adds it again; the handler runs them in the order
		// sent, so the loading footer shows while this page is fetched.
		mHandler.sendEmptyMessage(22);
		mHandler.sendEmptyMessage(30);
		if (isOne) {
		    mHandler.sendEmptyMessage(3);
		    isOne = false;
		}
		CalleTo engine = new CalleTo(this);
		ResourceSearchRequestData obj = new ResourceSearchRequestData();
		obj.keyWord = this.keyword;
		// Post-increment: right after clearData this asks for page "1" and leaves mCount at 2, so
		// the next call here asks for page "2".
		obj.pageNum = String.valueOf(mCount++);
		obj.resourceType = this.resourceType;
		obj.searchType   = this.searchType;
		// This activity is passed as the callback target together with the schema code; the answer
		// comes back through onProtocalSuccess.
		engine.request(this, schemaDef, obj);
	}
    
	/**
	 * Looks up the views, registers this activity as their listener and creates the speech dialog
	 * with the app id string. It ends by filling the hot keywords, so mArrayList must already be
	 * built.
	 */
	private void initHotKey() {
		mSearchClose = (ImageView) this.findViewById(R.id.fl_search_close);
		mSearchContent = (AutoCompleteTextView) this.findViewById(R.id.fl_search_content);
		mSearchContent.setOnTouchListener(this);
		mSearchContent.setOnFocusChangeListener(this);
		mSearchContent.setDropDownBackgroundResource(R.drawable.fl_search_keyword_item);
		mSearchContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mSearchListView = (ListView) this.findViewById(R.id.fl_search_listview);
		mSearchListView.setOnScrollListener(this);
		mSearchListView.setOnItemClickListener(this);
		
		mAnimationLayout = (LinearLayout) this.findViewById(R.id.fl_search_animation);
		mSearchTypeSelectBtn = (Button)this.findViewById(R.id.fl_search_type);
		mSearchTypeLayout = (LinearLayout)this.findViewById(R.id.fl_search_type_layout);
		mHotkeys = new TextView [mTextViewID.length];
		mVoiceSearchBtn = (ImageButton)this.findViewById(R.id.fl_voice_search_button);
		mVoiceSearchBtn.setOnClickListener(this);
		iatDialog = new RecognizerDialog(this, "appid="+getString(R.string.app_id));
		iatDialog.setListener(this);
		mSharedPreferences = App.getSettingUtil(this);
		for (int i = 0; i < mTextViewID.length; i++) {
			mHotkeys[i] = (TextView)this.findViewById(mTextViewID[i]);
			// The index tag lets the default branch of onClick find which hot keyword was tapped.
			mHotkeys[i].setTag(i);
			mHotkeys[i].setOnClickListener(this);
		}
		
		startRunAnimation();
    }
	
    /**
     * Draws words at random without replacement, since each pick is removed from mList: with 13
     * words and 11 views every view gets a different word, and with only 5 words the last 6 views
     * keep their previous text.
     */
    public void initText(){
    	if (mList != null) {
    		mList.clear();
    	}
    	mList.addAll(mArrayList);
		for (int i= 0; (mList.size() > 0) && (mHotkeys.length > i); i++) {
			int _num =  numRandom(mList.size());
			mHotkeys[i].setText(mList.get(_num));
			mList.remove(_num);
		}
	}
    
    /**
     * Each view gets its own freshly loaded random animation.
     */
    public void centreAnimation() {
    	for (int i = 0; i < mHotkeys.length; i++){	
    		mHotkeys[i].startAnimation(getAnimation());
		}		
	}
    
    public void randomColor() {
    	for (int i = 0; i < mHotkeys.length; i++){	
    		mHotkeys[i].setTextColor(getResources().getColor(mColors[numRandom(6)]));
		}		
	}	
    
	/**
	 * Loads a new Animation on every call; the field keeps only the last one.
	 */
	public Animation getAnimation() {
		myAnimation_Translate = AnimationUtils.loadAnimation(this, anim[numRandom(anim.length)]);
		return  myAnimation_Translate;
	}	
    /**
     * Regaining window focus, for example after a dialog closes, reshuffles the hot keywords.
     */
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	if(hasFocus){
    		startRunAnimation();
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
	
	/**
	 * Called from initHotKey, onResume, onWindowFocusChanged and the fl_get_more_search_key_btn
	 * button; each run picks new words, colors and animations.
	 */
	public void startRunAnimation() {
		this.initText();
		this.randomColor();
		this.centreAnimation();
	}
	
	/**
	 * Replaces mKeywordsList with a new list from the store; setKeywordsAdapter must run
	 * afterwards to show it.
	 */
	private void getKeywords() {
		if (mSerachSercive == null) {
			mSerachSercive = new SerachSercive(this);
		}
		mKeywordsList = mSerachSercive.getKeywordsAll();
	}
	
	/**
	 * Runs for every search, so the history collects typed, tapped and intent-supplied words
	 * alike.
	 */
	private void saveKeywords(String keyword) {
		if (mSerachSercive == null) {
			mSerachSercive = new SerachSercive(this);
		}
		if(mSerachSercive.getKeywords(keyword)){
		    mSerachSercive.save(keyword);
		}
	}
	
	/**
	 * Threshold 1 makes suggestions filter from the first typed character; onTouch also opens the
	 * drop-down while the field is empty.
	 */
	private void setKeywordsAdapter() {
			mKeywordAdapter = new KeywordsAdapter<String>(this,R.layout.fl_search_keyword_item,mKeywordsList);
			mSearchContent.setAdapter(mKeywordAdapter);
			mSearchContent.setThreshold(1);
	}
	
	/**
	 * Clearing focus hides the keyboard through onFocusChange if the field had focus, and the hot
	 * keywords are reshuffled.
	 */
	@Override
	public void onResume() {
	    super.onResume();
		mSearchContent.clearFocus();
	    this.startRunAnimation();
     }
	
	/**
	 * Math.random lies in [0, 1), so the result runs from 0 to _num - 1; numRandom(6) yields 0 to
	 * 5, a valid index into mColors.
	 */
	public int numRandom( int _num) {
		return (int) (Math.random() * _num);
	}
     
	/**
	 * Restarts paging at page 1 and drops earlier results; called at the start of a new search and
	 * when the close view is clicked.
	 */
	private void clearData(){
		try{
			mCount = 1;
			resourceList.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Resets the paging flags so a new search may load more pages again.
     */
    private void initSearch(){
		isLoadMore = false;
		isLoadData = false;
		isHaveMoreData = true;
    }
    
	/**
	 * Dispatches on view id; any id not listed is treated as a hot keyword.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fl_search_type:
		    if(mSearchTypeLayout.getVisibility() == View.VISIBLE){
		    	mSearchTypeLayout.setVisibility(View.GONE);
		    }else{
		    	mSearchTypeLayout.setVisibility(View.VISIBLE);	
		    }
		    break;
		
		case R.id.fl_search_button:
	    	keyword = mSearchContent.getText().toString();
	    	// Blank or whitespace-only text shows a toast and sends nothing.
	    	if (keyword == null || keyword.trim().equals("")) {
	    		AppToast.getToast().show(getResources().getString(R.string.fl_search_click_text_null));
	    	}  else {
    			isAdapter = true;
    			if (mSearchListView.getFooterViewsCount() > 0 && mFooterView == null ){
    				mFooterView = LayoutInflater.from(this).inflate(R.layout.fl_list_footer, null);
    				mSearchListView.removeFooterView(mFooterView);
    			}
    			this.requestSearch(keyword);
	    	}
	    	break;

		// Returns to the hot keyword panel and empties both the results and the text field.
		case R.id.fl_search_close:
			mAnimationLayout.setVisibility(View.VISIBLE);
			mSearchListView.setVisibility(View.GONE);
			mSearchClose.setVisibility(View.GONE);
			clearData();
			mSearchContent.setText("");
	    	break;
	    	
		case R.id.fl_voice_search_button:
			 voiceDialog();
			break;
			
		// The type buttons change only resourceType and the label; the choice takes effect on the
		// next search.
		case R.id.fl_search_type_all:
			resourceType = "100";
		    mSearchTypeSelectBtn.setText(R.string.fl_search_type_all);
		    mSearchTypeLayout.setVisibility(View.GONE);
			break;
		
		case R.id.fl_search_type_game:
			resourceType = "3";
		    mSearchTypeSelectBtn.setText(R.string.fl_resource_type_game);
		    mSearchTypeLayout.setVisibility(View.GONE);
			break;
		
		case R.id.fl_search_type_soft:
			resourceType = "1";
		    mSearchTypeSelectBtn.setText(R.string.fl_resource_type_soft);
		    mSearchTypeLayout.setVisibility(View.GONE);
			break;
			
		case R.id.fl_search_type_e_book:
			resourceType = "8";
		    mSearchTypeSelectBtn.setText(R.string.fl_resource_type_ebook);
		    mSearchTypeLayout.setVisibility(View.GONE);
			break;
			
		case R.id.fl_search_type_music:
			resourceType = "4";
		    mSearchTypeSelectBtn.setText(R.string.fl_resource_type_music);
		    mSearchTypeLayout.setVisibility(View.GONE);
			break;

		case R.id.fl_get_more_search_key_btn:
	     	startRunAnimation();
	     	LogEngine.getInstance(this).saveLogAction(24);
			break;
			
		default:
			// Only the hot keywords carry an Integer tag; a view without one would throw on this
			// cast.
			int i = (Integer)v.getTag();
			// Hot keyword searches are sent with searchType "3".
			searchType = "3";
			keyword = mHotkeys[i].getText().toString();
			mSearchTypeLayout.setVisibility(View.GONE);
			mSearchContent.setText(keyword);
    		isAdapter = true;
    		this.requestSearch(keyword);
			break;
		}
	}
	
	/**
	 * Off Wi-Fi and while the "isAlert" preference is true, shows a notice first; both buttons go
	 * on to voiceSearch, and the cancel button also stores false so later taps skip the notice.
	 */
	private void voiceDialog() {
		PreferencesUtil preferencesUtil = new PreferencesUtil(this, "voice_prompt");
		Boolean isAlert = preferencesUtil.getBoolean("isAlert");
		final PreferencesUtil tempPreferencesUtil = preferencesUtil;
		Boolean isWifi = ApnUtil.isWifi(this);
		if(!isWifi && isAlert) {
			final AlertBuilder mAlertBuilder = new AlertBuilder(this);
			mAlertBuilder.setTitle(R.string.fl_uninstall_tital_tips).setMessage(R.string.fl_iat_alert_message)
			.setOkButtonText(R.string.fl_alert_know).setOkButtonListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					voiceSearch();
					mAlertBuilder.dismiss();
				}
				
			}).setCancelButtonText(R.string.fl_alert_not_prompt).setCancelButtonListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					tempPreferencesUtil.putBoolean("isAlert", false);
					voiceSearch();
					mAlertBuilder.dismiss();
				}
				
			}).show();
		}else {
			voiceSearch();
		}
	}
	
	/**
	 * Configures the recognizer from preferences, falling back to defaults from string resources,
	 * then shows it. For the "poi" engine the area becomes "area=" plus the province, with the
	 * city appended when it differs from its default; if the province equals its default, area
	 * stays null.
	 */
	private void voiceSearch() {
		String engine = mSharedPreferences.getString(this
				.getString(R.string.preference_key_iat_engine));
		if (engine == null)
			engine = this.getString(R.string.preference_default_iat_engine);

		String area = null;
		if ("poi".equals(engine)) {
			String defaultProvince = this
					.getString(R.string.preference_default_poi_province);
			String province = mSharedPreferences.getString(this
					.getString(R.string.preference_key_poi_province));
			String defaultCity = this
					.getString(R.string.preference_default_poi_city);
			String city = mSharedPreferences.getString(this
					.getString(R.string.preference_key_poi_city));

			if (!defaultProvince.equals(province)) {
				area = "area=" + province;
				if (!defaultCity.equals(city)) {
					area += city;
				}
			}
		}
		iatDialog.setEngine(engine, area, null);

		String rate = mSharedPreferences.getString(this
				.getString(R.string.preference_key_iat_rate));
		if (rate == null)
			rate = this.getString(R.string.preference_default_iat_rate);

		// A rate string matching none of the four leaves the sample rate untouched by this call.
		if (rate.equals("rate8k"))
			iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		else if (rate.equals("rate11k"))
			iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		else if (rate.equals("rate16k"))
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		else if (rate.equals("rate22k"))
			iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);

		iatDialog.show();
	}
    /**
     * Each tip is shown only while GuideTip.getOpenCount for its key is 0, after which the key is
     * marked; onTouch repeats this check on every touch of the empty field.
     */
    private void guideTip(boolean isFlag){
    	if(GuideTip.getOpenCount(this, "fl.search.all") == 0){
    		new GuideTip(this).notifyTip(findViewById(R.id.fl_search_type),R.string.fl_tips_change_search_kind,9);
    		GuideTip.setNotifyFalseByKey(this, "fl.search.all");
    	}
    	if(GuideTip.getOpenCount(this, "fl.search.voice") == 0){
    		new GuideTip(this).notifyTip(findViewById(R.id.fl_voice_search_button), R.string.fl_tips_voice_message, 26);
    		GuideTip.setNotifyFalseByKey(this, "fl.search.voice");
    	}
    }
    
    /**
     * Common entry for every search: hides the hot keyword panel, shows the close view and the
     * list, records the keyword, then requests with schema 769, the same one loadMore uses.
     */
    public void requestSearch(String keyword) {
 		mAnimationLayout.setVisibility(View.GONE);
 		mSearchClose.setVisibility(View.VISIBLE);
 		mSearchListView.setVisibility(View.VISIBLE);
    	this.saveKeywords(keyword);
    	this.request(769);
    }
    
    /**
     * Back on the result panel returns to the hot keyword panel and consumes the key; Back on the
     * hot keyword panel returns false without calling super; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean exitFlag = false;
 	    if (keyCode == KeyEvent.KEYCODE_BACK) {
 	    	if(mAnimationLayout.getVisibility() != View.VISIBLE || mSearchListView.getVisibility() != View.GONE){
 	 	    	mSearchContent.setText("");
 	 			mAnimationLayout.setVisibility(View.VISIBLE);
 	 			mSearchListView.setVisibility(View.GONE);
 	 			mSearchClose.setVisibility(View.GONE);
 	 			exitFlag = true;
 	    	}
 	    } else {
 	    	exitFlag = super.onKeyDown(keyCode, event);
 	    }
 	    return exitFlag; 
    }
  
	/**
	 * Acts only when the field is empty: it loads the keyword history into the drop-down, resets
	 * searchType to "0" and shows the suggestions. Returning false lets the field handle the touch
	 * itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mSearchContent.setFocusable(true);
		mSearchContent.setFocusableInTouchMode(true);
		if ((mSearchContent.getText().toString().trim() == null) || (mSearchContent.getText().toString().trim().equals(""))) {
		    this.getKeywords();
		    this.setKeywordsAdapter();
		    searchType = "0";
		    // openInputMethod hides the soft keyboard of the currently focused window.
		    this.openInputMethod();
		    guideTip(true);
		    mSearchContent.showDropDown();
		}
		return false;
	}
	
	/**
	 * Items with a non-empty outLinkurl open in OutLinkActivity with the URL as intent data and
	 * the name under "outlink_name"; the rest go to the detail screen by itemId. position indexes
	 * resourceList directly.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 try {
			 if(!"".equals(resourceList.get(position).outLinkurl) && resourceList.get(position).outLinkurl.length() != 0){
				 Intent intent =new Intent();
				 intent.setClass(this, OutLinkActivity.class);
				 intent.setData(Uri.parse(resourceList.get(position).outLinkurl));
				 intent.putExtra("outlink_name", resourceList.get(position).name);
				 this.startActivity(intent);
			 }else{
				 SkipDetailUtil.forwardToDetail(this, resourceList.get(position).itemId, resourceList.get(position).name);
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
    
	@Override
	public void onProtocalError(Object obj) { 
	}

	@Override
	public void onProtocalProcess(Object obj) {
	}

	/**
	 * Stores the page instead of appending it, so resourceList changes only when initData runs for
	 * message 3. The no-results toast appears only when both the new page and the collected
	 * results are empty, that is, when the first page came back empty.
	 */
	@Override
	public void onProtocalSuccess(Object obj) {
	    ResourceSearchResponseData result = (ResourceSearchResponseData) obj;
	    mCopyResourceList = result.resourceList;
	    if((mCopyResourceList.size() <= 0) && (resourceList.size() <= 0)){
	    	mHandler.sendEmptyMessage(0);
	    }
	    mHandler.sendEmptyMessage(3);
	}
	
	/**
	 * Appends the waiting page and allows the next loadMore. A page shorter than 10 items ends
	 * paging: with 7 items, isHaveMoreData turns false and the footer is removed.
	 */
	private void addDate() {
		if(mCopyResourceList!=null){
		    resourceList.addAll(mCopyResourceList);
		    isLoadMore = false;
		    if(mCopyResourceList.size()<10){
			    isHaveMoreData = false;
			    mHandler.sendEmptyMessage(22);
		    }
		    // A page is added once, even when the first request's early initData runs after it came.
		    mCopyResourceList = null;
		}	
	}
	
	/**
	 * Runs the base handling first, then this screen's codes: 2 repeats the search for the current
	 * keyword, 3 shows the waiting page, 0 shows the no-results toast, 30 adds the list footer and
	 * 22 removes it.
	 */
	@Override
    protected void parserMessage(Message msg) {
    	super.parserMessage(msg);
    	switch(msg.what){
    	case 2:
    		this.requestSearch(this.keyword);
    	    break;
        case 3:
            this.initData();
            break;
        case 0:
        	getNotData();
        	break;
        case 30:
        	mSearchListView.addFooterView(mFooterView);
        	break;
        case 22:
        	try{
        		// Errors from removing the footer are only printed.
        		mSearchListView.removeFooterView(mFooterView);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	break;
        default:
        	break;
        }
	}
	
	private void getNotData(){
		AppToast.getToast().show(getString(R.string.fl_search_result_not));
	}
	
	/**
	 * Asks for the next page when scrolling stops (state 0 is idle), mItemCount equals the number
	 * of collected results, more data is expected and no page is pending.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
		try{
			if(mItemCount ==resourceList.size() && scrollState == 0 && isHaveMoreData && !isLoadMore){
				isLoadMore = true;
				this.loadMore();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A new search or a missing adapter gets a new SearchAdapter built on resourceList and the
	 * keyword, and isAdapter is cleared; otherwise the existing adapter is only told that
	 * resourceList grew.
	 */
	private void initData(){
	    this.addDate();
		if(isAdapter==false &&  mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}else{	
			mAdapter = new SearchAdapter(this, R.layout.fl_app_relate_listview_item,resourceList,keyword);
			mSearchListView.setAdapter(mAdapter);
			isAdapter = false;
		}
		mSearchListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Asks the base class for the next page with the same 769 schema that requestSearch uses.
	 */
	@Override
	protected void loadMore(){
		this.requestData(769);
	}
	
	@Override
	protected Activity getChildActvity() {
		return null;
	}
	
	/**
	 * Returns the input method manager's isActive result, or false if the lookup throws.
	 */
	protected boolean isOpenInputMethod(){
		boolean flag=false;
	    try{
		    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    flag = imm.isActive();
	  	}catch(Exception e){ }
		return flag;
	}
	
   protected boolean openInputMethod(){
	   try{
	       InputMethodManager m = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		   m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
   }

	/**
	 * Clears the share flag and toggles the shared bottom menu; returning false keeps the system
	 * options menu from opening.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		return false;
	}
	/**
	 * Focus on the text field forces the soft keyboard open; losing focus hides it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {  
        if (v.getId() == R.id.fl_search_content) {  
            if (hasFocus)   
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mSearchContent, InputMethodManager.SHOW_FORCED);  
            else   
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearchContent.getWindowToken(), 0);  
        }          
    }  

	@Override
	public void onEnd(SpeechError arg0) {
		
	}

	/**
	 * Joins the text of every result, each passed through SplistUtil.splistString, before placing
	 * it in the field; no search starts here.
	 */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) { 
			builder.append(SplistUtil.splistString(recognizerResult.text));
		}
        
        // insert at the cursor position, otherwise append at the end
        int index = mSearchContent.getSelectionStart();
        Editable edit = mSearchContent.getEditableText();
        // With an empty field the index is 0 and the length 0, so the text is appended; a cursor
        // at the very end also appends, which matches inserting there.
        if (index < 0 || index >= edit.length()) {
            edit.append(builder);
        }
        else {
            edit.insert(index, builder);
        }
	}
}
