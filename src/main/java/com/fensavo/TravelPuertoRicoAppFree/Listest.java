/*
 * Shows the travel guide's table of contents as a two-level expandable list of nine sections, each
 * with an icon and its own entries, and opens the page file tied to a tapped entry in a page
 * viewer activity. The parallel arrays groups, groupsIMGID, children and childrenURL are all read
 * by the same group and child positions, so their order and lengths must stay in step. onCreate
 * builds the adapter, shows first-launch and loading-error messages taken from the application
 * object, wires five toolbar buttons to one listener and binds LocationService, which onDestroy
 * unbinds. onResume registers the activity in the application's instance lists, honours "exit" and
 * "killservice" extras and records a "/TOC" page view. Most targets come in two classes, one
 * chosen when myApplication.isLargeScreen is true and a Portrait one otherwise.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Listest extends ExpandableListActivity {

	static AssetManager assetManager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     // The layout must be set before any findViewById call below, or those lookups return
	     // null.
	     setContentView(R.layout.index);
	     TextView tv = (TextView) findViewById(R.id.topbarTitle);
	     tv.setText(getString(R.string.app_name));
	     // Assigned before the adapter is built because the adapter's newGroupView reads this
	     // field for every group row it inflates.
	     layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     // Child rows are bound by the stock adapter from the "childname" key, while group rows
	     // are rebuilt by the overrides below so each can carry an icon as well as a title.
	     SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(
                this,
                createGroupList(), // Creating group List.
                R.layout.group_row, // Group item layout XML.
                new String[] { "groupname" }, // the key of group item.
                new int[] { R.id.groupname }, // ID of each group item.-Data
                                                // under "goupName" key will
                                                // be showed in TextView

                createChildList(), // childData describes second-level entries.
                R.layout.child_row,// Layout for sub-level entries
                                                                // (second
                                                                // level).
                new String[] { "childname" }, // Keys in childData maps to
                                                // display.
                new int[] { R.id.childname } // Data under the keys above go
                                                // into these TextViews.
        ) {

			  @Override
              public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				  // The super call binds the "groupname" value, and then the title and icon are
				  // set from groups and groupsIMGID at the same position; groupsIMGID needs at
				  // least as many entries as groups or this throws ArrayIndexOutOfBoundsException.
				  View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                  TextView tv = (TextView)v.findViewById(R.id.groupname);
                  tv.setText(groups[groupPosition]);
                  ((ImageView)v.findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(groupsIMGID[groupPosition]));
                  return v;
             }
			  
			  @Override
              public View newGroupView(boolean isExpanded, ViewGroup parent) {
				  // Inflated with a null parent and attachToRoot false, so the row comes back
				  // unattached and the list adds it itself.
				  return layoutInflater.inflate(R.layout.group_row, null, false);
              }
			  
        };
        setListAdapter(expListAdapter); // setting the adapter in the list.
        // The flag is cleared right after the toast, so the start message appears only on the
        // first creation while the flag is still true.
        if (((myApplication)getApplication()).getFirstLaunch()) {
            Toast.makeText(context, getString(R.string.toc_start_message), Toast.LENGTH_LONG).show();
            ((myApplication)getApplication()).setFirstLaunch(false);
        }
        String err = "";
        // Code 1 selects the filesystem message and 2 the favorites message; any other positive
        // code keeps err as "" and the dialog shows no text.
        int loading = ((myApplication)getApplication()).getloadingErrorCode();
        if (loading > 0) {
        	switch (loading) {
            case 1: err = getString(R.string.toc_wrong_filesystem);
            break;
            case 2: err = getString(R.string.toc_wrong_loading_favorites);
            break;
        	}
        	// The dialog can't be dismissed with back (setCancelable(false)); the OK handler does
        	// nothing beyond the default dismissal.
        	new AlertDialog.Builder(context).setMessage(err).setPositiveButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		      }}).setCancelable(false).create().show();
        }
        
		// Both callbacks are empty, so the binding does nothing with the binder; it must be
		// assigned before doBindService at the end of onCreate passes it to bindService.
		mConnection = new ServiceConnection() {
	    	public void onServiceDisconnected(ComponentName name) {
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				
			}
		};
		 
        // All five buttons share one listener, which tells them apart by view id.
        findViewById(R.id.button1).setOnClickListener(mButtonListener);
    	findViewById(R.id.button2).setOnClickListener(mButtonListener);
    	findViewById(R.id.button3).setOnClickListener(mButtonListener);
    	findViewById(R.id.button4).setOnClickListener(mButtonListener);
    	findViewById(R.id.button5).setOnClickListener(mButtonListener);
    	// With BIND_AUTO_CREATE the binding creates LocationService if needed and keeps it alive
    	// until doUnbindService runs in onDestroy.
    	doBindService();
    }
	

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

    /**
     * One icon per section, in the same order as groups, read by getGroupView at each group
     * position.
     */
    private int[] groupsIMGID = { 
    		R.drawable.toc_essentials, 
    		R.drawable.toc_general, 
    		R.drawable.toc_transport, 
    		R.drawable.toc_city,
    		R.drawable.toc_landmarks, 
    		R.drawable.toc_other_dests, 
    		R.drawable.toc_attractions,
    		R.drawable.toc_reference_map,
    		R.drawable.toc_appendix
    		};
    
    LayoutInflater layoutInflater;

  /**
   * Nine section titles shown on the group rows; their positions index children, childrenURL and
   * groupsIMGID.
   */
  private String[] groups = { 
		  "Essentials", 
		  "General", 
		  "Transport",
		  "Cities", 
		  "Islands", 
		  "Puerto Rico Attractions", 
		  "San Juan Attractions Map",
		  "Reference Maps",
		  "Appendix"};

  /**
   * Row i lists the entry titles of section i and must have the same length as childrenURL[i]; for
   * example the Cities row has 20 titles and 20 file names.
   */
  private String[][] children = {
          { "Spanish Phrasebook","Eat", "Drink", "Sleep", "Stay safe", "Units Conversion"},
          { "General", "Climate", "Geography", "History", "The island today", "Talk"  },
          { "Get in", "Get around"},
          { "San Juan", "Ponce", "Aguadilla", "Añasco", "Arecibo", "Caguas", "Carolina", "Coamo", "Dorado","Fajardo","Guanica","Lajas","Luquillo","Mayagüez","Maricao","Palmas del Mar","Rincón","Salinas","San Germán","Utuado" },
          { "Culebra Island","Mona Island", "Vieques Island"},
          { "Nearby Attractions on GPS Map", "Puerto Rico Attractions", "Top Attractions", "A-Z", "Beaches", "Itinerary", "Hikes and Waterfalls", "Buy" },
          { "San Juan Attractions Map", "A-Z", "Old San Juan", "Museums", "Buy", "Get out" },
          { "Puerto Rico Attractions", "Detailed Map", "San Juan", "Ponce", "Caribbean"},
          { "How to Use This Travel Guide", "Useful Websites", "About"}
  };

  /**
   * Each entry is a page file name, optionally followed by "#" and an anchor, or the
   * "[[[nearby]]]" marker, which opens the nearby map instead of a page.
   */
  private String[][] childrenURL = {
          { "Spain_3phrase.htm", "Puerto_RicoEat.htm", "Puerto_RicoDrink.htm", "Puerto_RicoSleep.htm", "Puerto_RicoStaySafe.htm", "iiConversion_of_common_units.htm"},
          { "Puerto_Rico.htm", "Puerto_Rico.htm#hd15724x19169n3", "Puerto_Rico.htm#hd15724x19169n5", "Puerto_Rico.htm#hd29358x11478n1", "Puerto_Rico.htm#anchor", "Puerto_Rico.htm#hd15724x19169n21" },
          { "Puerto_RicoGetIn.htm", "Puerto_RicoGetIn.htm#hd15724x19169n13" },
          { "San_Juan.htm", "city1_Ponce.htm", "city9Aguadilla.htm", "city9_Anasco.htm", "city9_Arecibo.htm", "city9_Caguas.htm", "city1_Carolina.htm", "city9_Coamo.htm", "city8_Dorado.htm", "city3_Fajardo.htm", "city9_Guanica.htm", "city8_Lajas.htm", "city5_Luquillo.htm", "city9_Mayaguez.htm", "city9_Maricao.htm", "city9_Palmas_del_Mar.htm", "city9_Rincon.htm", "city9_Salinas.htm", "city4_San_German.htm", "city9_Utuado.htm"},
          { "island1_Culebra.htm", "island3_Mona_Island.htm", "island1_Vieques.htm"},
          {"[[[nearby]]]", "Puerto_RicoMap.htm", "Puerto_RicoTop10.htm", "attr0_PuertoRico_indexAZ.htm","Puerto_RicoBeaches.htm","Puerto_RicoBeaches.htm#iti", "Puerto_RicoBeaches.htm#waterfalls", "Puerto_RicoBeaches.htm#buy"},
          { "San_JuanMap.htm", "San_JuanMapAZ.htm", "San_JuanMapAttr.htm", "San_JuanMapAttr.htm#hd24464x26962n18", "San_JuanMapEat.htm#buy", "San_JuanMapEat.htm#hd24464x26962n28"},
          { "Puerto_RicoMap.htm", "Puerto_RicoDetailedMap.htm", "San_JuanMap.htm", "city1_Ponce.htm#hd18467x41n7","Puerto_Rico.htm#anchor3"},
          { "iiTravelInstructionsApps.htm", "iiWebsites.htm", "iiAboutApp.htm"}
  };  
  
  
  
  /**
   * Held so inner listeners and builders can use the activity as a Context without qualifying
   * this.
   */
  private final Context context = this;

	ServiceConnection mConnection;
	/**
	 * Guards doUnbindService so unbindService is only called after doBindService has set it.
	 */
	boolean mIsBound = false;

 	private View.OnClickListener mButtonListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	Intent mIntent = null;
	
	        switch (v.getId()) {
	        case R.id.button1:{
	        	}
	        	break;
	        case R.id.button2: {
	        	// The index screen gets the application's A-Z index file as its "url" extra.
	        	if (myApplication.isLargeScreen(getApplicationContext()))
	        		mIntent = new Intent(Listest.this, IndexScreen.class);
	        	else
	        		mIntent = new Intent(Listest.this, IndexScreenPortrait.class);
	        	mIntent.putExtra("url", ((myApplication)getApplication()).getIndexAZFile());
	        	startActivity(mIntent);
	        }
		    break;
	        case R.id.button3: {
	        	if (myApplication.isLargeScreen(getApplicationContext()))
	        		mIntent = new Intent(Listest.this, MapScreen.class);
	        	else
	        		mIntent = new Intent(Listest.this, MapScreenPortrait.class);
	        	// The map button and the nearby button start the same map screen; they differ only
	        	// in the "type" extra and the id set on the application, "" here and "nearby" for
	        	// button4.
	        	mIntent.putExtra("type", "map");
	        	((myApplication)getApplication()).setId("");

	        	startActivity(mIntent);
	        }
	        break;
	        case R.id.button4: {
	        	if (myApplication.isLargeScreen(getApplicationContext()))
	        		mIntent = new Intent(Listest.this, MapScreen.class);
	        	else
	        		mIntent = new Intent(Listest.this, MapScreenPortrait.class);
	        	mIntent.putExtra("type", "nearby");
	        	((myApplication)getApplication()).setId("nearby");
	        	startActivity(mIntent);
	        }
	        	break;

	        // Favorites starts with no extras.
	        case R.id.button5: {
	        	if (myApplication.isLargeScreen(getApplicationContext()))
	        		mIntent = new Intent(Listest.this, Favorites.class);
	        	else
	        		mIntent = new Intent(Listest.this, FavoritesPortrait.class);

	        	startActivity(mIntent);

	        }
	        	break;
	        }
	
		}
	};   
	
	GoogleAnalyticsTracker tracker;
	
 @Override
 public boolean onChildClick(ExpandableListView parent, View v,
         int groupPosition, int childPosition, long id) {
	 
     // The tapped row is resolved purely by position, e.g. group 1, child 4 gives
     // "Puerto_Rico.htm#anchor".
     String url = childrenURL[groupPosition][childPosition];
     Intent mIntent;
     // The markers are checked before anything else so they never reach the page viewer as file
     // names.
     if (url.equals("[[[map]]]")) {
     	if (myApplication.isLargeScreen(getApplicationContext()))
     		mIntent = new Intent(Listest.this, MapScreen.class);
     	else
     		mIntent = new Intent(Listest.this, MapScreenPortrait.class);
     	mIntent.putExtra("type", "map");
     	((myApplication)getApplication()).setId("");
     	startActivity(mIntent);
     	
     } else if (url.equals("[[[nearby]]]")) {
     	if (myApplication.isLargeScreen(getApplicationContext()))
     		mIntent = new Intent(Listest.this, MapScreen.class);
     	else
     		mIntent = new Intent(Listest.this, MapScreenPortrait.class);
     	mIntent.putExtra("type", "nearby");
     	((myApplication)getApplication()).setId("nearby");
     	startActivity(mIntent);
     } else {
    	 
    	 if (myApplication.isLargeScreen(getApplicationContext())) mIntent = new Intent(this, TravelApp.class);
    	 else
    		 mIntent = new Intent(this, TravelAppPortrait.class);
	     // Continuing the example, "Puerto_Rico.htm#anchor" splits into url "Puerto_Rico.htm" and
	     // anchor "anchor"; the anchor goes both into the intent extra and onto the application
	     // object, and only the first two split parts are used.
	     if(url.contains("#")){
	    	 String[] arUrl = url.split("#");
	    	 url = arUrl[0];
	    	 String anchor = arUrl[1];
	    	 mIntent.putExtra("anchor", anchor);
	    	 ((myApplication)getApplication()).setAnchor(anchor);
	    	 
	     }
	 
	     mIntent.putExtra("url", url);
	     
	     // Started with request code 0; onActivityResult below ignores what comes back.
	     startActivityForResult(mIntent, 0);
     }
     // Returning true marks every child click as handled.
     return true;
 }
 
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     
 }
 private final static int RESULT_QUIT = 0;

 @Override
 public void onConfigurationChanged(Configuration newConfig) {
     super.onConfigurationChanged(newConfig);
     // Any configuration change delivered here requests portrait orientation again.
     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 }
 
 /**
  * One map per section, keyed "groupname" to match the adapter's group "from" keys.
  */
 private List<HashMap<String, String>> createGroupList() {
     ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
     for (int i = 0; i < groups.length; ++i) {
             HashMap<String, String> m = new HashMap<String, String>();
             m.put("groupname", groups[i]); // the key and it's value.
             result.add(m);
     }
     return result;
 }
 
 /**
  * The outer list is indexed by section and the inner list by entry, each map holding the title
  * under "childname" as the adapter's child "from" keys expect.
  */
 private List<ArrayList<HashMap<String, String>>> createChildList() {
     ArrayList<ArrayList<HashMap<String, String>>> result = new ArrayList<ArrayList<HashMap<String, String>>>();

     for (int i = 0; i < children.length; ++i) {
             // Second-level lists
             ArrayList<HashMap<String, String>> secList = new ArrayList<HashMap<String, String>>();
             for (int n = 0; n < children[i].length; n++) {
                 HashMap<String, String> child = new HashMap<String, String>();
                 child.put("childname", children[i][n]);
                 secList.add(child);
             }
             result.add(secList);
     }
     return result;
 }
 
 
 public void onCreateContextMenu(ContextMenu menu, View v,
         ContextMenu.ContextMenuInfo menuInfo) {
     // Only the header title is set; no items are added here.
     menu.setHeaderTitle(getString(R.string.toc_app_menu));
 }
 
 
 public boolean onContextItemSelected(MenuItem item) {

     boolean result = false;
     // The packed position encodes both whether a group or a child row was pressed and its
     // indices, decoded below.
     ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
             .getMenuInfo();

     String title = ((TextView) info.targetView).getText().toString();

     int type = ExpandableListView.getPackedPositionType(info.packedPosition);
     // Child rows report both indices and group rows only the group index; for any other position
     // type the method returns false, leaving the item unhandled.
     if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
         int groupPos = ExpandableListView
                 .getPackedPositionGroup(info.packedPosition);
         int childPos = ExpandableListView
                 .getPackedPositionChild(info.packedPosition);
         Toast.makeText(
                 this,
                 title + ": Child " + childPos + " clicked in group " + groupPos,
                 Toast.LENGTH_SHORT).show();
         result = true;
     } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
         int groupPos = ExpandableListView
                 .getPackedPositionGroup(info.packedPosition);
         Toast.makeText(this, title + ": Group " + groupPos + " clicked",
                 Toast.LENGTH_SHORT).show();
         result = true;
     }

     return result;
 }
 
 public boolean onCreateOptionsMenu(Menu menu) {
     MenuInflater inflater = getMenuInflater();
     // Inflates the about, exit and how-to items handled in onOptionsItemSelected.
     inflater.inflate(R.menu.menu, menu);
     return true;
 }
 
 public boolean onOptionsItemSelected(MenuItem item) {
     // Handle item selection
	 boolean rv = true;
     // About and how-to open the page viewer on fixed pages, exit asks the application to kill the
     // app and then defers to super, and unknown items go to super.
     if (item.getItemId() == R.id.about) {
    	 Intent mIntent;
    	 if (myApplication.isLargeScreen(getApplicationContext())) mIntent = new Intent(this, TravelApp.class);
    	 else
    		 mIntent = new Intent(this, TravelAppPortrait.class);
    	 mIntent.putExtra("url", "iiAboutApp.htm");
    	 startActivityForResult(mIntent, 0);
     } else if (item.getItemId() == R.id.exit) {
    	 ((myApplication)getApplication()).killApp();
    	 rv = super.onOptionsItemSelected(item);
     } else if (item.getItemId() == R.id.howto) {
    	 Intent mIntent;
    	 if (myApplication.isLargeScreen(getApplicationContext())) mIntent = new Intent(this, TravelApp.class);
    	 else
    		 mIntent = new Intent(this, TravelAppPortrait.class);
    	 mIntent.putExtra("url", "iiTravelInstructionsApps.htm");
    	 startActivityForResult(mIntent, 0);
    	 
     } else {
    	 rv = super.onOptionsItemSelected(item);
     }
     
     return rv;
 }	 
 
 /**
  * Called from onCreate once mConnection is set, since bindService needs a non-null connection.
  */
 void doBindService() {
     Log.d(null, "dobindservice()");
	 bindService(new Intent(this, LocationService.class), 
             mConnection, Context.BIND_AUTO_CREATE);
     mIsBound = true;
 }

 /**
  * Unbinds only when a bind was recorded, so repeated calls are harmless.
  */
 void doUnbindService() {
     if (mIsBound) {
         unbindService(mConnection);
         mIsBound = false;
     }
 }
 
 
 
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {


     
     // Search opens the page viewer on the A-Z index with find-on-page enabled and consumes the
     // key.
     if (keyCode == KeyEvent.KEYCODE_SEARCH) {
    	 Intent mIntent;
    	 if (myApplication.isLargeScreen(getApplicationContext())) mIntent = new Intent(this, TravelApp.class);
    	 else
    		 mIntent = new Intent(this, TravelAppPortrait.class);

    	 mIntent.putExtra("findOnPage", true);
    	 mIntent.putExtra("url", ((myApplication)getApplication()).getIndexAZFile());
    	 startActivityForResult(mIntent, 0);        
    	 return true;
     }
     
     // Back first brings up the home screen in a new task; the key is still passed on to super
     // afterwards.
     if (keyCode == KeyEvent.KEYCODE_BACK) {
     // back goes to the home screen
    	 Intent setIntent = new Intent(Intent.ACTION_MAIN);
         setIntent.addCategory(Intent.CATEGORY_HOME);
         setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(setIntent);
     }

     return super.onKeyDown(keyCode, event);

 }  
 

 @Override
 protected void onStart() {
     // Marks the app as foreground here and again in onResume; onPause clears it.
     super.onStart();
     ((myApplication)getApplication()).setIsInForeground(true);
 }

 
@Override
  protected void onResume() {
	  super.onResume();
	  // This activity is added to instances only when the list is empty or its last entry is a
	  // different screen, so consecutive resumes don't add duplicates; a null last entry also
	  // blocks the add, while allInstances receives every resume.
	  if (myApplication.instances.size() == 0 || (myApplication.instances.get(myApplication.instances.size() - 1) != null && !myApplication.instances.get(myApplication.instances.size() - 1).getComponentName().equals(this.getComponentName()))) {
		  myApplication.instances.add(this);
	  }
	  myApplication.allInstances.add(this);
	  ((myApplication)getApplication()).setSomeVariable("");
	  ((myApplication)getApplication()).setIsInForeground(true);
	  
	  // The default comes from the static DownloadService.killService, but whenever the intent
	  // carries extras it is replaced by the "killservice" extra, which defaults to false.
	  boolean killservice = DownloadService.killService;
	  boolean killapp = false;
	  
	  Bundle m = getIntent().getExtras();
	  if (m!=null) {
		  killservice = m.getBoolean("killservice", false);
		  killapp = m.getBoolean("exit", false);
	  }
	  
	  // killApp ends the process, so nothing after it runs when "exit" is true.
	  if (killapp) killApp();
	  
 	  if (killservice) 
 		  stopService(new Intent(this, DownloadService.class));
	
	
 	  // The tracker may be null, so the "/TOC" page view is recorded only when one exists.
 	  tracker = ((myApplication)getApplication()).getTracker();

 	  if (tracker!=null) tracker.trackPageView("/TOC");
	  
}

/**
 * Cancels the download notification and stops DownloadService before System.exit(0) ends the
 * process.
 */
private void killApp() {
	  DownloadService.killNotif();
	  stopService(new Intent(this, DownloadService.class));
	    System.runFinalizersOnExit(true);
	    System.exit(0);
  }
 
  @Override
  protected void onPause() {
      super.onPause();
      ((myApplication)getApplication()).setIsInForeground(false);
      // Only logs when the activity is finishing; no cleanup happens here.
      if (this.isFinishing()) Log.d("Listest onPause", "isFinishing");    
  }

  @Override
  protected void onStop() {
      super.onStop();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Releases the LocationService binding made in onCreate.
      doUnbindService();
  }

  
 
}
