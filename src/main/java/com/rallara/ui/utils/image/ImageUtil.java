package com.rallara.ui.utils.image;

public class ImageUtil {

	/**
	 * 拖动View的icon
	 */
	public static int[] drag_view_icons = { 2130837743,
			2130837753, 2130837746,
			2130837749, 2130837756 };
	/**
	 * tabbar的icon
	 */
	public static int[] tab_bar_icons = { 2130837686,
			2130837680, 2130837683,
			2130837689, 2130837951 };

	/**
	 * Holds four entries, so valid indexes are 0 to 3.
	 */
	public static int[] types_icons = { 2130837948,
			2130837942, 2130837939,
			2130837945 };
	/**
	 * 资源的icon
	 */
	public static int[] resource_icons = { 2130837872,
			2130837877, 2130837878,
			2130837686 };
}
