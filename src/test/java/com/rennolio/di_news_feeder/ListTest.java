/*
 * Runs the list screen and FeedProcessing against a local HttpServer created once and shared by
 * every test; each @Before resets the served RSS body and the gate. Background work such as the
 * fetch, storing and picture download is awaited by polling with waitFor, which also idles the
 * main looper so posted results and toasts arrive. Tests check the rows shown, the rows stored in
 * the "Tema" database, the toasts, and the intents started for taps and shares.
 */
package com.rennolio.di_news_feeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The news list as the chooser starts it, against feeds served by this test on 127.0.0.1:
 * /rss (RSS 2.0), /atom (Atom) and /pic.png (a 7x5 picture); any other path is not found.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

	/**
	 * Static, so the server outlives single tests; it binds to port 0 and the real port is read
	 * into base after start.
	 */
	private static HttpServer server;
	private static String base;
	/**
	 * Volatile because the test thread writes it while the server's pool threads read it.
	 */
	private static volatile String rss;
	/**
	 * /rss requests block on this latch; count 0 lets them through at once, and count 1 holds a
	 * fetch so the cached list can be checked before the network answer arrives.
	 */
	private static volatile CountDownLatch gate = new CountDownLatch(0);

	private String newer, first, second, third;

	@Before
	public void serve() throws Exception {
		if (server == null) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A 7x5 PNG; its width of 7 later tells the downloaded picture apart from the
			// placeholder.
			ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			// A cached pool, so an /rss request held by the gate does not stop /pic.png or other
			// requests from being answered.
			server.setExecutor(Executors.newCachedThreadPool());
			server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				// The body is chosen before waiting on the gate, so a held request serves the rss
				// value from when it arrived, not from when the gate opens.
				byte[] body = path.equals("/rss") ? rss.getBytes(StandardCharsets.UTF_8)
						: path.equals("/atom") ? atom().getBytes(StandardCharsets.UTF_8)
						: path.equals("/pic.png") ? png.toByteArray() : null;
				// An interrupted wait is ignored and the response is still sent.
				try {
					if (path.equals("/rss"))
						gate.await();
				} catch (InterruptedException e) {
				}
				// With HttpServer a length of -1 means no body for the 404, whereas 0 would mean a
				// chunked body.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					if (body != null)
						out.write(body);
				}
			});
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		// Reopens the gate so a latch left closed by an earlier test cannot hold this test's
		// fetches.
		gate = new CountDownLatch(0);
		// newer is an hour after first so it counts as new; only first's description holds an img,
		// and third starts with a "Gazeta Shqip, 12.12.26" lead that the parser drops.
		newer = item(4, "Sat, 12 Dec 2026 10:00:00 +0000", "Lajmi me i ri... me shume");
		first = item(1, "Sat, 12 Dec 2026 09:00:00 +0000",
				"<p><img src=\"" + base + "/pic.png\"/>Lajmi i pare... me shume</p>");
		second = item(2, "Sat, 12 Dec 2026 08:00:00 +0000", "Lajmi i dyte... me shume");
		third = item(3, "Sat, 12 Dec 2026 07:00:00 +0000", "Gazeta Shqip, 12.12.26 Lajmi i trete... me shume");
		// The default feed holds items 1, 2 and 3, newest first.
		rss = rss(first, second, third);
	}

	private static String item(int n, String date, String desc) {
		// The description sits in CDATA, so its HTML reaches the parser unescaped.
		return "<item><title>Titulli " + n + "</title><link>http://lajme.example/" + n + "</link><pubDate>"
				+ date + "</pubDate><description><![CDATA[" + desc + "]]></description></item>";
	}

	private static String rss(String... items) {
		return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Tema</title>"
				+ String.join("", items) + "</channel></rss>";
	}

	private static String atom() {
		// The entry's link comes from id and its date from published, and its HTML content is
		// escaped as entities instead of being wrapped in CDATA.
		return "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Atom 1</title>"
				+ "<id>http://lajme.example/a1</id><published>2026-12-12T09:00:00Z</published>"
				+ "<content type=\"html\">&lt;b&gt;Teksti&lt;/b&gt; i pare... me shume</content></entry></feed>";
	}

	/** Lets List's worker threads finish and runs what they post to the main thread. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds; each round runs whatever workers posted
		// to the main looper, and the final assert fails if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void waitForToast(String text) throws InterruptedException {
		// The latest toast's text shows which stage the list has reached.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static List open(String path) {
		Bundle b = new Bundle();
		b.putString("Link", base + path);
		// "Tema" is also the database name that stored() reads back.
		b.putString("Title", "Tema");
		return Robolectric.buildActivity(List.class,
				new Intent(RuntimeEnvironment.getApplication(), List.class).putExtras(b)).setup().get();
	}

	private static List firstOpen() throws InterruptedException {
		List list = open("/rss");
		// The first-open toast appears only once that path has finished.
		waitForToast("Hera pare qe po hapet");
		return list;
	}

	private static String titles(ListView listView) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			Object row = listView.getAdapter().getItem(i);
			// Once a header view is added, the adapter returns null for the header position, so it
			// is listed as "header".
			s.append(row == null ? "header" : ((Feed) row).getTitle()).append(";");
		}
		return s.toString();
	}

	private static String stored() {
		// Reads the rows back from the "Tema" database in selectAll order, joining their titles
		// with ";".
		SQLiteNewsDataSource datasource = new SQLiteNewsDataSource(RuntimeEnvironment.getApplication(), "Tema");
		datasource.open();
		StringBuilder s = new StringBuilder();
		for (Feed feed : datasource.selectAll())
			s.append(feed.getTitle()).append(";");
		datasource.close();
		return s.toString();
	}

	@Test
	public void firstOpenShowsAndStoresTheFeed() throws Exception {
		List list = firstOpen();
		assertEquals("Titulli 1;Titulli 2;Titulli 3;", titles(list.getListView()));
		assertEquals("Titulli 1;Titulli 2;Titulli 3;", stored());
	}

	@Test
	public void cachedOpenShowsTheCacheThenAddsNewerNews() throws Exception {
		firstOpen();
		// The second open serves a feed with item 4 added but holds the fetch, so at first only
		// the three cached rows show, under a header.
		rss = rss(newer, first, second, third);
		gate = new CountDownLatch(1);
		ListView listView = open("/rss").getListView();
		assertEquals("header;Titulli 1;Titulli 2;Titulli 3;", titles(listView));

		// Once the fetch is released, the toast reports one new item, the header is gone, and item
		// 4 is on top in both the list and the database.
		gate.countDown();
		waitForToast("Numeri i lajmeve te reja: 1");
		assertEquals("Titulli 4;Titulli 1;Titulli 2;Titulli 3;", titles(listView));
		assertEquals(0, listView.getHeaderViewsCount());
		assertEquals("Titulli 4;Titulli 1;Titulli 2;Titulli 3;", stored());
	}

	@Test
	public void refreshAfterAFirstOpenAddsOnlyTheNewerNews() throws Exception {
		List list = firstOpen();
		rss = rss(newer, first, second, third);
		// A refresh through the menu adds only item 4, with no duplicates of items 1 to 3.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.refreshItem));
		waitForToast("Numeri i lajmeve te reja: 1");
		assertEquals("Titulli 4;Titulli 1;Titulli 2;Titulli 3;", titles(list.getListView()));
		assertEquals("Titulli 4;Titulli 1;Titulli 2;Titulli 3;", stored());
	}

	@Test
	public void searchFiltersByTitle() throws Exception {
		List list = firstOpen();
		// "lli 2" is a substring of "Titulli 2" only; "Titulli 1" contains "lli 1".
		list.onQueryTextChange("lli 2");
		assertEquals("Titulli 2;", titles(list.getListView()));
	}

	@Test
	public void tapOpensAndLongPressSharesTheRowAlsoUnderTheHeader() throws Exception {
		ListView listView = firstOpen().getListView();
		// With no header, position 0 is item 1.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		assertShared("Titulli 1", "http://lajme.example/1");

		gate = new CountDownLatch(1);
		listView = open("/rss").getListView();
		// On the cached list the header takes position 0, so position 1 is item 1 and position 2
		// is item 2.
		listView.performItemClick(null, 1, 0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Web_View_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://lajme.example/1", started.getStringExtra("news_link"));
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 2, 0);
		assertShared("Titulli 2", "http://lajme.example/2");
		// Releases the held /rss request so the server thread does not stay blocked.
		gate.countDown();
	}

	private static void assertShared(String title, String link) {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared subject is the title plus a newline, and the text is the link.
		assertEquals(title + "\n", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rowPictureIsDownloadedIntoTheRow() throws Exception {
		ListView listView = firstOpen().getListView();
		ImageView image = (ImageView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageViewPic);
		// Waits until the placeholder is replaced by a bitmap 7 wide, which is the served PNG.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 7);
		// a recycled row without a picture still gets one for a row that has it
		View noPicRow = listView.getAdapter().getView(1, null, listView);
		// Row 1's view is reused for row 0, which has a picture, and it must still contain the
		// image view.
		assertNotNull(listView.getAdapter().getView(0, noPicRow, listView).findViewById(R.id.imageViewPic));
	}

	@Test
	public void bookmarkMarksOnlyTheCheckedRow() throws Exception {
		ListView listView = firstOpen().getListView();
		View row0 = listView.getAdapter().getView(0, null, listView);
		// Both rows are built before the click, so the test shows that row 0's checkbox changes
		// only item 0.
		listView.getAdapter().getView(1, null, listView);
		((CheckBox) row0.findViewById(R.id.bookmark)).performClick();
		assertTrue(((Feed) listView.getAdapter().getItem(0)).isSelected());
		assertFalse(((Feed) listView.getAdapter().getItem(1)).isSelected());
	}

	@Test
	public void feedProcessingReadsRssItemsAndAtomEntries() throws Exception {
		FeedProcessing feeds = new FeedProcessing();
		feeds.parseXmlFile(base + "/rss");
		// The second parse appends to the same list: 3 RSS items plus 1 Atom entry make 4.
		feeds.parseXmlFile(base + "/atom");
		LinkedList<Feed> feed = feeds.getFeed();
		assertEquals(4, feed.size());
		Feed rssItem = feed.get(0);
		assertEquals("Titulli 1", rssItem.getTitle());
		assertEquals("http://lajme.example/1", rssItem.getLink());
		assertEquals("Sat, 12 Dec 2026 09:00:00 +0000", rssItem.getPubdate());
		// The HTML and img tag are stripped, and the trailing "... me shume" becomes " [...]"; the
		// img src becomes imageSrc.
		assertEquals("Lajmi i pare [...]", rssItem.getDesc());
		assertEquals(base + "/pic.png", rssItem.getImageSrc());
		// no picture, and the "Gazeta Shqip" lead is dropped
		assertNull(feed.get(2).getImageSrc());
		assertEquals("Lajmi i trete [...]", feed.get(2).getDesc());
		Feed entry = feed.get(3);
		assertEquals("Atom 1", entry.getTitle());
		assertEquals("http://lajme.example/a1", entry.getLink());
		// Atom's published value is kept exactly as served.
		assertEquals("2026-12-12T09:00:00Z", entry.getPubdate());
		assertEquals("Teksti i pare [...]", entry.getDesc());
	}

	@Test
	public void feedProcessingKeepsItemsWithMissingOrEmptyElements() throws Exception {
		// The item has an empty title and no description, and an Atom entry sits inside the RSS
		// channel; both are still read.
		rss = rss("<item><title/><link>http://lajme.example/5</link><pubDate>Sat, 12 Dec 2026 11:00:00 +0000</pubDate></item>",
				"<entry><title>Atom 2</title><id>http://lajme.example/a2</id><published>2026-12-12T11:00:00Z</published></entry>");
		FeedProcessing feeds = new FeedProcessing();
		feeds.parseXmlFile(base + "/rss");
		LinkedList<Feed> feed = feeds.getFeed();
		assertEquals(2, feed.size());
		// An empty title element gives a null title, while a missing description gets the fixed
		// placeholder text ending in " [...]".
		assertNull(feed.get(0).getTitle());
		assertEquals("http://lajme.example/5", feed.get(0).getLink());
		assertEquals("Nuk ka pershkrim lidhur me temen [...]", feed.get(0).getDesc());
		assertEquals("Nuk ka pershkrim lidhur me temen [...]", feed.get(1).getDesc());
	}

	@Test
	public void aFeedThatCannotBeFetchedLeavesTheListAsItWas() throws Exception {
		FeedProcessing feeds = new FeedProcessing();
		feeds.parseXmlFile(base + "/rss");
		try {
			// /missing answers 404; whether or not that throws, the three items already parsed
			// stay.
			feeds.parseXmlFile(base + "/missing");
		} catch (java.io.IOException e) {
		}
		assertEquals(3, feeds.getFeed().size());

		// Even with no feed the first-open path runs and finishes with zero rows.
		List list = open("/missing");
		waitForToast("Hera pare qe po hapet");
		assertEquals(0, list.getListView().getAdapter().getCount());

		// a refresh that finds news while the list is still empty
		rss = "nuk eshte xml";
		// Non-XML content makes the first open store nothing, leaving the list empty.
		List empty = open("/rss");
		waitForToast("Hera pare qe po hapet");
		rss = rss(first, second, third);
		empty.onOptionsItemSelected(new RoboMenuItem(R.id.refreshItem));
		// The refresh finds items 1 to 3 and must leave the list with no header view.
		waitFor(() -> empty.getListView().getHeaderViewsCount() == 0);
	}
}
