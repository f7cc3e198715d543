package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

 public class MessageDialog extends ConfirmDialog {

     public MessageDialog(Activity activity, String t, String msg, String ok) 
     {
         super(activity, t, msg, ok);
	 }

     // true when the activity is closing and can no longer show a dialog
     public static boolean isBlocked(Activity activity)
     {
         return activity.isFinishing();
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) 
     {
         super.onCreate(savedInstanceState);
         this.cancelButton.setVisibility(View.GONE);
    }
}
