/*
 * Parses a byte array as XML with a DOM parser and returns the first element named Reply. Entity
 * references are kept unexpanded, and external entities are skipped where the parser supports
 * those features.
 */
package com.CalleTo.DataUtil.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 用于响应xml数据的请求<br>
 */
public class XmlUtil {
	public static Element xmlToDocumentUtf(byte[] content)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		domfac.setExpandEntityReferences(false);
		// Not every DocumentBuilderFactory recognises these feature names; when one rejects them,
		// the exception is swallowed and parsing continues with that parser's defaults.
		try {
			domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时保持默认设置
		}
		DocumentBuilder dombuilder = domfac.newDocumentBuilder();
		// getElementsByTagName searches the whole tree in document order, and item(0) yields null
		// when nothing matches, so a reply without a Reply element returns null rather than
		// throwing.
		Element node = (Element) dombuilder.parse(new ByteArrayInputStream(content))
				.getElementsByTagName("Reply").item(0);
		return node;
	}
}
