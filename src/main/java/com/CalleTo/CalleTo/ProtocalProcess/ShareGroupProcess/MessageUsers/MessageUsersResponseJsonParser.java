/*
 * Parses a message/users reply during construction into messageUsersResponseData. After the base
 * class reads the command, result and service info, parseData copies code, tips and uid, then
 * walks the optional contacts array. Each entry becomes a Contact: its optional user object fills
 * the inherited profile fields and honor list, and its own text, created_at and readed fill the
 * message fields. Contacts are appended in array order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageUsersResponseJsonParser extends JsonParserBase implements UserTagDef
{
	protected final String TAG_CONTACTS = "contacts";
    protected final String LABEL_DESCRIPTION = "description";
    protected final String LABEL_OPERATION = "operation";
    
	public final String LABEL_USER_MESSAGE_TEXT = "text";
  	public final String LABEL_USER_MESSAGE_CREATED_AT = "created_at";     
  	public final String LABEL_USER_MESSAGE_READED = "readed"; 
	
	public MessageUsersResponseData messageUsersResponseData;

	public MessageUsersResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
	  super(dataSource,datas);
	  // Must exist before parseData runs, since parseData writes into it. Any exception from super
	  // or parseData leaves the constructor, so no parser is returned.
	  this.messageUsersResponseData = new MessageUsersResponseData();
	  parseData();
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		messageUsersResponseData.commonResult.code = result.code;
		messageUsersResponseData.commonResult.tips = result.tips;
		messageUsersResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		// Without a contacts key contactList stays empty, which is a normal result, not an error.
		if(jsonObject.has(TAG_CONTACTS))
		{	
          JSONArray jContactList = jsonObject.getJSONArray(TAG_CONTACTS);
          if(jContactList != null)
          {
        	  int _cnt = jContactList.length();
              for(int i=0; i<_cnt; i++)
              {
            	  JSONObject jContact = jContactList.getJSONObject(i);
            	  MessageUsersResponseData.Contact contact = messageUsersResponseData.new Contact();
            	  
            	  //user info
					if (jContact.has("user")) {
						JSONObject jUser = jContact.getJSONObject("user");
						// User honor info
						if (jUser.has("honors")) {
							JSONArray jUserHonorList = jUser.getJSONArray("honors");
							if (jUserHonorList != null) {
								int _cnt2 = jUserHonorList.length();
								for (int j = 0; j < _cnt2; j++) {
									JSONObject jUserHonor = jUserHonorList.getJSONObject(j);
									// Honor is an inner class of FShareUser, so each one is bound
									// to this contact. Example: a user with three honors adds
									// three entries to contact.honorList in array order.
									FShareUser.Honor honor = contact.new Honor();
									honor.title = jUserHonor.getString("title");
									honor.type = jUserHonor.getString("type");
									honor.icon = jUserHonor.getString("icon");
									honor.icon_url = jUserHonor.getString("icon_url");
									honor.quicklink = jUserHonor.getString("quicklink");
									honor.rank = jUserHonor.getString("rank");
									contact.honorList.add(honor);
								}
							}
						}
						  // Once user is present, each of these profile keys is required. A single
						  // missing key makes getString throw, so this contact is never added and
						  // parsing of all later contacts ends too.
						  contact.username = jUser.getString("username");
						  contact.screen_name = jUser.getString("screen_name");        
						  contact.name = jUser.getString("name");               
						  contact.tagname = jUser.getString("tagname");              
						  contact.province = jUser.getString("province");
						  contact.city = jUser.getString("city");               
						  contact.location = jUser.getString("location");
						  contact.description = jUser.getString("description");
						  contact.url = jUser.getString("url");               
						  contact.profile_image_url = jUser.getString("profile_image_url");     
						  contact.domain = jUser.getString("domain");
						  contact.gender = jUser.getString("gender"); 
						  contact.followers_count = jUser.getString("followers_count");
						  contact.friends_count = jUser.getString("friends_count");
						  contact.statuses_count = jUser.getString("statuses_count");
						  contact.favourites_count = jUser.getString("favourites_count"); 
						  contact.topics_count = jUser.getString("topics_count");
						  contact.shielders_count = jUser.getString("shielders_count");
						  contact.following = jUser.getString("following");                 	
						  contact.verified = jUser.getString("verified");              
						  contact.verified_info = jUser.getString("verified_info");	
						  contact.level = jUser.getString("level");              
						  contact.uuid = jUser.getString("uuid");                  
						  contact.age = jUser.getString("age");                        
						  contact.phone_model = jUser.getString("phone_model");         
						  contact.experience = jUser.getString("experience");            	                                                 
						  contact.birthdate = jUser.getString("birthdate");            
						  contact.dislike_count = jUser.getString("dislike_count");    
						  contact.resource_count = jUser.getString("resource_count");          
					  }
				  	  
	              
	            	  // These three keys sit on the contact entry itself, not inside user, and are
	            	  // required even when user is absent.
	            	  contact.message_text = jContact.getString(LABEL_USER_MESSAGE_TEXT);
	              	 contact.message_created_at = jContact.getString(LABEL_USER_MESSAGE_CREATED_AT);        
	           
	              	 contact.message_readed = jContact.getString(LABEL_USER_MESSAGE_READED); 
	              	 
	              	// A contact is added only after all its fields parse. Contacts added before a
	              	// failure stay in contactList, but the exception still propagates out of the
	              	// constructor.
	              	messageUsersResponseData.contactList.add(contact);
            	  
              }
          }
		}
	}

	/**
	 * Returns the same object filled during construction, not a copy.
	 */
	public MessageUsersResponseData getMessageUsersResult()
	{
		return this.messageUsersResponseData;
	}
}
