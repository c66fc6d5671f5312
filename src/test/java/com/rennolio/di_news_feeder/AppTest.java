/*
 * Robolectric tests that drive each screen through its lifecycle with setup() and then check its
 * views, whether it finishes, and the intents it starts. Those intents are read back with
 * shadowOf(...).getNextStartedActivity() instead of actually launching the next screen.
 */
package com.rennolio.di_news_feeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The screens other than the news list: start, chooser, categories, web view, newspapers.
 * Also the README's start command: it launches what the manifest's launcher entry resolves to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Builds an explicit intent for the given screen carrying b, like the one a caller would start
	 * it with.
	 */
	private static Intent extras(Class<?> screen, Bundle b) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
	}

	@Test
	public void start() throws Exception {
		// Asks the package manager for launcher entries in this package only; the loop keeps the
		// last whose name ends in ".Read_Now_Activity", so chooser stays null and the assert fails
		// if the manifest has no such entry.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String chooser = null;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
			if (info.activityInfo.name.endsWith(".Read_Now_Activity"))
				chooser = info.activityInfo.name;
		assertEquals(Read_Now_Activity.class.getName(), chooser);

		// Builds the screen from the resolved name rather than the class literal, so the test
		// covers what the manifest actually launches; setClassName makes the main intent explicit.
		Activity activity = Robolectric.buildActivity(Class.forName(chooser).asSubclass(Activity.class),
				main.setClassName(RuntimeEnvironment.getApplication(), chooser)).setup().get();
		// ids and names are parallel arrays: button ids[i] must show the label names[i].
		int[] ids = { R.id.imageButton_tema, R.id.imageButton_balkan_web, R.id.imageButton_korrieri,
				R.id.imageButton_panorama, R.id.imageButton_shqip, R.id.imageButton_sporti_shqiptar };
		String[] names = { "Tema", "Balkan Web", "Korrieri", "Panorama", "Shqip", "Sporti Shqiptar" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(names[i], ((Button) activity.findViewById(ids[i])).getText().toString());
	}

	@Test
	public void chooserOpensListOrCategories() {
		Read_Now_Activity activity = Robolectric.buildActivity(Read_Now_Activity.class).setup().get();

		// Tema goes straight to the list with its feed address and title, while Balkan Web goes to
		// the categories screen with its button id as the "newspaper" extra.
		activity.findViewById(R.id.imageButton_tema).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(List.class.getName(), started.getComponent().getClassName());
		assertEquals("http://www.gazetatema.net/web/feed/", started.getStringExtra("Link"));
		assertEquals("Tema", started.getStringExtra("Title"));

		activity.findViewById(R.id.imageButton_balkan_web).performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Categories_Activity.class.getName(), started.getComponent().getClassName());
		// getIntExtra falls back to 0, so a match means the extra really carried the button id.
		assertEquals(R.id.imageButton_balkan_web, started.getIntExtra("newspaper", 0));
	}

	@Test
	public void categoriesOpenTheTappedFeed() {
		Bundle b = new Bundle();
		b.putInt("newspaper", R.id.imageButton_panorama);
		Categories_Activity activity = Robolectric.buildActivity(Categories_Activity.class,
				extras(Categories_Activity.class, b)).setup().get();
		ListView listView = activity.getListView();
		// Panorama has 17 categories, and position 14 is "Sport".
		assertEquals(17, listView.getAdapter().getCount());

		int sport = 14;
		TextView row = (TextView) listView.getAdapter().getView(sport, null, listView);
		assertEquals("Sport", row.getText().toString());
		// The started intent's Title joins paper and category with " - ", e.g. "Panorama - Sport".
		listView.performItemClick(row, sport, sport);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(List.class.getName(), started.getComponent().getClassName());
		assertEquals("http://www.panorama.com.al/category/sport/feed/", started.getStringExtra("Link"));
		assertEquals("Panorama - Sport", started.getStringExtra("Title"));
	}

	@Test
	public void categoriesWithAnUnknownPaperKeepTheSampleNames() {
		Bundle b = new Bundle();
		// 1 is not the id of any newspaper button, so the list keeps its two sample entries, the
		// first being "John Doe".
		b.putInt("newspaper", 1);
		Categories_Activity activity = Robolectric.buildActivity(Categories_Activity.class,
				extras(Categories_Activity.class, b)).setup().get();
		assertEquals("John Doe", activity.getListView().getAdapter().getItem(0));
		assertEquals(2, activity.getListView().getAdapter().getCount());
	}

	@Test
	public void webViewLoadsTheNewsLinkAndHomeFinishesIt() {
		Bundle b = new Bundle();
		b.putString("news_link", "http://lajme.example/1");
		Web_View_Activity activity = Robolectric.buildActivity(Web_View_Activity.class,
				extras(Web_View_Activity.class, b)).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// The WebView shadow records the address given to loadUrl, so no network is used.
		assertEquals("http://lajme.example/1", shadowOf(webView).getLastLoadedUrl());

		// A RoboMenuItem with android.R.id.home acts as a tap on the up arrow; finish() then makes
		// isFinishing() true.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newspaperScreenOpensAndHomeFinishesIt() {
		Newspaper_Activity activity = Robolectric.buildActivity(Newspaper_Activity.class).setup().get();
		// The up arrow needs an action bar, so a null one would fail here first.
		assertTrue(activity.getActionBar() != null);

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
}
