/*
 * Defines the key strings for a resource record: TAG_RESOURCE names the element and each
 * LABEL_RESOURCE_ constant names one of its fields; a class implementing the interface can use
 * them unqualified.
 */
package com.CalleTo.CalleTo.ProtocalProcess.TagDef;

public interface ResourceTagDef {
	String TAG_RESOURCE				="resource";
	 
	String LABEL_RESOURCE_ITEMID 	= "itemId";
	String LABEL_RESOURCE_PACKAGENAME= "packageName";
	String LABEL_RESOURCE_LOGOURL 	= "logourl";
	String LABEL_RESOURCE_SIZE 		= "size";	
	String LABEL_RESOURCE_DOWNCOUNT		= "downCount";
	String LABEL_RESOURCE_OUTLINKURL 	= "outLinkurl";
 	String LABEL_RESOURCE_RECOMMEDSTATE	= "recommedState";
 	String LABEL_RESOURCE_NAME 		= "name";
 	String LABEL_RESOURCE_ELEMENTTYPE	= "elementType";
 	String LABEL_RESOURCE_VERSION 		= "version";
 	String LABEL_RESOURCE_LEVEL         = "level";
 	String LABEL_RESOURCE_SHARETIP		= "shareTip";
}
