/*
 * Menu of news sources: onSelect maps the clicked view's id to the next screen. For four buttons
 * it opens List with a feed Link and Title, and for two it opens Categories_Activity with the
 * button's id under newspaper; the up button finishes the activity. onSelect has the public void
 * (View) form that a layout's android:onClick attribute needs.
 */
package com.rennolio.di_news_feeder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

public class Read_Now_Activity extends Activity {
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_now);
		
		 ActionBar acctionBar = getActionBar();
         acctionBar.setDisplayHomeAsUpEnabled(true);
	}
	 
	 /**************************************************
	    * Home button is selected
	    ***************************************************/

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Up closes this screen; other items fall through to the default handling, whose result is
		// returned.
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

/******************************************************
 * onSelect gazetat nga sitet webfeed news_Activity
 *****************************************************/
		 
		 public void onSelect(View view){
			 
			 Intent intent = null;
			 Bundle b;	
			 // Each Title sent to List becomes its database name and, by its first four
			 // characters, picks the date pattern in checkForNews, so a new title needs a matching
			 // prefix there.
			 switch(view.getId()){
			 
			 case R.id.imageButton_tema:				 				 
				 b= new Bundle();				 
				 intent=new Intent(this,List.class);
				 b.putString("Link", "http://www.gazetatema.net/web/feed/");		
				 b.putString("Title", "Tema");				
				 intent.putExtras(b);
				  startActivity(intent);	
				 
			 break;
			 case R.id.imageButton_balkan_web:
				 b= new Bundle();
				 intent=new Intent(this,Categories_Activity.class);
				 // Categories_Activity receives the button's resource id rather than a link.
				 b.putInt("newspaper", R.id.imageButton_balkan_web);
				 
				 intent.putExtras(b);
				 startActivity(intent);	
			 break;
			 case R.id.imageButton_korrieri:
				 b= new Bundle();				 
				 intent=new Intent(this,List.class);
				 b.putString("Link", "http://24-ore.com/index.php/feed/index.rss");		
				 b.putString("Title", "Korrieri");						 
				 intent.putExtras(b);
				 startActivity(intent);	
			 break;
			 case R.id.imageButton_panorama:
				 b= new Bundle();
				 intent=new Intent(this,Categories_Activity.class);
				 b.putInt("newspaper", R.id.imageButton_panorama);
				 
				 intent.putExtras(b);
				 startActivity(intent);	
			 break;
			 case R.id.imageButton_shqip:
				 b= new Bundle();
				 intent=new Intent(this,List.class);
				  b.putString("Link", "http://gazeta-shqip.com/lajme/feed/");					
				  b.putString("Title", "Shqip");
				  intent.putExtras(b);
				  startActivity(intent);	 				
			 break;
			  case R.id.imageButton_sporti_shqiptar:		
				  b= new Bundle();
				   intent=new Intent(this,List.class);
				  
				  b.putString("Link", "http://www.sportishqiptar.com.al/newsite/feed/");					
				  b.putString("Title", "Sporti Shqiptar");
				  intent.putExtras(b);
				  startActivity(intent);	 
			 break;
			 // An id with no case only logs, and no screen is opened.
			 default: {
				 Log.i("NEWS_FEEDER", "value pased to switch is not found");
			 
			 }
		
		}

	}
}
