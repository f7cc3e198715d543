/*
 * Lists the strings of R.array.image_sources in a titleless dialog; tapping one saves its position
 * through Settings.setImageMode and closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import info.thana.thaidictchinese.R;

import app.billing.Settings;

import adapter.ImageSourceAdapter;

 // Lets the user choose the image search source
 public class SearchOptionsDialog extends Dialog {

	 ListView listView;
	 Activity activity;

     public SearchOptionsDialog(Activity activity) 
     {
         super(activity);
         this.activity = activity;
	 }

     private void onSourceClicked(int position)
     {
    	 // The list position itself is stored, so the order of image_sources decides which value
    	 // each source gets.
    	 Settings.setImageMode(position);
    	 this.dismiss();
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
         super.onCreate(savedInstanceState);
         // The window feature must be requested before setContentView, or the platform throws.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.setContentView(R.layout.search_options_dialog);
         this.listView = (ListView)findViewById(R.id.listview);
         // The activity supplies both the adapter's context and the resources.
         this.listView.setAdapter(new ImageSourceAdapter(activity, activity.getResources().getStringArray(R.array.image_sources)));
         this.listView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> onSourceClicked(position));
    }
}
