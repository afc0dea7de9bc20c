// Stand-in for the host platform (SQUANT): its XML helpers.

package com.sysarex.lib;

import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class XMLUtil {

	public static double getDoubleAttr(Element element, String name, double defaultValue) {
		String value = element.getAttributeValue(name);
		return value == null ? defaultValue : Double.parseDouble(value);
	}

	public static byte getByteAttr(Element element, String name, byte defaultValue) {
		String value = element.getAttributeValue(name);
		return value == null ? defaultValue : Byte.parseByte(value);
	}

	public static Element stringToElement(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).detachRootElement();
	}
}
