/*
 * Displays a fixed list of word entries in a RecyclerView through the nested PrepositionAdapter.
 * Each row is filled in by looking the word up again in DictionaryRepository. The fragment gives
 * the adapter its display options and a click listener. Tapping a row opens the word screen, and
 * tapping its pinyin looks the word up as zh-cn. A separate button opens WebsActivity with fixed
 * extras.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.WebsActivity;

import java.util.List;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.data.DictionaryRepository;

import model.WordEntry;

public class PrepositionFragment extends Fragment {

	BaseActivity activity;
	View rootView;
	PrepositionAdapter adapter;
	List<WordEntry> items;
	WordEntry selected;
	
	RecyclerView list;

	public static PrepositionFragment newInstance() {
		PrepositionFragment fragment = new PrepositionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
  
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseActivity) getActivity();
		// Loaded once per fragment instance on the calling thread and reused if the view is
		// recreated; the adapter keeps this same list.
		items = DictionaryRepository.getEntries();
	}  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_preposition, container, false);

		list = rootView.findViewById(R.id.list);
		((TextView) rootView.findViewById(R.id.learn)).setOnClickListener(v -> onLearnClick(v));

		// Defaults for the light theme; colour theme 1 switches to the alternate divider and a
		// black background.
		int idRes = R.drawable.divider;
		int backColor = Color.WHITE;
		
                if(activity.colorTheme == 1){  
			idRes = R.drawable.divider2;
                        backColor = Color.BLACK;
		}

		list.setBackgroundColor(backColor);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
		list.setLayoutManager(mLayoutManager);
		list.setItemAnimator(new DefaultItemAnimator());
		adapter = new PrepositionAdapter(activity, items);
		// Must run before any holder exists, because ItemHolder reads textSizeMode when it is
		// built; changing it later only affects new holders.
		adapter.setDisplayOptions(activity.textSizeMode, activity.colorTheme);
		list.setAdapter(adapter);

		Drawable d = ContextCompat.getDrawable(activity, idRes);
		DividerDecoration dd = new DividerDecoration(d);
		list.addItemDecoration(dd);

		list.addOnScrollListener(new RecyclerView.OnScrollListener() {  
                 @Override  
                 public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                   super.onScrolled(recyclerView, dx, dy);  
                   // Hides the keyboard on downward scrolls of more than 10px per event.
                   if (dy > 10) {
                       activity.hideKeyboard();  
                   }  
                 }  
             });   

		adapter.setOnItemClickListener(new OnItemClickListener() {             
                    @Override  
                    public void onItemLongClick(View view, int position) {
    					
    				}  
                    @Override  
                    public void onItemClick(View view, int position) {
                          // Remembers the tapped entry in a field and opens the word activity for
                          // it when it is not null.
                          selected = items.get(position);
                          if (selected != null) {
                               App.startWordActivity(activity, selected.word);  
                          }
	                }
                    @Override  
                    public void onPinyinClick(View view, int position) {
                          WordEntry item = items.get(position);  
                          activity.lookupByLanguage(item.word, "zh-cn");
	                }
                 }); 
		
		return rootView;
	}  

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override 
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	/**
	 * Opens WebsActivity with extras qx set to "-" and tx set to "prep".
	 */
	private void onLearnClick(View view) {
		Intent i = new Intent(activity, WebsActivity.class);
		i.putExtra("qx", "-");
		i.putExtra("tx", "prep");
		activity.startActivity(i);
	}

	/**
	 * Callbacks the adapter's holders raise with the row position. A listener must be set before
	 * any row can be clicked, since the holders call it directly.
	 */
	public interface OnItemClickListener {
		void onItemLongClick(View view, int position);
		void onItemClick(View view, int position);
		void onPinyinClick(View view, int position);
	}

	public static class PrepositionAdapter extends RecyclerView.Adapter<PrepositionAdapter.ItemHolder> {
		OnItemClickListener listener;
		private final List<WordEntry> items;
		FrameLayout.LayoutParams defaultParams;
		FrameLayout.LayoutParams marginParams;
		int textSizeMode = 1;
		/**
		 * Value 1 selects the light-on-dark text colours in onBindViewHolder; any other value
		 * selects dark text.
		 */
		public int nightMode = 0;    
		/**
		 * Adapter position of the last clicked or long-pressed row; -1 means none yet.
		 */
		int selectedPos = -1;

		public PrepositionAdapter(Context context, List<WordEntry> items) {
			this.items = items;
			defaultParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        marginParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        marginParams.setMargins(0, -14, 0, 0);                      

			defaultParams.gravity = Gravity.CENTER;
                        marginParams.gravity = Gravity.CENTER;

			ContextCompat.getColor(context, R.color.positive);
		}
		
		/**
		 * The first argument sets textSizeMode and the second sets nightMode.
		 */
		public void setDisplayOptions(int viewMode, int textScale) {
			nightMode = textScale;
			textSizeMode = viewMode;
		}


		@Override
		public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.simple_listitem, parent, false);
			return new ItemHolder(view);
		}

		@Override
		public void onBindViewHolder(PrepositionAdapter.ItemHolder holder, int position) {
			WordEntry item = items.get(position);
			
			boolean isAlt, isDifferent;
			// Each bind looks the word up again. When nothing is found, the row shows the item's
			// traditional form and detail with no pinyin, and returns before the colour step, so
			// it keeps whatever colours the recycled holder had.
			WordEntry driven = DictionaryRepository.getEntryByName(item.word);
		        if(driven == null) {
			   holder.titleView.setText(item.traditional);
			   holder.mean1View.setText(item.detail);
			   holder.titleAltView.setText("");
			   holder.titleAltView.setVisibility(View.GONE);
			   holder.pinyinView.setText("");
			   holder.pinyinView.setTag(position);
			   return;
		        }

			// The meaning text comes from the list item; it is written onto the looked-up object
			// before it is displayed.
			driven.detail = item.detail;

			// Pinyin is lowercased, and a null pinyin shows as empty text.
			String prn = driven.pinyin != null ? driven.pinyin.toLowerCase() : "";

			holder.titleView.setText(driven.word);

			isDifferent = driven.traditional != null && !driven.traditional.equals(driven.word);

			if(isDifferent) {
			 	// The traditional form is wrapped in U+3014 and U+3015 brackets.
			 	String altWord = "\u3014".concat(driven.traditional).concat("\u3015");
				holder.titleAltView.setText(altWord);
				holder.pinyinView.setText(prn);
			}else{
				// With no distinct traditional form, the pinyin is prefixed with an ideographic
				// space (U+3000).
				prn = "\u3000".concat(prn);
				holder.pinyinView.setText(prn);
			}

			// onPinyinClick reads the position from this tag.
			holder.pinyinView.setTag(position);

			holder.mean1View.setText(driven.detail);            
	
			if(nightMode == 1) {
			    holder.titleView.setTextColor(Color.WHITE);
			    holder.titleAltView.setTextColor(Color.WHITE);
			    holder.mean2View.setTextColor(Color.rgb(231, 231, 231));
			    holder.mean1View.setTextColor(Color.rgb(207, 207, 207));      
		        }else{
			    holder.titleView.setTextColor(Color.BLACK);
			    holder.titleAltView.setTextColor(Color.BLACK);		    
                            holder.mean1View.setTextColor(Color.rgb(95, 95, 95));
                            holder.mean2View.setTextColor(Color.rgb(63, 63, 63));
		        }

			// The alternate title is hidden only when the traditional form equals the word. A null
			// traditional form makes it visible.
			isAlt = driven.word.equals(driven.traditional);
			holder.titleAltView.setVisibility(isAlt ? View.GONE : View.VISIBLE);
                }

		@Override
		public int getItemCount() {
			return items.size();
		}

		public void setOnItemClickListener(OnItemClickListener listener) {
			this.listener = listener;
		}           

		public class ItemHolder extends RecyclerView.ViewHolder {
			TextView titleView;
			TextView titleAltView;
			TextView pinyinView;			
			TextView mean1View;
			TextView mean2View;

			public ItemHolder(View itemView) {
				super(itemView);
				titleView = itemView.findViewById(R.id.title);
				titleAltView = itemView.findViewById(R.id.title2);
				pinyinView = itemView.findViewById(R.id.pinyin);				
				mean1View = itemView.findViewById(R.id.mean1);
				mean2View = itemView.findViewById(R.id.mean2);			
				this.itemView.setOnClickListener(v -> onItemClick(v));
				this.itemView.setOnLongClickListener(v -> onItemLongClick(v));

				// Sizes follow textSizeMode when the holder is created: 0 gives 18sp titles and
				// 13sp text, 1 gives 22/15, and any other value 24/17.
				switch (textSizeMode) {
					case 0:       	         		
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
						titleAltView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
						pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
						mean1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
						mean2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
						break;
					case 1:
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
						titleAltView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
						pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
						mean1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
						mean2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
						break;
					default:
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
						titleAltView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
						pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
						mean1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
						mean2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				}

				pinyinView.setOnClickListener(v -> onPinyinClick(v));
			}

			/**
			 * Rebinds the previously selected row and the new one, records the position, then
			 * forwards the click. A long press does the same steps and consumes the event by
			 * returning true.
			 */
			private void onItemClick(View view) {
			   int position = getAdapterPosition();
			   notifyItemChanged(selectedPos);  
			   selectedPos = position;
			   notifyItemChanged(selectedPos);  
			   listener.onItemClick(view, position);          
			}
			private boolean onItemLongClick(View view) {
			   int position = getAdapterPosition();
			   notifyItemChanged(selectedPos);  
			   selectedPos = position;
			   notifyItemChanged(selectedPos);  
			   listener.onItemLongClick(view, position);
			   return true;
			}			
			private void onPinyinClick(View view) {
			   // Uses the position stored in the tag at bind time rather than asking the holder.
			   int position = (int)view.getTag();
			   listener.onPinyinClick(view, position);
			}    
 
		}
	}
}
