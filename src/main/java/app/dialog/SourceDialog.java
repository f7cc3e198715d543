/*
 * Lets the user pick one entry from a caller-supplied list of highlight items, with the two
 * current sources shown as flags in the header. A tap highlights only the tapped item, records its
 * position in selectedIndex, sets changed, and closes the dialog shortly afterwards; the caller
 * reads those public fields. The highlighted field is written on the caller's own item objects,
 * since the list is kept as passed.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.thana.thaidictchinese.R;

import java.util.List;

import app.billing.HighlightItem;
import app.billing.Language;
import app.billing.Settings;

import adapter.HighlightedWordAdapter;

import model.ScreenSize;

 public class SourceDialog extends Dialog {

	 ListView listView;
	 ViewGroup header;
	 ImageView flag1View;
	 ImageView flag2View;
	 
     Resources resources;
     
     String firstSource;
     String secondSource;
     public boolean changed;
     /**
      * Holds 0 until a tap; changed tells whether it was ever set.
      */
     public int selectedIndex = 0;
     Context context;
     

     List<HighlightItem> sources;
     HighlightedWordAdapter adapter;
 
     public SourceDialog(Activity activity, List<HighlightItem> sources, String oldFirst, String oldSecond) 
     {
         super(activity);
         this.resources = activity.getResources();
         this.context = activity;
         this.sources = sources;
         this.firstSource = oldFirst;
         this.secondSource = oldSecond;
         this.changed  = false;
	 }
 
	
     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.setContentView(R.layout.change_source_dialog);
         Window window = this.getWindow();
         WindowManager wm = window.getWindowManager();
         float density = Settings.getScreenDensity(wm);
         ScreenSize size = Settings.getLayoutSize(wm, 40);
         // Sized as in LanguageDialog: layout size times density with 20 off the height, e.g. 300
         // by 500 at density 2 gives 600 by 960 pixels.
         window.setLayout((int)((float)size.width()*density), (int)((float)(size.height()-20)*density));
         
         TextView  textView = (TextView)findViewById(R.id.textview);
         TextView  titleView = (TextView)findViewById(R.id.title);
         header = (ViewGroup)findViewById(R.id.header);
         flag1View = (ImageView)findViewById(R.id.flag1);
         flag2View = (ImageView)findViewById(R.id.flag2);
         	
			// Header flags come from the country code of each source id; "all" has no flag, so its
			// view is hidden.
			if (this.firstSource.equals("all")) {
				flag1View.setVisibility(View.GONE);
			} else {
				flag1View.setVisibility(View.VISIBLE);
				int resId = 
						resources.getIdentifier(Language.countryCode(this.firstSource), "drawable", context.getPackageName());
				flag1View.setImageResource(resId);
			}
			
			if (this.secondSource.equals("all")) {
				flag2View.setVisibility(View.GONE);
			} else {
				flag2View.setVisibility(View.VISIBLE);
				int resId = 
						resources.getIdentifier(Language.countryCode(this.secondSource), "drawable", context.getPackageName());
				flag2View.setImageResource(resId);
			}
         
        this.listView = (ListView)findViewById(R.id.listview);
        this.adapter = new HighlightedWordAdapter(this.context, R.layout.center_listitem, sources);
        this.listView.setAdapter(adapter);
    	 
   	   	 this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
   		@Override
   		public void onItemClick(AdapterView<?> arg0, View arg1,
   				final int position, long arg3) 
   		{
   			changed = true;
   			for (HighlightItem item : sources) {
   				// Matches on each item's own index field, so this relies on items being numbered
   				// by list position; every other item is cleared.
   				item.highlighted = (item.index == position);
				}
   			selectedIndex = position;
   			adapter.notifyDataSetChanged();

   			// Dismissal waits 200 ms on a separate thread so the refreshed highlight can show
   			// before the dialog closes, while the tap handler itself returns at once.
   			new Thread() 
			{
   			    public void run() 
   			    {
   			      try 
   			      {
   		    		 sleep(200);
   			    	 dismiss();
   			      }
   			      catch (InterruptedException e) 
   			      {
   			         // An interrupted sleep skips the dismiss, leaving the dialog open.
   			         e.printStackTrace();
   			      }
   			   }
   			 }.start();
    	 
   		}
         });
	 }
}
