/*
 * Holds the key strings for the resource_info block attached to a status, one
 * LABEL_STATUSES_RESOURCE_ constant per field.
 */
package com.CalleTo.CalleTo.ProtocalProcess.TagDef;

/**
 * 微博应用资源信息的定义
 *
 */
public interface StatusResourceTagDef {
	   String TAG_STATUS_RESOURCE_INFO    = "resource_info" ; 
	   String LABEL_STATUSES_RESOURCE_NAME = "name";
	   String LABEL_STATUSES_RESOURCE_UID = "uid";
	   String LABEL_STATUSES_RESOURCE_ADAPTIVE = "adaptive";
	   String LABEL_STATUSES_RESOURCE_STARLEVEL = "starlevel";
	   String LABEL_STATUSES_RESOURCE_FEETYPE = "feetype";
	   String LABEL_STATUSES_RESOURCE_DESCRIPTION = "description";
	   String LABEL_STATUSES_RESOURCE_ICON = "icon";
	   String LABEL_STATUSES_RESOURCE_ICONTYPE = "icontype";
	   /**
	    * This item-id key is all lowercase, "itemid", unlike the "itemId" label in ResourceTagDef,
	    * so the two sets of keys are not interchangeable.
	    */
	   String LABEL_STATUSES_RESOURCE_ITEMID  = "itemid";
	   String LABEL_STATUSES_RESOURCE_DOWNLOADCOUNT = "downloadcount";
}
