/*
 * Full-screen web page for one article: onCreate loads the address from the starting intent and
 * turns on the action bar's up arrow, and onOptionsItemSelected closes the screen when that arrow
 * is tapped.
 */
package com.rennolio.di_news_feeder;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the article whose address List hands on as "news_link". The home button finishes it.
 */
public class Web_View_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		ActionBar acctionBar = getActionBar();
		acctionBar.setDisplayHomeAsUpEnabled(true);

		WebView webView = (WebView) findViewById(R.id.webView);
		// The starting intent must carry extras; AppTest passes the address under "news_link".
		webView.loadUrl(getIntent().getExtras().getString("news_link"));
	}

	 /**************************************************
	    * Home button is selected
	    ***************************************************/

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so the home item reports itself handled; any other item takes whatever the
		// superclass returns.
		boolean flag = true;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		default:
			flag=super.onOptionsItemSelected(item);
			break;
		}

		return flag;
	}
}
