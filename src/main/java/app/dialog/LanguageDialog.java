/*
 * Lets the user choose the right-hand language of a pair from a list of every id in
 * pref_lang_list_values, with both current languages shown as flags in the header. A tap marks
 * only the tapped row, updates the right flag, stores the id in rightLang and selectedLang, sets
 * changed and dismisses; those fields are public for the caller. The id "all" hides a flag instead
 * of showing one.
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

import java.util.ArrayList;
import java.util.List;

import app.billing.FlagItem2;
import app.billing.Language;
import app.billing.Settings;

import adapter.FlagAdapter;

import model.ScreenSize;

 public class LanguageDialog extends Dialog {

	 ListView listView;
	 ViewGroup header;
	 ImageView firstFlag;
	 ImageView secondFlag;
	 
     Context context;
     Resources resources;
     
     String leftLang;
     String rightLang;
     public boolean changed;
     /**
      * Stays "en" unless a row is tapped; the en fallback in onCreate changes rightLang but not
      * this field.
      */
     public String selectedLang = "en";
     
     List<FlagItem2> languages;
     FlagAdapter adapter;
 
     public LanguageDialog(Activity activity, String leftLang, String rightLang) 
     {
         super(activity);
         this.resources = activity.getResources();
         this.context = activity;
         this.leftLang = leftLang;
         this.rightLang = rightLang;
         this.changed  = false;
	 }

	 
     /**
      * Rows are matched by the index given in onCreate, which counts up from 0 in list order and
      * so equals the clicked position.
      */
     private void onLanguageSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
     {
    	 for (FlagItem2 flag  : languages) 
    	 {
    		if (flag.index == position) 
    		{
    			flag.flagged = true;
    			rightLang = flag.subtitle;
    			this.selectedLang = rightLang;
    			if (rightLang.equals("all")) {
    				secondFlag.setVisibility(View.GONE);
				} else {
					secondFlag.setVisibility(View.VISIBLE);
					// Flag drawables are looked up by the language's country code in this package.
					int resId = 
							resources.getIdentifier(Language.countryCode(rightLang), "drawable", context.getPackageName());
					secondFlag.setImageResource(resId);
				}
    			changed = true;
    		}
    		else
    		{
    			flag.flagged = false;
    		}
    	 }
    	 
    	 adapter.notifyDataSetChanged();
    	 this.dismiss();
     }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.setContentView(R.layout.change_lang_dialog);
         Window window = this.getWindow();
         WindowManager wm = window.getWindowManager();
         // The size from Settings is multiplied by screen density, with 20 taken off the height
         // first: 300 by 500 at density 2 gives 600 by 960 pixels.
         float density = Settings.getScreenDensity(wm);
         ScreenSize size = Settings.getLayoutSize(wm, 40);
         window.setLayout((int)((float)size.width()*density), (int)((float)(size.height()-20)*density));
         
         TextView  textView = (TextView)findViewById(R.id.textview);
         TextView  titleView = (TextView)findViewById(R.id.title);
         header = (ViewGroup)findViewById(R.id.header);
         firstFlag = (ImageView)findViewById(R.id.flag1);
         secondFlag = findViewById(R.id.flag2);	
         
			if (leftLang.equals("all")) {
				firstFlag.setVisibility(View.GONE);
			} else {
				firstFlag.setVisibility(View.VISIBLE);
				int resId = 
						resources.getIdentifier(Language.countryCode(leftLang), "drawable", context.getPackageName());
				firstFlag.setImageResource(resId);
			}
			
			if (rightLang.equals("all")) {
				secondFlag.setVisibility(View.GONE);
			} else {
				secondFlag.setVisibility(View.VISIBLE);
				int resId = 
						resources.getIdentifier(Language.countryCode(rightLang), "drawable", context.getPackageName());
				secondFlag.setImageResource(resId);
			}
		
		// Records whether rightLang matched any id in the list.
		boolean selected = false;
        
        String[] langIds = resources.getStringArray(R.array.pref_lang_list_values);
        languages = new ArrayList<FlagItem2>();
        int i = 0;
        for (String id : langIds) 
        {
        	// Each item carries its list position, the left language, the id and a localized name;
        	// the position is what onLanguageSelected matches against.
        	FlagItem2 flag = new FlagItem2(i++,leftLang,id, Language.localizedName(resources, id));
        	if (id.equals(rightLang)) 
        	{
        		flag.flagged = true;
        		selected = true;
        	}
			languages.add(flag);
		}	
        
        // If rightLang is not in the list, the en row is checked and rightLang becomes "en"; if
        // there is no en row either, nothing is checked.
        if (!selected) {
        	for  (FlagItem2 flag  : languages) 
            {
			   if (flag.subtitle.equals("en")) 
			   {
				 flag.flagged = true;
				 rightLang = flag.subtitle;
				 break;
			   }
        	}
		}
        
        this.listView = (ListView)findViewById(R.id.listview);
        this.adapter = new FlagAdapter(this.context, R.layout.flags_listitem, languages);
        this.listView.setAdapter(adapter);
    	 
   	   	 this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
   		@Override
   		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
   				long arg3) 
   		{
   			onLanguageSelected(arg0, arg1, position, arg3);
   		}
         });
    }
}
