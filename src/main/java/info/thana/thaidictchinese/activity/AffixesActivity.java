/*
 * Only sets its layout from activity_affixes; the nested interface declares click and long-click
 * callbacks for items by position.
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;
import android.view.View;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;

public class AffixesActivity extends BaseActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affixes);
    }





    public interface AffixClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }



}
