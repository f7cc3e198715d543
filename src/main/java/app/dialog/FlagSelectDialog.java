/*
 * Lets the user pick up to three languages for the language passed in, from a grid of every id in
 * pref_lang_list_values, and shows the picks in three header slots. Each slot starts with its
 * stored default from Settings at 0.4 alpha; a picked language replaces it at full alpha.
 * selectedFlags maps slot index 0 to 2 to the picked FlagItem, and onFlagClicked keeps it in step
 * with each item's selected flag. OK dismisses and writes every slot to Settings, using the
 * default for empty slots. The dialog cannot be cancelled until at least one language is picked.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.billing.FlagItem;
import app.billing.Language;
import app.billing.Settings;

import adapter.IconAdapter;

 public class FlagSelectDialog extends Dialog {

	 TextView countText;
	 Button okButton;
	 ViewGroup header;
	 GridView gridView;
	 ImageView flagIcon;
	 
	 ImageView slot1View;
	 ImageView slot2View;
	 ImageView slot3View; 
	 
     Resources resources;
     String defaultLang1;
     String defaultLang2;
     String defaultLang3;
     String currentLang;
     
     public boolean hasSelection = false;
     
     List<FlagItem> flags;
     /**
      * Keys are slot numbers 0 to 2; its size is the count shown in the count text.
      */
     HashMap<Integer, FlagItem> selectedFlags;
     IconAdapter adapter;
 
     public FlagSelectDialog(Activity activity, String lang) 
     {
         super(activity);
         this.resources = activity.getResources();
         this.selectedFlags = new HashMap<Integer, FlagItem>();
         
         this.currentLang = lang;
         this.defaultLang1 = Settings.getLanguage(0, lang);
         this.defaultLang2 = Settings.getLanguage(1, lang);
         this.defaultLang3 = Settings.getLanguage(2,lang);
         
         // Starts non-cancelable so a back press cannot close it before a pick; onFlagClicked
         // switches this on once something is selected.
         this.setCancelable(false);
	 }
     
     private void onOkClicked(View v)
     {  
    	 hasSelection = true;
    	 dismiss();
    	
    	 saveSelections();
     }

     private void onFlagClicked(AdapterView<?> arg0, View arg1, int position, long arg3)
     {
     	FlagItem thisFlag = flags.get(position);
     	// Counts every selected item in the grid, which is also the next free slot when fewer than
     	// three are picked.
     	int nSelected = 0;
     	
     	for (FlagItem flag  : flags) 
   	    {
   		   if (flag.selected) 
   		   {
   			 nSelected++;
   		   }
    	}
     	
     	// Deselecting rebuilds the slots from the remaining selected items in grid order, so later
     	// picks move left: if A, B and C appear in that order in the grid and fill slots 0 to 2,
     	// removing A leaves B in slot 0 and C in slot 1.
     	if (thisFlag.selected) 
     	{
     		thisFlag.selected = false;	
     		selectedFlags.clear();
     		int index = 0;
     		for (FlagItem flag  : flags) 	
     		{
				if (flag.selected) 
				{
					selectedFlags.put(index++, flag);
				}
			}
     		
     		nSelected = selectedFlags.size();
     		
     	} else {
    		gridView.setSelection(position);
 			thisFlag.selected = true; 
 			
 			// With room left the new pick goes into the first free slot, e.g. with two picked it
 			// lands in slot 2.
 			if (nSelected < 3) 
 			{
 				selectedFlags.put(nSelected, thisFlag);
 				nSelected++;

			} else {
				
				// shift 
				FlagItem f0 = selectedFlags.put(0, thisFlag);
				// With three picked, the new item has just taken slot 0 and each old pick moves
				// right one: slots A, B, C become D, A, B, and C is dropped and deselected.
				FlagItem f1 = selectedFlags.put(1, f0);
				FlagItem f2 = selectedFlags.put(2, f1);
				if (f2 != null) {
					f2.selected = false;
				}
			}
		}
     	
     	// No picks hides OK and blocks cancel again, so the dialog cannot be closed while it has
     	// no selection.
     	if (nSelected < 1) {
     		okButton.setVisibility(View.INVISIBLE);
     		this.setCancelable(false);
     		hasSelection = false;
     	} else {
     		hasSelection = true;
     		okButton.setVisibility(View.VISIBLE);
     		this.setCancelable(true);
		}
     	
     	// Every slot is first reset to its dimmed default, then slots holding a pick are redrawn
     	// below at full alpha, so an emptied slot falls back to its default.
     	slot1View.setAlpha(0.4f);
		slot2View.setAlpha(0.4f);
		slot3View.setAlpha(0.4f);
		
		// getIdentifier looks up a drawable named by the language's country code in the app
		// package.
		int resId = resources.getIdentifier(
				   Language.countryCode(this.defaultLang1), "drawable", App.getAppContext().getPackageName());
		slot1View.setImageResource(resId);
    			
		resId = resources.getIdentifier(
				   Language.countryCode(this.defaultLang2), "drawable", App.getAppContext().getPackageName());
		slot2View.setImageResource(resId);
    			
		resId = resources.getIdentifier(
    	  	   Language.countryCode(this.defaultLang3), "drawable", App.getAppContext().getPackageName());
		slot3View.setImageResource(resId);
    			
     	// repaint the images
		for (Integer index :  selectedFlags.keySet()) 
		{
			FlagItem flag = selectedFlags.get(index);
			if (flag != null) {
				int id = resources.getIdentifier(
	    			   Language.countryCode(flag.key), "drawable", App.getAppContext().getPackageName());
				ImageView v =null;
				switch (index) {
					case 0:
						slot1View.setImageResource(id);
						v = slot1View;
						break;
					case 1:
						slot2View.setImageResource(id);
						v = slot2View;
						break;
					case 2:
						slot3View.setImageResource(id);
						v = slot3View;
						break;
					// Keys outside 0 to 2 skip the alpha change.
					default:
						continue;
				}	
    			v.setAlpha(1.0f);	
			}
		}
					
    			
		updateCountText();
		adapter.notifyDataSetChanged();
     }
     
     /**
      * For each of the three slots, writes the picked language key for currentLang, or the default
      * read in the constructor when the slot is empty.
      */
     public void saveSelections()
     {
		for (int i =0; i <3; i++) 
		{
			FlagItem flag = selectedFlags.get(i);
			if (flag != null) {
				Settings.setLanguage(i, this.currentLang, flag.key);
			}
			else
			{
				String lang = "";
	     		switch (i) {
					case 0:
						lang = defaultLang1;
						break;
					case 1:
						lang = defaultLang2;
						break;
					case 2:
						lang = defaultLang3;
						break;	
				}	
	     		Settings.setLanguage(i,  this.currentLang, lang);
			}
		} 
     }
        
     /**
      * Fills the "[0]" placeholder in the select_upto string with the number of picks, e.g. 2.
      */
     public void updateCountText() 
     {
    	 String msg = resources.getString(R.string.select_upto);
    	 this.countText.setText(msg.replace("[0]", String.valueOf(selectedFlags.size())));
     }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.setContentView(R.layout.change_langs_dialog);
         
         countText = (TextView)findViewById(R.id.textview);
         TextView  titleView = (TextView)findViewById(R.id.title);
         this.header = (ViewGroup)this.findViewById(R.id.header);
         this.okButton = (Button)this.findViewById(R.id.ok);
         this.flagIcon = (ImageView)this.findViewById(R.id.flag);
         this.slot1View = (ImageView)this.findViewById(R.id.flag1);
         this.slot2View = (ImageView)this.findViewById(R.id.flag2);
         this.slot3View = (ImageView)this.findViewById(R.id.flag3);
         
         // The header icon shows the flag of the language these choices are for.
         int resId = 
			 resources.getIdentifier(Language.countryCode(currentLang), "drawable",
					 App.getAppContext().getPackageName());
		 this.flagIcon.setImageResource(resId);
           
        String[] langIds = resources.getStringArray(R.array.pref_lang_list_values);
        this.flags = new ArrayList<FlagItem>();
        for (String id : langIds) 
        {
        	FlagItem flag = new FlagItem(id, Language.localizedName(resources, id));	
        	// Defaults are only shown dimmed and marked enabled; they are not set selected, so
        	// they do not count toward the three picks.
        	if (id.equals(defaultLang1)) 
        	{
        		 int rId = resources.getIdentifier(
        			   Language.countryCode(flag.key), "drawable", 
        			   App.getAppContext().getPackageName());
        		 this.slot1View.setImageResource(rId);
        		 this.slot1View.setAlpha(0.4f);
        		 flag.enabled = true;	
			 }
        	if (id.equals(defaultLang2)) 
        	{
        		 int rId = resources.getIdentifier(
        			   Language.countryCode(flag.key), "drawable", 
        			   App.getAppContext().getPackageName());
        		 this.slot2View.setAlpha(0.4f);
        		 flag.enabled = true;
        		 this.slot2View.setImageResource(rId);
			 }
        	if (id.equals(defaultLang3)) 
        	{
        		 int rId = resources.getIdentifier(
        			   Language.countryCode(flag.key), "drawable", 
        			   App.getAppContext().getPackageName());
        		 this.slot3View.setAlpha(0.4f);
        		 flag.enabled = true;
        		 this.slot3View.setImageResource(rId);
			 }
        	
        	flags.add(flag);
		}	
        
        // Grid items are the flags list itself, so a click position indexes straight into it.
        this.gridView = (GridView)this.findViewById(R.id.gridview);
        this.adapter = new IconAdapter(App.getAppContext(), R.layout.flag_grid_item, flags);
        this.gridView.setAdapter(this.adapter);
        
        this.okButton.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v) 
	        {
	        	onOkClicked(v);
	        }
        });
    	 
   	   	 this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
   		    @Override
   		   public void onItemClick(AdapterView<?> arg0, View arg1, int position,
   				long arg3) 
   		    {
   			  onFlagClicked(arg0,arg1,position, arg3);
   		    }
         });
   	   	 
   	   	 this.updateCountText();
    }
}
