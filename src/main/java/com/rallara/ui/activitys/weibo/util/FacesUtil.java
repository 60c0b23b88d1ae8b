package com.rallara.ui.activitys.weibo.util;

import com.rallara.R;

import java.util.HashMap;

/**
 * 微博表情
 * 
 * A face is written into a status as {@code <img src="flexp://NAME">} (see
 * WriteUtils.formatFaces) and turned back into its drawable by WeiboImageGetterUtils and
 * RallaraImageGetter, which pass the URI host, NAME, to getFacesByName. NAME is the drawable's
 * resource name, e.g. "face1", so it is a valid URI host and stays the same however the grid is
 * ordered. There is no face59.
 */
public class FacesUtil {

	/**
	 * 表情图片资源，按表情面板中的顺序排列（face1 到 face88，没有 face59）
	 */
	public static final Integer[] FACESRESID = new Integer[] {
			R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5,
			R.drawable.face6, R.drawable.face7, R.drawable.face8, R.drawable.face9, R.drawable.face10,
			R.drawable.face11, R.drawable.face12, R.drawable.face13, R.drawable.face14, R.drawable.face15,
			R.drawable.face16, R.drawable.face17, R.drawable.face18, R.drawable.face19, R.drawable.face20,
			R.drawable.face21, R.drawable.face22, R.drawable.face23, R.drawable.face24, R.drawable.face25,
			R.drawable.face26, R.drawable.face27, R.drawable.face28, R.drawable.face29, R.drawable.face30,
			R.drawable.face31, R.drawable.face32, R.drawable.face33, R.drawable.face34, R.drawable.face35,
			R.drawable.face36, R.drawable.face37, R.drawable.face38, R.drawable.face39, R.drawable.face40,
			R.drawable.face41, R.drawable.face42, R.drawable.face43, R.drawable.face44, R.drawable.face45,
			R.drawable.face46, R.drawable.face47, R.drawable.face48, R.drawable.face49, R.drawable.face50,
			R.drawable.face51, R.drawable.face52, R.drawable.face53, R.drawable.face54, R.drawable.face55,
			R.drawable.face56, R.drawable.face57, R.drawable.face58, R.drawable.face60, R.drawable.face61,
			R.drawable.face62, R.drawable.face63, R.drawable.face64, R.drawable.face65, R.drawable.face66,
			R.drawable.face67, R.drawable.face68, R.drawable.face69, R.drawable.face70, R.drawable.face71,
			R.drawable.face72, R.drawable.face73, R.drawable.face74, R.drawable.face75, R.drawable.face76,
			R.drawable.face77, R.drawable.face78, R.drawable.face79, R.drawable.face80, R.drawable.face81,
			R.drawable.face82, R.drawable.face83, R.drawable.face84, R.drawable.face85, R.drawable.face86,
			R.drawable.face87, R.drawable.face88 };

	/**
	 * 表情名称，与 FACESRESID 一一对应
	 */
	private static final String[] FACESNAME = new String[] {
			"face1", "face2", "face3", "face4", "face5", "face6", "face7", "face8",
			"face9", "face10", "face11", "face12", "face13", "face14", "face15", "face16",
			"face17", "face18", "face19", "face20", "face21", "face22", "face23", "face24",
			"face25", "face26", "face27", "face28", "face29", "face30", "face31", "face32",
			"face33", "face34", "face35", "face36", "face37", "face38", "face39", "face40",
			"face41", "face42", "face43", "face44", "face45", "face46", "face47", "face48",
			"face49", "face50", "face51", "face52", "face53", "face54", "face55", "face56",
			"face57", "face58", "face60", "face61", "face62", "face63", "face64", "face65",
			"face66", "face67", "face68", "face69", "face70", "face71", "face72", "face73",
			"face74", "face75", "face76", "face77", "face78", "face79", "face80", "face81",
			"face82", "face83", "face84", "face85", "face86", "face87", "face88" };

	private static final HashMap<String, Integer> NAME_TO_RESID = new HashMap<String, Integer>();

	static {
		for (int i = 0; i < FACESNAME.length; i++) {
			NAME_TO_RESID.put(FACESNAME[i], FACESRESID[i]);
		}
	}

	/**
	 * 表情面板中第 index 个表情的名称
	 * 
	 * @param index position in FACESRESID
	 * @return the name, or null for an index outside the panel
	 */
	public static String getNameByInDex(int index) {
		if (index < 0 || index >= FACESNAME.length) {
			return null;
		}
		return FACESNAME[index];
	}

	/**
	 * 根据表情名称取得图片资源 id
	 * 
	 * @param name the host of a flexp:// source, e.g. "face12"
	 * @return the drawable id, or 0 for an unknown name. Resources.getDrawable(0) throws, and both
	 *         image getters catch that and show no image.
	 */
	public static int getFacesByName(String name) {
		if (name == null) {
			return 0;
		}
		Integer resId = NAME_TO_RESID.get(name.trim().toLowerCase());
		return resId == null ? 0 : resId.intValue();
	}
}
