package com.rallara.ui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sort key whose first letter heads the installed apps' sections. */
public class ResourcesNameUtilTest {
	@Test
	public void chineseNamesTakeTheirPinyinInitialsAndOthersStay() {
		assertEquals("WB Lite", ResourcesNameUtil.getSortKey(" 微博 Lite"));
		assertEquals("AZ", ResourcesNameUtil.getSortKey("阿座"));
		assertEquals("QQ", ResourcesNameUtil.getSortKey("QQ"));
		assertEquals("", ResourcesNameUtil.getSortKey(null));
	}
}
