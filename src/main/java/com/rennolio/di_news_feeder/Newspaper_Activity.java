/*
 * Shows the newspapers layout with an action-bar up button; selecting up finishes the activity,
 * and other menu items go to the default handling, whose result is returned.
 */
package com.rennolio.di_news_feeder;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

public class Newspaper_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newspapers);
		
		   ActionBar acctionBar = getActionBar();
           acctionBar.setDisplayHomeAsUpEnabled(true);
	} 
	 /**************************************************
	    * Home button is selected
	    ***************************************************/

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {

		// finish returns to whichever screen started this one, not to a fixed parent.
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
