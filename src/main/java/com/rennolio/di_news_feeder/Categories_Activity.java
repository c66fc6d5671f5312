/*
 * Shows the sections of one newspaper as a list and opens the List activity for the tapped
 * section. onCreate reads the "newspaper" int extra and picks a string-array resource for the row
 * labels. It also fills hash, which maps each section name to its feed URL, and sets the action
 * bar title. onListItemClick looks the tapped label up in hash and passes its URL and a combined
 * title on. Each label in the resource array must therefore match a hash key exactly.
 */
package com.rennolio.di_news_feeder;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class Categories_Activity extends ListActivity {
	
	/**
	 * Default labels, kept only when the extra matches no case of the switch.
	 */
	String[] categories = { "John Doe", "Jane Roe" };
	/**
	 * Section label to feed URL. It is filled in onCreate and read in onListItemClick, and stays
	 * null when no case matches.
	 */
	Hashtable<String, String> hash;
	/**
	 * Kept as a field so the click handler can reuse the title set in onCreate.
	 */
	ActionBar actionBar;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_categories);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// The starting intent must carry extras. getInt gives 0 for a missing "newspaper" key,
		// which reaches the default case unless a case id equals 0.
		Bundle bundle = getIntent().getExtras();
		int category_id = bundle.getInt("newspaper");

		Resources res = getResources();

		// The extra holds the id of an image button in the calling screen, so each case pairs one
		// button with its labels, URLs and title.
		switch (category_id) {
		case R.id.imageButton_balkan_web:

			categories = res.getStringArray(R.array.category_balkan_web);
			// The argument is only an initial capacity, so more or fewer keys than labels are
			// still accepted.
			hash = new Hashtable<String,String>(categories.length);
			hash.put("Shqiperia", "http://www.balkanweb.com/rss.php?IDCategoria=2685");
			hash.put("Kosova", "http://www.balkanweb.com/rss.php?IDCategoria=2686");
			hash.put("Rajoni", "http://www.balkanweb.com/rss.php?IDCategoria=2687");
			hash.put("Intervista", "http://www.balkanweb.com/rss.php?IDCategoria=2688");
			hash.put("Analiza", "http://www.balkanweb.com/rss.php?IDCategoria=2689");
			hash.put("Kulture", "http://www.balkanweb.com/rss.php?IDCategoria=2691");
			hash.put("Sport", "http://www.balkanweb.com/rss.php?IDCategoria=2692");
			hash.put("Metropol", "http://www.balkanweb.com/rss.php?IDCategoria=2693");
			hash.put("Teknologji","http://www.balkanweb.com/rss.php?IDCategoria=2694");
			
			actionBar.setTitle("Balkan Web");

			break;

		case R.id.imageButton_panorama:

			categories = res.getStringArray(R.array.category_panorama);
			hash = new Hashtable<String,String>(categories.length);
			hash.put("Aktualitet","http://www.panorama.com.al/category/aktualitet/feed/");
			hash.put("Argument","http://www.panorama.com.al/category/argument/feed/");
			hash.put("Bota dhe Rajoni","http://www.panorama.com.al/category/bota-rajoni/feed/");
			hash.put("Ekonomi","http://www.panorama.com.al/category/ekonomi/feed/");
			hash.put("Horoskopi","http://www.panorama.com.al/category/horoskopi/feed/");
			hash.put("Kronike","http://www.panorama.com.al/category/kronike/feed/");
			hash.put("Kulture","http://www.panorama.com.al/category/kulture/feed/");
			hash.put("Kuriozitete","http://www.panorama.com.al/category/kurizitete/feed/");
			hash.put("Lajmi i Fundit","http://www.panorama.com.al/category/lajmi-i-fundit/feed/");
			hash.put("Opinion","http://www.panorama.com.al/category/opinion/feed/");
			hash.put("Panorama Plus","http://www.panorama.com.al/category/panorama-plus/feed/");
			hash.put("Politike","http://www.panorama.com.al/category/politike/feed/");
			hash.put("Sociale","http://www.panorama.com.al/category/sociale/feed/");
			hash.put("Speciale","http://www.panorama.com.al/category/speciale/feed/");
			hash.put("Sport","http://www.panorama.com.al/category/sport/feed/");
			hash.put("Tipike","http://www.panorama.com.al/category/tipike/feed/");
			hash.put("Une Gruaja","http://www.panorama.com.al/category/une-gruaja/feed/");

			actionBar.setTitle("Panorama");

			break;
			
		case R.id.imageButton_sporti_shqiptar:
			
			categories = res.getStringArray(R.array.category_shqiperia_com);
			hash = new Hashtable<String,String>(categories.length);
			hash.put("Kuriozitete","http://www.shqiperia.com/feed/rss/kat/229");
			hash.put("Art & Kulture","http://www.shqiperia.com/feed/rss/kat/286");
			hash.put("Revista","http://www.shqiperia.com/feed/rss/kat/291");
			hash.put("Aktualitet","http://www.shqiperia.com/feed/rss/kat/948");
			hash.put("Gazmore","http://www.shqiperia.com/feed/gazmore");
			hash.put("Vip","http://www.shqiperia.com/feed/vip");
			
			actionBar.setTitle("Shqiperia.com");
			
			break;

		default:

			// Only logs: categories keeps its defaults, hash stays null and the title is left
			// unchanged.
			Log.i("JOHN","value pased by intent it was not valid: " + category_id);

			break;
		}

		ListView listView = (ListView) findViewById(android.R.id.list);

		// Creating the gradient line for the devider
		int[] colors = { 0xFF800000, 0 };
		// Alpha FF makes the first color fully opaque and 0 is fully transparent, so each divider
		// fades out from left to right over a 2-pixel height.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		listView.setDivider(gradientDrawable);
		listView.setDividerHeight(2);
		
		
        /*
         * List view will be populated by using ArrayAdapter where the
         * arguments will be: 
         * 1) context for the list-view
         * 2) Id of the list item layout 
         * 3) List of all of the categories
         */
        ArrayList<String> category = new ArrayList<String>();
        // A growable ArrayList is used because Arrays.asList returns a fixed-size list, on which
        // the adapter's add or remove would throw.
        category.addAll(Arrays.asList(categories));
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, category);
        
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The label is read back from the row view rather than from the adapter position. The cast
		// holds because simple_list_item_1 rows are a single TextView.
		String category_name = (String) ((TextView) v).getText();
		

		// Keys are compared with equals, so case and spacing must match exactly; a label with no
		// key starts nothing.
		Enumeration<String> e = hash.keys();
		while (e.hasMoreElements()) {
			String s = e.nextElement();
			if (category_name.equals(s)) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(this, List.class);
				bundle.putString("Link", hash.get(s));
				// For a title "T" and a label "Sport", the next screen gets the title "T - Sport".
				bundle.putString("Title", actionBar.getTitle() + " - " + category_name );
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate ends this activity, returning to the previous screen on
		// the back stack.
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
