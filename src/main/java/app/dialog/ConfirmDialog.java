/*
 * Shows a two-button confirmation with an optional title and custom OK label, and records the
 * choice in the public confirmed field before dismissing, so a caller can read it once the dialog
 * is gone. Constructor arguments are only stored; the views are looked up and filled in onCreate.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import info.thana.thaidictchinese.R;

 public class ConfirmDialog extends Dialog {

	 TextView  messageView;
	 Button okButton;
	 Button cancelButton;
	 TextView  titleView;
	 ViewGroup header;
     
     /**
      * Stays false if the dialog closes any way other than OK, such as Cancel or a back press.
      */
     public boolean confirmed = false;
	 
     String message;
     String title;
     String okText;
	 
     public ConfirmDialog(Activity activity, String t, String msg, String yes) 
     {
         super(activity);
         activity.getResources();
         this.title = t;
         this.message = msg;
         this.okText = yes;
	 }

	 
     /**
      * Sets confirmed before dismissing, so anything reacting to the dismissal already sees the
      * choice.
      */
     private void onOkClicked(View arg0)
     {
    	 confirmed = true;
    	 this.dismiss();
    	 
     }
     
     private void onCancelClicked(View arg0)
     {
    	 confirmed = false;
    	 this.dismiss();
     }
 
     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.setContentView(R.layout.confirm_dialog);
         this.messageView = (TextView)findViewById(R.id.textview);
         this.titleView = (TextView)findViewById(R.id.title);
         this.header = (ViewGroup)findViewById(R.id.header);
         this.okButton = (Button)findViewById(R.id.ok);
         this.cancelButton = (Button)findViewById(R.id.cancel);  
         
         // A null title hides the whole header; an empty title keeps the header with the layout's
         // own title text; any other title replaces it.
         if (this.title == null) {
        	 this.header.setVisibility(View.GONE);
		 } 
         else if (!title.equals(""))
         {
        	 this.titleView.setText(this.title);
         }
         
         // With a null okText the button keeps the label from the layout.
         if (this.okText != null) {
        	 this.okButton.setText(this.okText);
		 }
         
         this.messageView.setText(this.message);
	 	
    	 this.okButton.setOnClickListener(new View.OnClickListener()
	     {
	         @Override
	         public void onClick(View v) 
	         {
	        	onOkClicked(v);
	         }
         });
    	 
   	     this.cancelButton.setOnClickListener(new View.OnClickListener()
		 {
   		    @Override
   		    public void onClick(View v) 
   		    {
   			  onCancelClicked(v);
   		    }
         });
   	   	 
   	   	 
    }
}
