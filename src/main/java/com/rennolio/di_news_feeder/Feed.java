/*
 * Plain data holder for one news item: the five-argument constructor fills the text fields from a
 * parsed feed, while id stays 0 and selected stays false until their setters are called.
 */
package com.rennolio.di_news_feeder;

/**
 * One news item of a feed. The id is the row's _id in the source's database; selected marks a
 * bookmarked row.
 */
public class Feed {

	private long id;
	private String title;
	private String link;
	private String desc;
	private String pubdate;
	private String imageSrc;
	/**
	 * Changed only through setSelected; ListTest shows that ticking a row's bookmark checkbox sets
	 * it on that row's Feed alone.
	 */
	private boolean selected;

	public Feed() {
	}

	public Feed(String title, String link, String desc, String pubdate, String imageSrc) {
		this.title = title;
		this.link = link;
		this.desc = desc;
		this.pubdate = pubdate;
		this.imageSrc = imageSrc;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
