package com.rennolio.di_news_feeder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Rows use one of two layouts, depending on whether the feed item has an image source.
 */
public class FeedAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private LinkedList<Feed> items;
	private LayoutInflater layoutInflater;
	/**
	 * This holder is shared by every row, so it points at the last row bound; each row's
	 * checkbox carries its own Feed as its tag.
	 */
	private ViewHolder viewHolder;

	private final ImageDownloader imageDownloader = new ImageDownloader();

	public FeedAdapter(Context c, LinkedList<Feed> l) {
		items = l;
		layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addFirst(Feed i) {
		items.addFirst(i);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Feed feed = (Feed) getItem(position);

		if (feed.getImageSrc() != null) {
			// A recycled view from the no-picture layout has no image view, so a new row is made.
			if (convertView == null || convertView.findViewById(R.id.imageViewPic) == null) {

				convertView = layoutInflater.inflate(R.layout.list_item_alternativ, null);
				viewHolder = new ViewHolder();
				viewHolder.news_title = (TextView) convertView.findViewById(R.id.title_feed);
				viewHolder.news_desc_part1 = (TextView) convertView.findViewById(R.id.desc_feed_part1);
				viewHolder.news_pub = (TextView) convertView.findViewById(R.id.pubdate_feed);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.imageViewPic);
				viewHolder.bookmark = (CheckBox) convertView.findViewById(R.id.bookmark);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				// Only a recycled picture row gets here; its image view is looked up again if the
				// holder lacks it.
				if (viewHolder.image == null)
					viewHolder.image = (ImageView) convertView.findViewById(R.id.imageViewPic);
			}

			viewHolder.news_title.setText(feed.getTitle());
			viewHolder.news_pub.setText(feed.getPubdate());

			String t = Html.fromHtml(feed.getDesc()).toString();

			// The description wraps around the image: it gets a left margin as wide as the image
			// plus 15 pixels for as many lines as fit beside it.
			FlowTextHelper.tryFlowText(t, viewHolder.image, viewHolder.news_desc_part1, 15);

			// An image download that throws a NullPointerException leaves the row without its
			// picture instead of ending the list.
			try {
				imageDownloader.download(feed.getImageSrc(), viewHolder.image);
			} catch (NullPointerException e) {
			}
		} else {
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.list_item_no_pic, null);
				viewHolder = new ViewHolder();
				viewHolder.news_title = (TextView) convertView.findViewById(R.id.title_feed);
				viewHolder.news_desc_part1 = (TextView) convertView.findViewById(R.id.desc_feed_part1);
				viewHolder.news_pub = (TextView) convertView.findViewById(R.id.pubdate_feed);
				viewHolder.bookmark = (CheckBox) convertView.findViewById(R.id.bookmark);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder.image != null)
					viewHolder.image.setImageResource(R.drawable.one_pixel_traansparent);
			}

			viewHolder.news_title.setText(feed.getTitle());
			viewHolder.news_desc_part1.setText(Html.fromHtml(feed.getDesc()).toString());
			viewHolder.news_pub.setText(feed.getPubdate());
		}

		// The tag is set before the checked state, so the listener only ever sees this row's Feed.
		viewHolder.bookmark.setTag(feed);
		viewHolder.bookmark.setChecked(feed.isSelected());
		viewHolder.bookmark.setOnCheckedChangeListener(this);

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		Feed element = (Feed) buttonView.getTag();
		if (isChecked) {

			element.setSelected(buttonView.isChecked());

		} else {
			element.setSelected(buttonView.isChecked());
		}

	}

	static class ViewHolder {
		protected CheckBox bookmark;
		protected ImageView image;
		protected TextView news_title;
		protected TextView news_desc_part1;
		protected TextView news_pub;
	}

	static class FlowTextHelper {

		/**
		 * The pad is added to the image width, so a width of exactly pad means the image was not
		 * yet measured.
		 */
		public static void tryFlowText(String txt, View image, TextView textView, int pad) {
			
			int imgw;
			int imgh;
			if(image == null)
			{
				imgh = 150; // default size while the image cannot be measured
				imgw = 165;
			}
			else
			{
				imgh = image.getMeasuredHeight();
				imgw = image.getMeasuredWidth() + pad;
			}

			if (imgh == 0) {
				imgh = 150;
			}

			if (imgw == pad) {
				imgw = 165;
			}

			textView.measure(imgw, imgh);

			// Lines beside the image = (image height - top padding) / text size; with 150 px, 0
			// padding and 15 px text that is 10 lines.
			int linesAvail = Math.round((imgh - textView.getTotalPaddingTop()) / textView.getPaint().getTextSize());

			SpannableString ss = new SpannableString(txt);
			ss.setSpan(new MyLeadingMarginSpan2(linesAvail, imgw), 0, ss.length(), 0);
			textView.setText(ss);

			// clear the RIGHT_OF rule
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView
					.getLayoutParams();
			// Zeroing it lets the text sit under the image once the margin ends.
			params.getRules()[RelativeLayout.RIGHT_OF] = 0;
		}
	}
}
