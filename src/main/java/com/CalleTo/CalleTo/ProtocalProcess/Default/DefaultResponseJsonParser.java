/*
 * Parses a generic server response by reading its command, result and service-info sections in
 * that order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class DefaultResponseJsonParser extends JsonParserBase {
	public DefaultResponseJsonParser(DataCollection dataSource, byte[] datas) {
		super(dataSource, datas);
		// Parsing runs inside the constructor, and any failure is printed and swallowed, so
		// callers still get a parser whose fields may be only partly filled.
		try {
			parseData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
	}

}
