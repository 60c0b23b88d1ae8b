/*
 * Translates the server's string codes for honors, blacklist state, gender and follow relationship
 * into booleans, display strings and Android resource ids. Every check is a static comparison
 * against the constants declared here. The relationship checks overlap, and isNeedRequest combines
 * five of them into one decision.
 */
package com.rallara.ui.activitys.weibo.util;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;

import java.util.ArrayList;

public class UserInfoUtils {

	/**
	 * Of these honor codes, only the game, happy, soft and start codes map to an icon in
	 * getHonorList.
	 */
	public static final String HONOR_START = "51";
	public static final String HONOR_SOFT = "54";
	public static final String HONOR_RECOMMENT = "4";
	public static final String HONOR_LEVEL = "2";
	public static final String HONOR_HAPPY = "55";
	public static final String HONOR_GAME = "56";
	public static final String HONOR_FANS = "1";

	public static final String IS_DESTORY_BLACK = "6";
	public static final String DESTORY_BLACK = "5";
	public static final String BLACK = "4";

	public static final String MAN = "m";
	public static final String WOMAN = "f";
	public static final String UNKNOWN = "n";

	public static final String TRUE = "1";
	public static final String FALSE = "0";
	public static final String TRUE_ = "3";
	public static final String FALSE_ = "2";
	public static final String DO_FOLLOWING = "-1";
	public static final String UNKOWN_EACH = "-2";



	public static boolean isDestoryBlack(String flag){
		if(IS_DESTORY_BLACK.equals(flag)){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isDestoryedBlack(String flag){
		if(DESTORY_BLACK.equals(flag)){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isMan(String flag) {
		// The flag must be non-null, because a null throws NullPointerException, as it also does
		// in getSexResId, getHonorRank, isAttention and isInBlack.
		if (flag.equals(MAN)) {
			return true;
		} else {
			return false;
		}
	}

	public static int getSexResId(String gender) {
		// Anything other than "m" or "f", including "n" or an empty string, falls to the
		// unknown-sex string.
		if (gender.equals(MAN)) {
			return R.string.fl_user_sex_m;
		} else if (gender.equals(WOMAN)) {
			return R.string.fl_user_sex_f;
		} else {
			return R.string.fl_user_sex_u;
		}
	}

	public static String getHonorRank(String rank) {
		// A blank or whitespace-only rank such as "  " becomes "n", and any other value is
		// returned untrimmed.
		if (rank.trim().equals("")) {
			return "n";
		} else {
			return rank;
		}
	}

	public static ArrayList<Integer> getHonorList(ArrayList<FShareUser.Honor> _honorList) {
		ArrayList<Integer> iconList = new ArrayList<Integer>();
		// Codes with no icon, such as "4", "2" or "1", are skipped, so the result can be shorter
		// than the input while keeping input order.
		for (FShareUser.Honor _honor : _honorList) {
			if (_honor.icon.equals(HONOR_GAME)) {
				iconList.add(R.drawable.fl_user_honor_game_icon);
			} else if (_honor.icon.equals(HONOR_HAPPY)) {
				iconList.add(R.drawable.fl_user_honor_yule_icon);
			} else if (_honor.icon.equals(HONOR_SOFT)) {
				iconList.add(R.drawable.fl_user_honor_soft_icon);
			} else if (_honor.icon.equals(HONOR_START)) {
				iconList.add(R.drawable.fl_user_honor_star_icon);
			}
		}
		return iconList;
	}

	public static boolean isAttention(String flag) {
		if (flag.equals(TRUE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否在黑名单
	 */
	public static boolean isInBlack(String flag) {
		if (flag.equals(BLACK)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否相互粉丝
	 */
	public static boolean isEachOther(String flag) {
		if (flag == null) {
			return false;
		} else if (flag.equals(TRUE_)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 对方是我的粉丝，自己没有对对方关注
	 */
	public static boolean isOnlyOtherFollowMe(String flag) {
		if (flag == null) {
			return false;
		} else if (flag.equals(FALSE_)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 对方不是我的粉丝，自己已对对方关注
	 */
	public static boolean isOnlyFollwOther(String flag) {
		if (flag == null) {
			return false;
		} else if (flag.equals(TRUE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 等待对方验证请求
	 */
	public static boolean isFollowing(String flag) {
		if (flag == null) {
			return false;
		} else if (flag.equals(DO_FOLLOWING)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 未知的状态
	 */
	public static boolean isUnkown(String flag) {
		if (flag == null) {
			return false;
		} else if (flag.equals(UNKOWN_EACH)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isStranger(String flag) {
		if (flag == null) {
			return false;
		} else if (flag.equals(FALSE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否需要请求用户关系
	 */
	public static boolean isNeedRequest(String flag) {
		// Returns true for any flag outside "0", "3", "2", "-2" and "4". For example, "1" and "-1"
		// need a request, while "3" does not.
		if (flag == null) {
			return false;
		} else if ((!isStranger(flag)) && (!isEachOther(flag))
				&& (!isOnlyOtherFollowMe(flag)) && (!isUnkown(flag))
				&& (!isInBlack(flag))) {
			return true;
		} else {
			return false;
		}
	}
}
