/*
 * Uses jsoup to pull the first src attribute and the plain text out of an HTML fragment, storing
 * both for the getters.
 */
package com.rennolio.di_news_feeder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlParse {

	private String imgSrc = "";
	private String htmlText = "";

	public void parseDesc(String src) throws NullPointerException {
		Document doc = Jsoup.parse(src);
		// Throws when no element has src, before either field changes. Relative paths give an
		// empty string, since no base URI is set.
		imgSrc = doc.select("[src]").first().attr("abs:src");
		htmlText = doc.text();
	}

	public String getOnlyImageSrcFrom(String image) throws NullPointerException {
		Document doc = Jsoup.parse(image);
		return doc.select("[src]").first().attr("abs:src");
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getHtmlText() {
		return htmlText;
	}

	public void setHtmlText(String htmlText) {
		this.htmlText = htmlText;
	}

}
