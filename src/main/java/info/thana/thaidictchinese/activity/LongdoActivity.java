package info.thana.thaidictchinese.activity;

import android.os.Bundle;

import e.b_2;

import info.thana.thaidictchinese.R;

public class LongdoActivity extends b_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longdo);
    }
}
