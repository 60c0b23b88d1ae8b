/*
 * Runs a test screen for a request library. onCreate builds one CalleTo and wires two buttons, and
 * each click calls TestRallara or TestFeiyou. Those methods fill in one request data object and
 * pass it to CalleTo.request, together with a numeric request code and this activity as the
 * observer. Results come back through the three ProtocalObserver callbacks, which do nothing with
 * them here. A local iTestStep in each test method fixes which request goes out, so sending a
 * different one means editing that value.
 */
package com.rallara.protocal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd.CommentAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList.CommentListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet.CoverGetRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin.DownloadBeginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd.DownloadEndRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail.ResourceDetailRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd.ResourceDislikeAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel.ResourceDislikeDelRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList.ResourceDislikeListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject.ResourceSubjectRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus.StatusCommentsToStatusRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline.StatusFriendTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow.StatusShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus.TopicStatusRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers.UserFollowersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch.UserSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan.UserSuperManRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop.UserTopRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailRequestData;

/**
 * Test screen that sends requests through a single CalleTo. Every request call passes the
 * activity itself as the ProtocalObserver, so this class is also the observer for those requests.
 */
public class Rallara_Protocal_PluginActivity extends Activity implements View.OnClickListener, ProtocalObserver{
	
	/**
	 * Created once in onCreate and shared by both test methods, so it must exist before any click
	 * can reach them.
	 */
	private CalleTo iCalleTo;	
	private Button iTestButton;
	private Button iTestFeiyouButton;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below; without the layout they
        // would return null and the setOnClickListener calls would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The activity is passed in as the constructor argument. Building it here, ahead of the
        // listeners, means a click can never reach a null iCalleTo.
        iCalleTo = new CalleTo(this);
        
        // The casts assume button1 and button2 in R.layout.main are Buttons; a view of another
        // type would make onCreate throw ClassCastException.
        iTestButton = (Button)findViewById(R.id.button1);
        iTestButton.setOnClickListener(this);
        iTestFeiyouButton = (Button)findViewById(R.id.button2);
        iTestFeiyouButton.setOnClickListener(this);
        // The shared main layout keeps the two buttons hidden; this screen shows them.
        ((View) iTestButton.getParent()).setVisibility(View.VISIBLE);
    }

	@Override
	public void onClick(View v) {
		// Dispatches on the view id, so one listener serves both buttons. A click from any other
		// view falls through the switch and does nothing.
		switch(v.getId())
		{
		case R.id.button1:
			TestRallara();
			break;
		case R.id.button2:
			TestFeiyou();
			break;
		}
		
	}
	
	@Override
	public void onProtocalProcess(Object obj) {
		
	}

	/**
	 * Receives a successful result as a plain Object, so any real handling would need a cast to
	 * the type CalleTo returns for that request code.
	 */
	@Override
	public void onProtocalSuccess(Object obj) {
		
		int i = 0;
		i++;
	}

	@Override
	public void onProtocalError(Object errorCode) {
		
	}
	
	/**
	 * Sends one test request from the ShareGroupProcess set, chosen by iTestStep. As in
	 * TestRallara, at most one branch runs. Values with no branch, such as 8, 9 or anything above
	 * 15, send nothing.
	 */
	public void TestFeiyou(){
		
		// Set to 0, so a click sends only the login request.
		int iTestStep = 0;
		
		// This branch is tested first but only fetches the action log module from CalleTo; it
		// sends no request.
		if(iTestStep == 15)
		{
			iCalleTo.getActionLogModule();
			int i = 0;
			i++;
		}
		
		if(iTestStep == 0)
		{
			UserLoginRequestData iRequestData = new UserLoginRequestData();
			iRequestData.propertiesInfo.username = "tester@mail.example";
			iRequestData.propertiesInfo.password = "<password>";
			
			// Every branch in both test methods passes a different request code along with the
			// data object built just above it.
			iCalleTo.request(this, 1536, iRequestData);
		}
		
		if(iTestStep == 1)
		{
			TopicHotRequestData iRequestData = new TopicHotRequestData();
			iCalleTo.request(this, 1585, iRequestData);
		}
		
		if(iTestStep == 2)
		{
			TopicStatusRequestData iRequestData = new TopicStatusRequestData();
			// All request fields are strings, numeric ones included; for example count is "20",
			// not the int 20.
			iRequestData.topic_id = "1";
			iRequestData.since_id = "0";
			iRequestData.max_id = "0";
			iRequestData.count = "20";
			iRequestData.feature = "0";
			iRequestData.operation_flag = "0";
			
			iCalleTo.request(this, 1586, iRequestData);
		}
		
		if(iTestStep == 3)
		{
			StatusShowRequestData iRequestData = new StatusShowRequestData();
			iRequestData.status_id = "1";
			
			iCalleTo.request(this, 1621, iRequestData);
		}
		
		if(iTestStep == 4)
		{
			UserTopRequestData iRequestData = new UserTopRequestData();
			iRequestData.uuid = "112";
			
			iCalleTo.request(this, 1538, iRequestData);
		}
		
		if(iTestStep == 5)
		{
			UserTopDetailRequestData iRequestData = new UserTopDetailRequestData();
			// Paging here uses current_page and count, while the timeline and comment steps page
			// with since_id and max_id instead.
			iRequestData.topid = "1";
			iRequestData.current_page = "1";
			iRequestData.count = "20";
			
			
			iCalleTo.request(this, 1539, iRequestData);
		}
		
		if(iTestStep == 6)
		{
			StatusCommentsToStatusRequestData iRequestData = new StatusCommentsToStatusRequestData();
			iRequestData.status_id = "1149";
			iRequestData.since_id = "0";
			iRequestData.max_id = "0";
			iRequestData.feature = "0";
			iRequestData.operation_flag = "0";
			iRequestData.count =  "20";
			
			iCalleTo.request(this, 1622, iRequestData);
		}
		
		if(iTestStep == 7)
		{
			UserShowRequestData iRequestData = new UserShowRequestData();
			iRequestData.uuid = "3767";
			
			iCalleTo.request(this, 1540, iRequestData);
		}
		
		if(iTestStep == 10)
		{
			// Steps 1 and 10 send a data object with no fields set, so the request code alone
			// picks the request.
			UserSuperManRequestData iRequestData =  new UserSuperManRequestData();
			
			iCalleTo.request(this, 1544, iRequestData);
		}
		
		if(iTestStep == 11)
		{
			StatusFriendTimelineRequestData iRequestData = new StatusFriendTimelineRequestData();
			iRequestData.since_id = "0";
			iRequestData.max_id = "0";
			iRequestData.count = "20";
			iRequestData.feature = "0";
			iRequestData.operation_flag = "0";
			
			iCalleTo.request(this, 1623, iRequestData);
		}
		
		if(iTestStep == 12)
		{
			// Same uuid value as step 4, with page 1 and up to "20" per page given as strings.
			UserFollowersRequestData iRequestData = new UserFollowersRequestData();
			iRequestData.uuid = "112";
			iRequestData.current_page = "1";
			iRequestData.count = "20";
			
			iCalleTo.request(this, 1541, iRequestData);
		}
		
		if(iTestStep == 13)
		{
			MessageUsersRequestData iRequestData =  new MessageUsersRequestData();
			iRequestData.current_page = "1";
			iRequestData.count = "20";
			
			iCalleTo.request(this, 1651, iRequestData);
		}
		
		if(iTestStep == 14)
		{
			UserSearchRequestData iRequestData = new UserSearchRequestData();
			// The search key is a non-ASCII string, so whatever encodes this field has to handle
			// Unicode text.
			iRequestData.searchKey = "球球";
			iRequestData.current_page = "1";
			iRequestData.count = "20";
			
			
			iCalleTo.request(this, 1545, iRequestData);
		}
	}
	
	/**
	 * Sends one test request from the RallaraProcess set, chosen by the local iTestStep below.
	 */
	public void TestRallara(){
		// Set to 111, so a click sends only the cover request at the end. Values with no branch,
		// such as 3, 4 or 12, send nothing.
		int iTestStep = 111;
		
		if( iTestStep == 0 )
		{
			
			// Steps 0 and 2 send a String as the request data rather than a typed request data
			// object.
			String iRequestData = new String();
			iCalleTo.request(this, 257, iRequestData);
		}
		if( iTestStep == 1 )
		{
			//取得已安装的安装包资源
			IndexRecommendRequestData iRequestData = new IndexRecommendRequestData();
			// The recommendation request carries a list of installed packages; one
			// InstalledResource entry with name, packageName, version and suffix is added before
			// sending.
			InstalledResource iInstalledResource = new InstalledResource();
			iInstalledResource.name = "12344";
			iInstalledResource.packageName = "12344";
			iInstalledResource.version = "4424";
			iInstalledResource.suffix = "12344";
			iRequestData.installedResourceList.add( iInstalledResource );
			// The list size is read after the add, so with the single entry above iSize is 1.
			int iSize = iRequestData.installedResourceList.size();
			iCalleTo.request(this, 529, iRequestData);
		}
		if(iTestStep == 2)
		{
			String iRequestData = new String();
			iCalleTo.request(this, 530, iRequestData);
		}
		if(iTestStep == 5)
		{
			ColumeListRequestData iRequestData = new ColumeListRequestData();
			iRequestData.columnType = "1";
			iCalleTo.request(this, 545, iRequestData );
		}
		if(iTestStep == 6)
		{
			ResourceListRequestData iRequestData = new ResourceListRequestData();
			// columnType and columnId together pick the column; step 15 uses the same pair of
			// fields with different values under another code.
			iRequestData.columnType = "30";
			iRequestData.columnId = "5041";
			iCalleTo.request(this, 546, iRequestData);
			
		}
		if(iTestStep == 7)
		{
			ResourceDetailRequestData iRequestData = new ResourceDetailRequestData();
			iRequestData.type = "1";
			iRequestData.itemId = "dp53k3123";
			iCalleTo.request(this, 547, iRequestData );
		}
		if(iTestStep == 8)
		{
			ResourceDislikeAddRequestData iRequestData = new ResourceDislikeAddRequestData();
			iRequestData.itemId = "qwerrr";
			iRequestData.logourl = "qwerrr.wwwww.rrwrwer";
			iRequestData.packageName = "qwerrrdwqwq";
			iRequestData.name = "qwerrrfewfewfew";
			iCalleTo.request(this, 561, iRequestData);
		}
		if(iTestStep == 9)
		{
			ResourceDislikeDelRequestData iRequestData = new ResourceDislikeDelRequestData();
			// itemIds is a list, so one request can carry several ids. Here it ends with three
			// entries, all the same id.
			iRequestData.itemIds.add( "qwerrr" );
			iRequestData.itemIds.add( "qwerrr" );
			iRequestData.itemIds.add( "qwerrr" );
			iCalleTo.request(this, 562, iRequestData);
		}
		if(iTestStep == 10)
		{
			ResourceDislikeListRequestData iRequestData = new ResourceDislikeListRequestData();
			iRequestData.pageNum = "1";
			iCalleTo.request(this, 563, iRequestData);
		}
		if(iTestStep == 11)
		{
			ResourceSearchRequestData iRequestData = new ResourceSearchRequestData();
			iRequestData.keyWord = "QQ";
			iRequestData.pageNum = "1";
			iRequestData.resourceType = "1";
			iRequestData.searchType = "0";
			iCalleTo.request(this, 769, iRequestData);
		}
		if( iTestStep == 13 )
		{
			CommentAddRequestData iRequestData = new CommentAddRequestData();
			iRequestData.itemId = "QQ";
			iRequestData.content = "1234567890";
			iRequestData.logourl = "";
			// level is sent as the string "5" with the comment text and the itemId it is attached
			// to.
			iRequestData.level = "5";
			iCalleTo.request(this, 577, iRequestData);
		}
		if( iTestStep == 14 )
		{
			CommentListRequestData iRequestData = new CommentListRequestData();
			iRequestData.itemId = "1";
			iRequestData.pageNum = "1";
			iCalleTo.request(this, 578, iRequestData);
		}
		if( iTestStep == 15 )
		{
			ResourceSubjectRequestData iRequestData = new ResourceSubjectRequestData();
			iRequestData.columnType = "12";
			iRequestData.columnId = "10704";
			iCalleTo.request(this, 549, iRequestData);
		}
		if( iTestStep == 101 )
		{
			DownloadBeginRequestData iRequestData = new DownloadBeginRequestData();
			// Steps 101 and 102 send the same downloadUrl, one under code 289 and the other under
			// 290.
			iRequestData.downloadUrl = "wbe8kx";
			iCalleTo.request(this, 289, iRequestData);
		}
		if( iTestStep == 102 )
		{
			DownloadEndRequestData iRequestData = new DownloadEndRequestData();
			iRequestData.downloadUrl = "wbe8kx";
			iCalleTo.request(this, 290, iRequestData);
		}
		if( iTestStep == 111 )
		{
			CoverGetRequestData iRequestData = new CoverGetRequestData();
			// No fields are set on the cover request before it is sent.
			iCalleTo.request(this, 1313, iRequestData );
		}
	}
}
