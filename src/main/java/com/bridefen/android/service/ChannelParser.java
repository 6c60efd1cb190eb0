/*
 * Runs one SAX pass over a stream with a fresh ChannelHandler and returns the channels it
 * collected.
 */
package com.bridefen.android.service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class ChannelParser {
	private List channels = new ArrayList();

	public final List parse(InputStream inputStream) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				// 禁止解析外部实体
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// 解析器不支持这些特性时保持默认设置
			}
			// A failure in setup or parsing is printed, and the list from the last successful call
			// is returned (empty at first). Records from the failed pass are dropped.
			SAXParser sp = spf.newSAXParser();
			ChannelHandler channelHandler = new ChannelHandler();
			sp.parse(inputStream, channelHandler);
			this.channels = channelHandler.getChannels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.channels;
	}
}
