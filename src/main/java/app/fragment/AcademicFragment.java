package app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.billing.Settings;
import app.data.DictionaryRepository;

import adapter.SynsetAdapter;

import info.thana.thaidictchinese.R;

import java.util.List;

import model.SynsetWord;

public class AcademicFragment extends Fragment {
    
    View rootView;
    
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager; 
    BaseActivity activity;
    
    public List<SynsetWord> items; 
    SynsetAdapter adapter;
    
    float displayDensity = 1.0f;

    public static AcademicFragment newInstance(String queryString) {
        AcademicFragment fragment = new AcademicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("w", queryString);
        fragment.J1(bundle);
        return fragment;
    }

    @Override
    public void A0(Bundle savedInstanceState) {   
        super.A0(savedInstanceState);
        
        if (B() != null) {
            B().getString("w");
        }
        
        this.activity = (BaseActivity) v();
        
        items = DictionaryRepository.getAllRecordsBasic();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_academic, container, false);
        
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        
        Resources resources = W();  
        displayDensity = resources.getDisplayMetrics().density;
        
        if(activity.textScale == 1) {
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false); 
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new SynsetAdapter(items, activity, 0, null);
        adapter.applyTextScale(activity.viewMode, activity.textScale, displayDensity);  
        recyclerView.setAdapter(adapter);  
        
        int position = Settings.getAcad();
        if(position < items.size()) {
            layoutManager.x1(position);
        }

        recyclerView.o(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 10) {                  
                    activity.hideKeyboard();
                }
            }
        });
        
        return rootView;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public void J0() {  
        super.J0();
        if(layoutManager != null) {
            int position = layoutManager.Y1();
            Settings.setAcad(position);
        }
    }
}
