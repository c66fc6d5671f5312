/*
 * Downloads an XML feed and turns it into Feed objects kept in one list. parseXmlFile parses the
 * URL into a DOM and passes it to parseDocument. That method converts each item element with
 * getNews and then each entry element with getNewsV2, appending every result. Both builders cut
 * the description at the first ellipsis with find3dot and skip a leading prefix with remove. They
 * then try HtmlParse for plain text and an image, and fall back to the cut text when it throws.
 * Repeated calls append to the same list.
 */
package com.rennolio.di_news_feeder;

import android.text.Html;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FeedProcessing {
	/**
	 * Live result list. getFeed returns this object itself, and every parse appends to it.
	 */
	private LinkedList<Feed> feed = new LinkedList<Feed>();

	// parser
	private HtmlParse parse = new HtmlParse();

	public void parseXmlFile(String url) throws ParserConfigurationException,
			SAXException, IOException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// keep external entities out of the parsed feed
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		// parse(String) treats the argument as a URI and fetches it. Network and parse errors
		// reach the caller, and nothing is appended then.
		Document dom = db.parse(url);
		parseDocument(dom);
	}

	private void parseDocument(Document dom)
			throws UnsupportedEncodingException, DOMException {
		Element docEle = dom.getDocumentElement();

		NodeList nl = docEle.getElementsByTagName("item");
		NodeList nl2 = docEle.getElementsByTagName("entry");

		// RSS-style items are appended before Atom-style entries, so a document holding both keeps
		// that order.
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				Feed item = getNews(el);
				feed.add(item);
			}
		}

		if (nl2 != null && nl2.getLength() > 0) {
			for (int i = 0; i < nl2.getLength(); i++) {
				Element el = (Element) nl2.item(i);
				Feed item = getNewsV2(el);
				feed.add(item);
			}
		}
	}

	private Feed getNews(Element feedItem)
			throws UnsupportedEncodingException, DOMException {
		String title = getTextValue(feedItem, "title");
		String link = getTextValue(feedItem, "link");
		// Placeholder text used when the item has no description element, or an empty one.
		String desc = "Nuk ka pershkrim lidhur me temen";
		try {
			String value = getTextValue(feedItem, "description");
			if (value != null)
				desc = value;
		} catch (NullPointerException e) {
		}
		String pubdate = getTextValue(feedItem, "pubDate");
		if (pubdate == null) {
			// The default factory is not namespace-aware, so a prefixed name such as dc:date
			// matches as written.
			pubdate = getTextValue(feedItem, "dc:date");
		}
		String src = null;

		Feed item;

		try {
			// This image is used only on the fallback path. When parseDesc succeeds, the image
			// comes from the description instead.
			String imgsrc = getTextValue(feedItem, "content:encoded");
			if (imgsrc != null && !imgsrc.equals(""))
				src = parse.getOnlyImageSrcFrom(imgsrc);
			else
				src = null;
		} catch (NullPointerException e) {
		}

		try {
			int max = find3dot(desc);
			// Example: desc "Hello world... more" gives max 11 and text "Hello world".
			String text = desc.substring(0, max);
			int start = remove(text);
			// parseDesc throws NullPointerException when the text has no element with a src
			// attribute. The catch then redoes the cut and uses the plain text with src.
			parse.parseDesc(text.substring(start));
			item = new Feed(title, link, parse.getHtmlText() + " [...]", pubdate,
					parse.getImgSrc());
		} catch (NullPointerException e) {
			int max = find3dot(desc);
			String text = desc.substring(0, max);
			int start = remove(text);
			item = new Feed(title, link, text.substring(start) + " [...]",
					pubdate, src);
		}

		return item;
	}

	private Feed getNewsV2(Element feedItem)
			throws UnsupportedEncodingException, DOMException {
		String title = getTextValueV2(feedItem, "title");
		// The entry id element is used as the link.
		String link = getTextValueV2(feedItem, "id");
		String desc = "Nuk ka pershkrim lidhur me temen";
		try {
			String value = getTextValueV2(feedItem, "content");
			if (value != null)
				desc = value;
		} catch (NullPointerException e) {
		}
		String pubdate = getTextValueV2(feedItem, "published");

		Feed item;

		try {
			int max = find3dot(desc);
			String text = desc.substring(0, max);
			int start = remove(text);
			parse.parseDesc(text.substring(start));
			item = new Feed(title, link, parse.getHtmlText() + " [...]", pubdate,
					parse.getImgSrc());
		} catch (NullPointerException e) {
			int max = find3dot(desc);
			String text = desc.substring(0, max);
			int start = remove(text);
			// This fallback keeps no image, unlike the one in getNews.
			item = new Feed(title, link, text.substring(start) + " [...]",
					pubdate, null);
		}

		return item;
	}

	// Fqja: ndihmuese
	private String getTextValue(Element ele, String tagName)
			throws UnsupportedEncodingException, DOMException,
			NullPointerException {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			// getElementsByTagName searches all descendants in document order, and only the first
			// match counts.
			Element el = (Element) nl.item(0);
			// An empty element has no first child and gives null, as a missing one does.
			if (el.hasChildNodes())
				textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}

	private String getTextValueV2(Element ele, String tagName)
			throws UnsupportedEncodingException, DOMException,
			NullPointerException {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			if (el.hasChildNodes())
				textVal = Html.fromHtml(el.getFirstChild().getNodeValue())
						.toString();
		}

		return textVal;
	}

	public LinkedList<Feed> getFeed() {
		return feed;
	}

	public void setFeed(LinkedList<Feed> feed) {
		this.feed = feed;
	}

	int find3dot(String s) {
		char c[] = s.toCharArray();
		int pos = c.length;
		// Returns the string length when no marker is found. With the bound length - 4, a marker
		// starting in the last four characters is missed: "Ab..." checks only i = 0 and returns 5.
		// The bracket test comes first, so a "[..." cut drops the bracket too.
		for (int i = 0; i < c.length - 4; i++) {
			if (c[i] == '[' && c[i + 1] == '.' && c[i + 2] == '.'
					&& c[i + 3] == '.') {
				pos = i;
				break;
			}
			if (c[i] == '.' && c[i + 1] == '.' && c[i + 2] == '.') {
				pos = i;
				break;
			}
		}
		return pos;
	}

	int remove(String s) {
		char c[] = s.toCharArray();
		int pos = 0;
		for (int i = 0; i < c.length - 11; i++) {
			if (c[i] == 'G' && c[i + 1] == 'a' && c[i + 2] == 'z'
					&& c[i + 3] == 'e' && c[i + 4] == 't' && c[i + 5] == 'a'
					&& c[i + 6] == ' ' && c[i + 7] == 'S' && c[i + 8] == 'h'
					&& c[i + 9] == 'q' && c[i + 10] == 'i' && c[i + 11] == 'p') {
				// Skips 23 characters from the start of a fixed 12-character marker, capped at the
				// length. A marker at index 4 gives 27; with no marker the result is 0.
				pos = Math.min(i + 23, c.length);
				break;
			}
		}

		return pos;
	}
}
