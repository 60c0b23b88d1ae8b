/*
 * Shows the signed-in user's profile hub: avatar, name, sex, city, level and age, badges for new
 * @-mentions, comments, fans and private mail, ranking badges, a grid of the user's apps, and the
 * last backup note, with links to related screens. Each onStart runs initUI and then initData,
 * which shows the stored backup note and sends a request through the base class. A successful
 * response is stored in fields and message 3 is posted to mHandler; parserMessage turns that into
 * loadData, which fills every view. Clicks, grid taps and the backup result change the fields and
 * preferences read by these steps.
 */
package com.rallara.ui.activitys.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter.UserCenterResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.activitys.member.backup.SoftBackupActivity;
import com.rallara.ui.activitys.member.backup.SoftRecoveryActivity;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.activitys.weibo.message.AtSelfActivity;
import com.rallara.ui.activitys.weibo.message.CommentActivity;
import com.rallara.ui.activitys.weibo.message.PrivateMailActivity;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopTabActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseView.ShareGridView;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.userinfo.WeiboFansListActivity;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.uicommon.adapterBase.member.MyAppAdapter;
import com.rallara.ui.utils.PreferencesUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

//用户中心
public class UserCenterActivity extends BaseTitleActivity
{
    public static final String TAG = "UserCenterActivity";
    private ImageView mIcon;//头像
    private UserNameView mUserNameView;

    private TextView mTipsNewAtNum;//@通知
    private TextView mTipsNewCommentNum;//评论
    private TextView mTipsNewFansNum;//新粉丝
    private TextView mTipsNewPmNum;//私信
    private TextView mTipsTopFansNum;//粉丝
    private TextView mTipsTopLevelNum;//排行
    private TextView mTipsTopRecommentNum;//财富

    private TextView mSex;
    private TextView mLocal;
    private TextView mLevel;
    private TextView mAge;

    private ShareGridView mMyAppList;

    private TextView mBackUpTitle;
    /**
     * Backup note shown under the backup entry; it is kept in preferences under the user's uuid so
     * it survives restarts.
     */
    private String mBackUpMessage;

    AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
    /**
     * Whole last response; loadTopInfo and loadMyApp read its lists directly rather than copies.
     */
    private UserCenterResponseData mUserCenterResponseData;
    private FShareUser mFShareUser;
    private UserCenterResponseData.Notice mNotice;
    private ArrayList<UserCenterResponseData.Top> mTopList;
    /**
     * Same list handed to MyAppAdapter, so onItemClick can index it by the grid position.
     */
    private ArrayList<UserCenterResponseData.App> mAppList;

    private PreferencesUtil preferencesUtil;
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_user_center);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // init runs on every start, not only on create, so views are looked up again and a fresh
        // request is sent each time the screen returns to the foreground.
        init();
    }

    @Override
    protected void init()
    {
        super.init();
        // initUI must run before initData, because initData writes into mBackUpTitle, which is
        // only assigned in initUI.
        initUI();
        initData();
    }

    protected void initData()
    {
        uuid = UserData.getUuid(this);
        // Preferences are opened per user and the note is also keyed by uuid, so each account sees
        // only its own backup note.
        preferencesUtil = new PreferencesUtil(this , uuid);
        mBackUpMessage = preferencesUtil.getString(uuid);
        mBackUpTitle.setText(mBackUpMessage);
        // requestData comes from the base class; the reply arrives in onProtocalSuccess.
        requestData(1552);
    }

    @Override
    protected void request(int schemaDef)
    {
        // A new engine is built for every call, and an empty Object is sent as the payload, so the
        // request carries no parameters of its own.
        CalleTo engine = new CalleTo(UserCenterActivity.this);
        Object object = new Object();
        engine.request(this , schemaDef , object);
    }

    protected void loadData()
    {
        // 添加开启提示文本
        if (GuideTip.getOpenCount(this, "fl.usercenter.collection") == 3)
        {
            GuideTip tip = new GuideTip(UserCenterActivity.this);
            tip.notifyTip(this.findViewById(R.id.fl_user_center_collection),
                    R.string.fl_tips_click_for_more, 21);
        }

        GuideTip.addOpenCount(this, "fl.usercenter.collection");
        // Until a successful response sets mFShareUser, every profile view keeps its layout
        // default.
        if (mFShareUser != null)
        {
            loadMyApp();
            loadTopInfo();
            loadNoticeInfo();

            // The null argument leaves the second text of the name view unset; verified is passed
            // through for the name view to use.
            mUserNameView.setTextStr(mFShareUser.screen_name, null , mFShareUser.verified);
            mSex.setText(UserInfoUtils.getSexResId(mFShareUser.gender));
            mLocal.setText(CityUtils.getCityById(mFShareUser.city));
            mLevel.setText(mFShareUser.level);
            mAge.setText(mFShareUser.age);
            mAsyncImageLoader.setViewImage(mIcon, mFShareUser);
        }

    }

    /**
     * Each entry's id picks its badge: "1" for fans, "2" for level, "4" for recommend; any other
     * id is ignored. When getHonorRank gives "n" the badge is hidden, otherwise its text is shown.
     * For example, an entry with id "2" whose rank maps to "n" hides mTipsTopLevelNum.
     */
    private void loadTopInfo()
    {
        mTopList = mUserCenterResponseData.topList;
        for(UserCenterResponseData.Top _top : mTopList)
        {
            if (_top.id.equals("1"))// 粉丝
            {
                if (UserInfoUtils.getHonorRank(_top.rank).equals("n"))
                {
                    mTipsTopFansNum.setVisibility(View.GONE);
                }else
                {
                    mTipsTopFansNum.setText(UserInfoUtils.getHonorRank(_top.rank));
                    mTipsTopFansNum.setVisibility(View.VISIBLE);
                }
            }else if (_top.id.equals("2"))// 级别
            {
                if (UserInfoUtils.getHonorRank(_top.rank).equals("n"))
                {
                    mTipsTopLevelNum.setVisibility(View.GONE);
                }else
                {
                    mTipsTopLevelNum.setText(UserInfoUtils.getHonorRank(_top.rank));
                    mTipsTopLevelNum.setVisibility(View.VISIBLE);
                }
            }else if (_top.id.equals("4"))//推荐
            {
                if (UserInfoUtils.getHonorRank(_top.rank).equals("n"))
                {
                    mTipsTopRecommentNum.setVisibility(View.GONE);
                }else
                {
                    mTipsTopRecommentNum.setText(UserInfoUtils.getHonorRank(_top.rank));
                    mTipsTopRecommentNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void loadMyApp()
    {
        // A null app list leaves the grid with whatever adapter it already had.
        mAppList = mUserCenterResponseData.appList;
        if(mAppList != null)
        {
            // The column count equals the app count, so all apps sit in a single row; with 4 apps
            // the grid gets 4 columns.
            mMyAppList.setNumColumns(mAppList.size());
            mMyAppList.setAdapter(new MyAppAdapter(this, mAppList));
        }
    }

    /**
     * Each counter is shown with its raw text only when it parses to a number above zero; "0"
     * hides its badge.
     */
    private void loadNoticeInfo()
    {
        if (isNotice(mNotice.atnum))
        {
            mTipsNewAtNum.setText(mNotice.atnum);
            mTipsNewAtNum.setVisibility(View.VISIBLE);
        }else
        {
            mTipsNewAtNum.setVisibility(View.GONE);
        }

        if (isNotice(mNotice.commentnum))
        {
            mTipsNewCommentNum.setText(mNotice.commentnum);
            mTipsNewCommentNum.setVisibility(View.VISIBLE);
        }else
        {
            mTipsNewCommentNum.setVisibility(View.GONE);
        }

        if (isNotice(mNotice.followernum))
        {
            mTipsNewFansNum.setText(mNotice.followernum);
            mTipsNewFansNum.setVisibility(View.VISIBLE);
        }else
        {
            mTipsNewFansNum.setVisibility(View.GONE);
        }

        if (isNotice(mNotice.pmnum))
        {
            mTipsNewPmNum.setText(mNotice.pmnum);
            mTipsNewPmNum.setVisibility(View.VISIBLE);
        }else
        {
            mTipsNewPmNum.setVisibility(View.GONE);
        }
    }
    private boolean isNotice(String num)
    {
        return Integer.parseInt(num) > 0;
    }

    private void initUI()
    {
        mTopTitleView.setCenterText(R.string.fl_user_center_title);
        // The activity itself is the title, avatar and grid listener, so taps come back through
        // onRightTitleClick, onClick and onItemClick below.
        mTopTitleView.setOnTitleClickListener(this);
        mIcon = (ImageView) findViewById(R.id.fl_avatar_icon);
        mIcon.setOnClickListener(this);

        mUserNameView = (UserNameView) findViewById(R.id.fl_weibo_user_name);

        mSex = (TextView) findViewById(R.id.fl_user_center_sex);
        mLocal = (TextView) findViewById(R.id.fl_user_center_area);
        mLevel = (TextView) findViewById(R.id.fl_user_center_level);
        mAge = (TextView) findViewById(R.id.fl_user_center_age);
        mTipsNewAtNum = (TextView) findViewById(R.id.cell_tips_at);
        mTipsNewCommentNum = (TextView) findViewById(R.id.cell_tips_comment);
        mTipsNewFansNum = (TextView) findViewById(R.id.cell_tips_fans);
        mTipsNewPmNum = (TextView) findViewById(R.id.cell_tips_pm);
        mTipsTopFansNum = (TextView) findViewById(R.id.cell_tips_top_fans);
        mTipsTopLevelNum = (TextView) findViewById(R.id.cell_tips_top_level);
        mTipsTopRecommentNum = (TextView) findViewById(R.id.cell_tips_top_recomment);

        mBackUpTitle = (TextView) findViewById(R.id.fl_user_center_backup_title);

        mMyAppList = (ShareGridView) findViewById(R.id.fl_my_app);
        mMyAppList.setOnItemClickListener(this);
    }

    @Override
    public void onProtocalSuccess(Object obj)
    {
        // The response is stored before the result code is checked; the user and notice fields
        // change only when the code is 0.
        mUserCenterResponseData = (UserCenterResponseData) obj;
        if (mUserCenterResponseData.commonResult.code == 0)
        {
            mFShareUser = mUserCenterResponseData.fShareUser;
            mNotice = mUserCenterResponseData.notice;
            // Message 3 is handled in parserMessage, which calls loadData.
            mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void parserMessage(Message msg)
    {
        super.parserMessage(msg);
        switch (msg.what)
        {
            case 2:// 刷新
                // Refresh rereads the backup note and sends the request again; the views are
                // filled later by message 3.
                initData();
                break;
            case 3:// 数据加载完成
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * right
     */
    @Override
    public void onRightTitleClick(View v)
    {
        // The right title button triggers the refresh path, message 2.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.fl_avatar_icon://头像
                IntentUtils.forwardToUserInfo(this, UserData.getUuid(UserCenterActivity.this));
                break;
            case R.id.fl_user_center_top_backup://备份
                intent = new Intent(this, SoftBackupActivity.class);
                // Request code 0 is what onActivityResult matches to read the backup note that
                // comes back.
                startActivityForResult(intent, 0);
                break;
            case R.id.fl_user_center_top_goback://恢复
                startActivity(new Intent(this, SoftRecoveryActivity.class));
                break;

            case R.id.fl_user_center_icon_share://share
                // Share and new-fans links need the uuid of the loaded user, so they do nothing
                // until a response has arrived.
                if (mFShareUser == null) break;
                IntentUtils.forwardToShareResourceList(this, mFShareUser.uuid);
                break;
            case R.id.fl_user_center_icon_coll://collection
                startActivity(new Intent(this, FavoriteActivity.class));
                // Opening collections clears the guide tip key counted in loadData.
                GuideTip.setNotifyFalseByKey(this, "fl.usercenter.collection");
                break;
            case R.id.fl_user_center_icon_dislike://dislike
                startActivity(new Intent(this, DislikeActivity.class));
                break;

            case R.id.fl_user_center_top_fans://粉丝
                // The three ranking entries open the same activity and differ only in the action
                // string they set.
                startActivity(WeiboTopTabActivity.class, "com.rallara.action.weibo.fans.top");
                break;
            case R.id.fl_user_center_top_level://排行
                startActivity(WeiboTopTabActivity.class, "com.rallara.action.weibo.level.top");
                break;
            case R.id.fl_user_center_top_comment://财富
                startActivity(WeiboTopTabActivity.class, "com.rallara.action.weibo.recommend.top");
                break;
            case R.id.fl_user_center_new_fans://新粉丝
                if (mFShareUser == null) break;
                intent = new Intent(this, WeiboFansListActivity.class);
                intent.putExtra("com.rallara.user.id", mFShareUser.uuid);
                startActivity(intent);
                break;
            case R.id.fl_user_center_new_me://me
                startActivity(new Intent(this, AtSelfActivity.class));
                break;
            case R.id.fl_user_center_new_comment://评论
                startActivity(new Intent(this, CommentActivity.class));
                break;
            case R.id.fl_user_center_new_mail://私信
                startActivity(new Intent(this, PrivateMailActivity.class));
                break;
            default:break;
        }
    }

    /**
     * Overload that launches a class with a given action; the framework's startActivity(Intent)
     * does the launch.
     */
    private void startActivity(Class<?> aClass, String aAction)
    {
        Intent _intent = new Intent(this, aClass);
        _intent.setAction(aAction);
        startActivity(_intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // The position indexes mAppList, the same list the grid adapter was built from.
        UserCenterResponseData.App _app = mAppList.get(position);
        if (SoftHandler.isPackageInstalled(this, _app.packageName))// 开启应用
        {
            SoftHandler.startUp(this, _app.packageName);
        }else// 下载
        {
            // When the package is not installed, the user is asked before any download starts.
            notifyDownAlert(_app);
        }
    }

    private void notifyDownAlert(final UserCenterResponseData.App _app)
    {
        // Only the OK button gets a listener; cancel just carries its label.
        final AlertBuilder mAlertBuilder = new AlertBuilder(this);
        mAlertBuilder.setTitle(R.string.fl_tips_text);
        mAlertBuilder.setMessage(R.string.fl_user_center_my_app_download);
        mAlertBuilder.setCancelButtonText(R.string.fl_menu_text2);
        mAlertBuilder.setOkButtonText(R.string.fl_tips_download);
        mAlertBuilder.setOkButtonListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                App mApp = (App)UserCenterActivity.this.getApplication();
                // The download is queued through the service held by the application object, and
                // the dialog is closed afterwards.
                DownControl.addToDownTask(_app, mApp.getDownloadService(), UserCenterActivity.this);
                mAlertBuilder.dismiss();
            }
        });
        mAlertBuilder.show();
    }

    @Override
    public void onResume() {
        // 更新MENU菜单
        MenuHandler.initUpgradeActivityMenu(this, true, true);
        // The menu is set up before super.onResume.
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 添加menu建议在此处调用而不是onResume中
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the system menu from showing; the app's own bottom menu is toggled
        // here.
        MenuHandler.menu.showOrCancelForBottom();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful backup result updates the note; cancelled results leave the stored
        // text unchanged.
        if (resultCode == RESULT_OK && requestCode == 0)
        {
            mBackUpMessage = data.getStringExtra("backup");
            // Saving under uuid lets the next initData show the same note.
            preferencesUtil.putString(uuid,mBackUpMessage);
            mBackUpTitle.setText(mBackUpMessage);
        }
    }
}
