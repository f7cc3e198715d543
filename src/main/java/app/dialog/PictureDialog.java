/*
 * Shows a web image search for a suggestion's text in a WebView, titled with that text, with the
 * engine chosen in loadSearchUrl from Settings.getImageMode. On wide screens a spinner picks the
 * source, stores it as the mode and reloads. Otherwise a search button opens SearchOptionsDialog
 * and the page reloads when that dialog is dismissed. When no network is available, a plain
 * message replaces the page.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import app.billing.ProgressWebViewClient;
import app.billing.Settings;

import adapter.ImageSourceAdapter;

import model.ScreenSize;

 public class PictureDialog extends Dialog {

	 Activity activity;
	 Context context;
	 ImageView searchButton;
	 Spinner sourceSpinner;
	 ViewGroup spinnerContainer;
	 ProgressBar progressBar;
	 WebView webView;
	 TextView titleView;
     Resources resources;
     
     SuggestionItem suggestion;
     String[] sourceNames;
     ImageSourceAdapter sourceAdapter;
 
     public PictureDialog(Activity activity, SuggestionItem item) 
     {
         super(activity);
         this.activity = activity;
         this.resources = activity.getResources();
         this.context = activity;
         this.suggestion = item; 
	 }
         
     /**
      * Reloads whenever the options dialog closes, so the page follows the image mode current at
      * that moment.
      */
     private void onSourceDialogDismissed(DialogInterface dialog)
     {
    	 loadSearchUrl();
     }
 
     private void onSearchClicked(View v)
     {
    	     	
	     // A new options dialog is created per click; its dismiss listener is its only link back
	     // to this dialog.
	     SearchOptionsDialog dialog = new SearchOptionsDialog(activity);
	     dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
	     {
	    	 @Override
	    	 public void onDismiss(DialogInterface dialog) 
	    	 {
	    		onSourceDialogDismissed(dialog);
	    	 }
      
	    });
	    dialog.show();
     }
     
    private void loadSearchUrl()
    {
    	// Mode 0 builds a Google image search restricted by the suggestion's language in upper
    	// case, e.g. "th" adds "&cr=countryTH"; mode 1 builds a Yandex image search; any other
    	// mode loads nothing.
    	int mode = Settings.getImageMode();
    	String url = null;
    	
    	switch (mode) {
		case 0:
			String country = this.suggestion.language.toUpperCase();
			url = "http://www.google.com/search?q=" + this.suggestion.text;
			url += "&tbm=isch";
			url += "&cr=country";
			url += country;
			break;
		case 1:
			url = "https://yandex.com/images/search?text=" + this.suggestion.text;
			break;
		}
		
		if (url != null) {
			webView.loadUrl(url);
		}
    }
    
     
     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
    	
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.setContentView(R.layout.picture_dialog);
         Window window = this.getWindow();
         WindowManager wm = window.getWindowManager();
         float density = Settings.getScreenDensity(wm);
         ScreenSize size = Settings.getPaddedSize(wm, 30);
         // The padded size from Settings is scaled by density, with 5 added to the width and 30
         // taken off the height: 300 by 500 at density 2 gives 610 by 940 pixels.
         window.setLayout((int)(((float)size.width()+5)*density), (int)((float)(size.height()-30)*density));
         
         searchButton = (ImageView)this.findViewById(R.id.button);
         titleView = (TextView)findViewById(R.id.textview);
         progressBar = (ProgressBar)this.findViewById(R.id.progressbar);
         sourceSpinner = (Spinner)this.findViewById(R.id.option_spinner);
         spinnerContainer = (ViewGroup)this.findViewById(R.id.option_spinnerf);
         
         this.webView = (WebView)this.findViewById(R.id.webview);
         this.webView.setWebViewClient(new ProgressWebViewClient(progressBar, (int)(200*Settings.getScreenDensity(wm))));
         this.webView.setVisibility(View.VISIBLE);
   	     this.webView.getSettings().setJavaScriptEnabled(true);
	     this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null); 

		 titleView.setText(suggestion.text);
		 
    	 searchButton.setOnClickListener(new View.OnClickListener() 
   	     {
        	@Override
            public void onClick(View v) 
	        {
	 			onSearchClicked(v);
	 	    }
 	     });
   	       
    	 // Wide screens use the spinner and hide the search button; the page then loads only
    	 // through the spinner's selection callback, not directly here.
    	 if (Settings.isWideScreen(wm, 480)) 
    	 {
    		this.spinnerContainer.setVisibility(View.VISIBLE);
      		this.searchButton.setVisibility(View.GONE);
      		
    		this.sourceSpinner = (Spinner)this.findViewById(R.id.option_spinner);
    		this.sourceNames = resources.getStringArray(R.array.image_sources);
    		this.sourceAdapter = new ImageSourceAdapter(context, this.sourceNames);
    		this.sourceSpinner.setAdapter(this.sourceAdapter);
    		int mode = Settings.getImageMode();
    		// Spinner position and image mode are the same number, so any mode above 1 starts on
    		// position 0.
    		int index = (mode > 1) ? 0 : mode;
    		this.sourceSpinner.setSelection(index);
    		
	 		this.sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	 		{

	 			@Override
	 			public void onItemSelected(AdapterView<?> parent, View v,
	 					int position, long id) {
	 				// The chosen position is stored directly as the image mode, then the page
	 				// reloads with it.
	 				Settings.setImageMode(position);
	 				loadSearchUrl();
	 			}

	 			@Override
	 			public void onNothingSelected(AdapterView<?> parent) {
	 			}
	 		});
   	  	    	
    	 }
    	 else
    	 {
      		// Narrow screens load the current mode right away and offer the button for changing
      		// it.
      		this.spinnerContainer.setVisibility(View.GONE);
      		this.searchButton.setVisibility(View.VISIBLE);
    		this.loadSearchUrl();
    	 }
    	
    	// Checked last, so the message overrides any page load started above.
    	if(!App.isNetworkAvailable(activity))
    	{
    		this.webView.loadDataWithBaseURL("", "No Internet connection!", "text/html", "UTF-8", "");
    	}
	}
}
