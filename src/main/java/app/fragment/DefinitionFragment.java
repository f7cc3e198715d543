/*
 * Builds the whole dictionary result screen for the current word in code. refreshContent runs on
 * every resume and after a settings change. It reads the text-size and theme preferences and looks
 * up matching entries, retrying with a simplified word if nothing matches. It then fills c1Layout
 * with the entry block, an optional definition card and a resemblant-words card. Background jobs
 * on a freshly created executor (transliteration search, synonym sets, example sentences, affixes)
 * query DictionaryRepository off the main thread and post their view-building step back through a
 * main-looper Handler. The MORE button runs buildDefinitionViews, which spreads the matched words
 * over up to four DefinitionLoader threads that each call buildEntryViews and are joined before
 * the views reach c2Layout.
 */
package app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.Scroll;
import info.thana.thaidictchinese.activity.AffixActivity;
import info.thana.thaidictchinese.activity.SynsetsActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;
import info.thana.thaidictchinese.activity.WebsActivity;

import app.billing.AdController;
import app.billing.ExecutorFactory;
import app.billing.SelectionCallback;
import app.billing.Settings;
import app.billing.SpanRange;
import app.billing.Transliterator;
import app.base.BaseActivity;
import app.base.LookupActivity;
import app.data.DictionaryRepository;
import app.dialog.ConfirmDialog;
import model.Affix;
import model.DefinitionEntry;
import model.EntryItem;
import model.ExampleSentence;
import model.IrregularVerb;
import model.ResemblantWord;
import model.SynsetWord;
import model.WordEntry;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Shows the entries, definitions, resemblant words, synonym sets, example
 * sentences and affixes of the current word.
 */
public class DefinitionFragment extends WordFragment implements View.OnClickListener
{
	/**
	 * Same object as activity, assigned in onCreateView. The affix card, the definition card, the
	 * intents for AffixActivity, the screen-width lookup and the ads check all go through this
	 * reference.
	 */
	public LookupActivity activity2;
	/**
	 * With flag set and the list still null, refreshContent loads it from the repository. In every
	 * other case it is replaced by an empty list, including a later refresh with flag set. Its
	 * size, together with that of entries, decides whether not-found messages appear.
	 */
	public ArrayList<DefinitionEntry> definitions = null;
	/**
	 * Matches for wordText, fetched only while null and then kept across refreshes. showResults
	 * and showNotFound read its size.
	 */
	public ArrayList<EntryItem> entries = null;
	/**
	 * Speaker and example toggles. buildEntryViews reads their checked state each time it builds,
	 * and onClick writes each one back to its own Settings flag.
	 */
	AppCompatCheckBox thSynCheck;
	AppCompatCheckBox enSynCheck;
	AppCompatCheckBox thExCheck;
	AppCompatCheckBox enExCheck;
	AppCompatCheckBox chSynCheck;
	/**
	 * Worker pool that is replaced in every refreshContent. The affix, synonym, synonym-set,
	 * example and MORE loads are queued here, and onDestroy cancels it.
	 */
	ExecutorService executor;
	/**
	 * Brief/full choice. A click stores it through Settings.setMusicEnabled, and refreshContent
	 * reads it back into fullMode and re-checks the matching button.
	 */
	AppCompatRadioButton briefRadio;
	AppCompatRadioButton fullRadio;
	/**
	 * Settings panel, shown only when Settings.isBxEnabled() returns true; the check boxes are
	 * only re-synced from Settings in that case.
	 */
	private CardView boxCard;
	/**
	 * Starting x offset for the wrapping word rows. The initial 44 is overwritten by 44 * density
	 * on each refresh.
	 */
	private int indentWidth = 44;
    /**
     * Receives the entry block, the definition and resemblant-words cards, the pronunciation
     * fallback and the lazily made not-found label. It is cleared at the start of refreshContent.
     */
    private LinearLayout c1Layout;
    /**
     * Receives the views from the MORE search and from the transliteration search, appended after
     * the main-thread post.
     */
    private LinearLayout c2Layout;
    /**
     * Holds the synonym-set card. It is cleared near the top of refreshContent, so the empty check
     * near the end of that method queues a fresh load.
     */
    private LinearLayout synonymSetLayout;
    /**
     * Holds the example-sentence card. It is cleared and refilled the same way as
     * synonymSetLayout.
     */
    private LinearLayout csLayout;
	private Button collocationButton;
	private Button exampleButton;
	private Button moreButton;
	/**
	 * Labels of the settings panel that get the localized strings when flag is set.
	 */
	private TextView displayLabel;
	private TextView displaySynLabel;
	private TextView displayExLabel;
	/**
	 * Headings for the related, antonym, synonym and sample lists in buildEntryViews.
	 * refreshContent replaces them with localized strings only when flag is set.
	 */
	private String relevantLabel = "Relevant";
	private String antonymLabel = "Antonym";
	private String synonymLabel = "Synonym";
	private String sampleLabel = "Sample";
	/**
	 * Ad controllers, each created once in refreshContent when the activity shows ads and released
	 * and nulled in onDestroy.
	 */
	private AdController adView;
	private AdController adViewMr;
	/**
	 * Resolved from the theme's accentColor attribute in onCreateView. It colors the header bands
	 * of every card and the ANTONYMS heading.
	 */
	private int accentColor;
	/**
	 * Container for the affix card. It is hidden and emptied when the word has no affix blocks.
	 */
	private CardView sectionCard;
	/**
	 * Boxed value from Settings.isMusicEnabled, assigned on each refresh. It is passed to
	 * buildEntryViews as the tags switch that turns on the relevant, synonym and antonym lists.
	 */
	private Boolean fullMode;
	/**
	 * Static, so the size chosen by any instance's refresh is seen by every instance of this
	 * class. Most text sizes in the cards are fractions of it, such as 0.6, 0.7 or 0.8 times.
	 */
	static int baseTextSize = 23;
	/**
	 * Size of the words in the related, synonym and antonym rows. Half of it, minus 2, scaled by
	 * density, gives spaceSmall.
	 */
	private int wordTextSize = 23;
	private int headingTextSize = 16;
	/**
	 * Theme colors, resolved in refreshContent from the dark palette when position is 1 and from
	 * the light palette otherwise.
	 */
	private int exampleColor;
	private int posColor;
	private int linkColor;
	private int textColor;
	/**
	 * Given in dp per text-size level and converted to pixels with density in refreshContent.
	 */
	private int smallPad = 3;
	private int linePad = 1;
	/**
	 * Pixel gaps inside wrapped word rows: the first word of a row is padded by spaceMedium, each
	 * later word by twice spaceSmall.
	 */
	private int spaceSmall;
	private int spaceMedium;
	/**
	 * Half of baseTextSize in dp, scaled by density, with the halving done in integer math: base
	 * 21 at density 2 gives (21/2)*2 = 20 px. refreshContent computes it before applying the
	 * text-size preference, so it uses the baseTextSize in effect before that refresh.
	 */
	private int padUnit;
	/**
	 * Static like baseTextSize, so every instance shares the last resolved header color.
	 */
	static int headerColor;
	/**
	 * Pixel width that the row-wrapping and reading-placement decisions compare against. It is 360
	 * when the metrics report a zero density.
	 */
	private int screenWidth;
	/**
	 * Scale passed to App.createStrokeSpan for the speaker icons; 0.9, 1 or 1.1 depending on the
	 * text-size level.
	 */
	private float textScale = 1.0f;
	/**
	 * Created on first use by showNotFoundMessage and reused afterwards. It is hidden whenever
	 * result views arrive.
	 */
	TextView notFoundLabel = null;

	/**
	 * Only queues the work; buildAffixCard builds the views on the pool thread and posts the
	 * result to the main thread itself.
	 */
	private void loadAffixAsync()
	{
		executor.execute(this::buildAffixCard);
	}

	/**
	 * Listener for a plain reading line: looks the entry word up with the zh-cn language code. The
	 * View argument only matches the listener signature.
	 */
	private void speakChinese(String word, View v)
	{
		activity.lookupByLanguage(word, "zh-cn");
	}

	/**
	 * Opens AffixActivity for one affix block, passing the block id under "id" and the value 1
	 * under "t".
	 */
	private void openAffix(Affix affix, View v)
	{
		Intent intent = new Intent(activity2, AffixActivity.class);
		intent.putExtra("id", affix.id);
		intent.putExtra("t", 1);
		activity2.startActivity(intent);
	}

	/**
	 * Main-thread half of the affix load. A non-null card replaces whatever the section held; null
	 * hides the section and also empties it, so the previous word's card cannot stay attached.
	 */
	private void showAffixCard(ViewGroup affixCard)
	{
		if (affixCard != null)
		{
			sectionCard.setVisibility(View.VISIBLE);
			sectionCard.removeAllViews();
			sectionCard.addView(affixCard);
		}
		else
		{
			sectionCard.setVisibility(View.GONE);
			sectionCard.removeAllViews();
		}
	}

	/**
	 * Runs on a pool thread. It fetches the affix blocks of wordText and builds a vertical layout
	 * with an accent header showing the word. For each block it adds a clickable title, a TYPE
	 * pair (skipped when empty or "root") and a selectable MEANING pair. The finished layout, or
	 * null when there are no blocks, is handed to showAffixCard.
	 */
	private void buildAffixCard()
	{
		List<Affix> blocks = DictionaryRepository.getBlocks(wordText);
		int size = blocks.size();
		ViewGroup affixCard = null;
		if (size > 0)
		{
			// Pixel paddings for 8 and 4 dp, truncated to int; density 2.75 gives 22 and 11.
			int pad8 = (int) (8 * density);
			int pad4 = (int) (4 * density);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout;
			layout = new LinearLayout(activity2);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);
			affixCard = layout;
			LayoutParams lp;
			LinearLayout ll;
			TextView tv;
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll = new LinearLayout(activity2);
			ll.setLayoutParams(lp);
			ll.setBackgroundColor(App.getAccentColor(activity2));
			ll.setOrientation(LinearLayout.VERTICAL);
			layout.addView(ll);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(pad4, pad4, pad4, 0);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			tv = new TextView(activity2);
			tv.setTextColor(Color.WHITE);
			tv.setText("AFFIX");
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setLayoutParams(lp);
			ll.addView(tv);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.setMargins(pad4, 0, pad4, pad4);
			tv = new TextView(activity2);
			tv.setTextColor(Color.WHITE);
			tv.setText(wordText);
			tv.setLayoutParams(lp);
			ll.addView(tv);
			// k counts processed blocks, so a 1-px gray rule follows every block except the last.
			// With 3 blocks, rules follow blocks 1 and 2.
			int k = 0;
			for (Affix b : blocks)
			{
				String base = b.getTitle();
				// A null or empty title adds no title line, and the block then cannot be opened
				// from this card.
				if (base != null && base.length() > 0)
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(pad8, pad8, pad8, pad8);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity2);
					// The lambda captures this iteration's block, so each title opens its own
					// affix.
					tv.setOnClickListener(v -> this.openAffix(b, v));
					tv.setTextSize((float) 1.0 * baseTextSize);
					tv.setTextColor(Color.BLACK);
					tv.setText(base);
					tv.setLayoutParams(lp);
					layout.addView(tv);
				}
				String type = b.wordClass;
				// The case-insensitive "root" test hides the TYPE pair for that class; any other
				// non-empty class is shown.
				if (type != null && type.length() > 0 && !b.wordClass.equalsIgnoreCase("root"))
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(pad8, 0, pad8, 0);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity2);
					tv.setTextSize((float) 0.6 * baseTextSize);
					tv.setTextColor(headerColor);
					tv.setTypeface(Typeface.DEFAULT_BOLD);
					tv.setText("TYPE");
					tv.setLayoutParams(lp);
					layout.addView(tv);
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(pad8, 0, pad8, pad8);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity2);
					tv.setTextSize((float) 0.8 * baseTextSize);
					tv.setTextColor(Color.BLACK);
					tv.setText(b.wordClass);
					tv.setLayoutParams(lp);
					layout.addView(tv);
				}
				String meaning = b.meaning;
				if (meaning != null && meaning.length() > 0)
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(pad8, 0, pad8, 0);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity2);
					tv.setTextSize((float) 0.6 * baseTextSize);
					tv.setTextColor(headerColor);
					tv.setTypeface(Typeface.DEFAULT_BOLD);
					tv.setText("MEANING");
					tv.setLayoutParams(lp);
					layout.addView(tv);
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(pad8, 0, pad8, pad8);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity2);
					tv.setTextIsSelectable(true);
					// The meaning is selectable and uses the app's SelectionCallback for its
					// selection action mode.
					tv.setCustomSelectionActionModeCallback(new SelectionCallback(activity2, tv));
					tv.setTextSize((float) 0.8 * baseTextSize);
					tv.setTextColor(Color.BLACK);
					tv.setText(b.meaning);
					tv.setLayoutParams(lp);
					layout.addView(tv);
				}
				k++;
				if (k < size)
				{
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					View v = new View(activity2);
					v.setBackgroundColor(Color.GRAY);
					v.setLayoutParams(lp);
					layout.addView(v);
				}
			}
		}
		// Copied to an effectively final local so the posted lambda can capture it.
		final ViewGroup finalCard = affixCard;
		// View changes belong on the main thread, so the result goes through a Handler bound to
		// the main looper.
		new Handler(Looper.getMainLooper()).post(() -> this.showAffixCard(finalCard));
	}

	/**
	 * Main-thread completion of the MORE search. An empty list shows the not-found label only when
	 * entries and definitions are both empty as well, and then always shows a snackbar whose GO
	 * action opens the translators. Otherwise the label is hidden, every view is appended to
	 * c2Layout and a snackbar without an action is shown.
	 */
	private void showResults(List<View> viewList)
	{
		String msg;
		if (viewList.size() == 0)
		{
			View.OnClickListener clicker = this::showNoMore;
			if (entries.size() == 0 && definitions.size() == 0)
			{
				showNotFoundMessage();
			}
			msg = wordText + "  NO MORE FOUND!";
			App.showSnackbar(activity, activity.snackbarAnchor, msg, 0, "GO", clicker);
		}
		else
		{
			if (notFoundLabel != null)
			{
				notFoundLabel.setVisibility(View.GONE);
			}
			for (View view : viewList)
			{
				c2Layout.addView(view);
			}
			msg = " กรุณาดูผลลัพธ์ด้านล่าง...";
			App.showSnackbar(activity, activity.snackbarAnchor, msg, 0, null, null);
		}
	}

	/**
	 * Pool-thread body of the MORE search: builds compact views and posts them to showResults. In
	 * compact mode buildDefinitionViews queries by wordText, so text only serves as the null
	 * fallback there.
	 */
	private void loadResultsAsync(String text)
	{
		List<View> viewList = buildDefinitionViews(text, true);
		new Handler(Looper.getMainLooper()).post(() -> this.showResults(viewList));
	}

	/**
	 * GO action of the empty-result snackbar.
	 */
	private void showNoMore(View v)
	{
		activity.openTranslators();
	}

	/**
	 * Alternates languages on repeated taps, keeping its state in the view's tag. A tag of "-"
	 * speaks text1 with zh-cn and sets "+"; anything else speaks text2 with en and sets "-".
	 * Example icons start at "+" and get (chinese, english) as (text1, text2), so the first tap
	 * reads the English sentence and the second the Chinese one. A non-String tag would fail at
	 * the cast and a null tag at equals.
	 */
	private void toggleSpeak(String text1, String text2, View v)
	{
		String tag = (String) v.getTag();
		if (tag.equals("-"))
		{
			activity.lookupByLanguage(text1, "zh-cn");
			v.setTag("+");
		}
		else
		{
			activity.lookupByLanguage(text2, "en");
			v.setTag("-");
		}
	}

	/**
	 * Opens UpgradeActivity only when the ConfirmDialog was closed with confirmed set. The cast
	 * depends on this listener being attached only to ConfirmDialog instances, as in
	 * showMoreExamples.
	 */
	private void onUpgradeDismiss(DialogInterface dialog)
	{
		boolean confirmed = ((ConfirmDialog) dialog).confirmed;
		if (confirmed)
		{
			Intent intent = new Intent(activity, UpgradeActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Handler of the [MORE] row in the example card. When any feature is unlocked it removes the
	 * [MORE] view and makes every remaining child visible, which reveals the hidden sentence rows
	 * and their rules. Otherwise it shows an upgrade ConfirmDialog whose dismissal is handled by
	 * onUpgradeDismiss.
	 */
	private void showMoreExamples(LinearLayout layout, View v)
	{
		if (activity.isAnyFeatureUnlocked())
		{
			// Removing the row first means the loop below walks only header, sentence rows and
			// rules, with indexes already shifted.
			layout.removeView(v);
			for (int k = 0; k < layout.getChildCount(); k++)
			{
				layout.getChildAt(k).setVisibility(View.VISIBLE);
			}
		}
		else
		{
			Dialog dialog = new ConfirmDialog(activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable [MORE] button and all 500,000 sentences.", "Upgrade");
			dialog.setOnDismissListener(this::onUpgradeDismiss);
			dialog.show();
		}
	}

	/**
	 * Main-thread builder of the example card in csLayout. The first three sentences are visible,
	 * a [MORE] row sits in slot 3, and later sentences are added hidden. Each sentence is a
	 * RelativeLayout with the Chinese line on top, the English line below with the word
	 * highlighted in blue, and a speaker icon aligned to the end. An empty list adds nothing.
	 */
	private void buildExampleCard(List<ExampleSentence> examples)
	{
		int size = examples.size();
		if (size > 0)
		{
			int pad8 = (int) (8 * density);
			int pad4 = (int) (4 * density);
			int k;
			LinearLayout layout;
			CardView cardView = new CardView(activity);
			LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			cardParams.setMargins(pad8, pad8, pad8, pad8);
			cardView.setLayoutParams(cardParams);
			cardView.setCardBackgroundColor(Color.WHITE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(params);
			cardView.addView(layout);
			LayoutParams lp;
			LinearLayout.LayoutParams hlp;
			FrameLayout.LayoutParams flp;
			TextView tv;
			hlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			FrameLayout fl = new FrameLayout(activity);
			fl.setLayoutParams(hlp);
			fl.setBackgroundColor(accentColor);
			layout.addView(fl);
			flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flp.setMargins(pad4, pad4, pad4, pad4);
			flp.gravity = Gravity.CENTER_HORIZONTAL;
			tv = new TextView(activity);
			tv.setTextColor(Color.WHITE);
			// Plural header only for two or more sentences.
			String hdr = size > 1 ? "EXAMPLE SENTENCE" + "S" : "EXAMPLE SENTENCE";
			tv.setText(hdr);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setLayoutParams(flp);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			fl.addView(tv);
			// one extra slot for the [MORE] button after the first three sentences
			if (size > 3)
			{
				size++;
			}
			k = 0;
			// Slot i maps to sentences as follows: i 0 to 2 use examples[i], i 3 is the [MORE]
			// row, i 4 and above use examples[i - 1]. With 5 sentences size becomes 6, and i 0..5
			// covers sentences 0, 1, 2, then [MORE], then sentences 3 and 4.
			for (int i = 0; i < size; i++)
			{
				// k is always i + 1 when read. A rule follows each sentence row while k < size, so
				// the row in the last slot gets none and the [MORE] row never gets one.
				k++;
				boolean open = false;
				if (i == 3)
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(pad4, pad4, pad4, pad4);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					TextView moreTv = new TextView(activity);
					moreTv.setTypeface(Typeface.DEFAULT_BOLD);
					moreTv.setTextColor(posColor);
					moreTv.setText("[MORE]");
					moreTv.setClickable(true);
					moreTv.setOnClickListener(v->showMoreExamples(layout,v));
					moreTv.setLayoutParams(lp);
					moreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					layout.addView(moreTv);
				}
				else
				{
					int matchStart;
					ExampleSentence example;
					if (i < 3)
					{
						open = true;
						example = examples.get(i);
					}
					else
					{
						example = examples.get(i - 1);
					}
					// Highlighting first looks for wordText exactly. If it is absent, it searches
					// the lowercased sentence for word and colors wordText.length() characters
					// from that index.
					matchStart = example.english.indexOf(wordText);
					String str1 = example.english;
					String str2 = example.chinese;
					SpannableString ss = new SpannableString(str1);
					SpannableString ssb = new SpannableString(str2);
					int len = wordText.length();
					ForegroundColorSpan fcs;
					if (matchStart != -1)
					{
						fcs = new ForegroundColorSpan(Color.BLUE);
						ss.setSpan(fcs, matchStart, matchStart + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					else
					{
						matchStart = example.english.toLowerCase().indexOf(word);
						if (matchStart != -1)
						{
							fcs = new ForegroundColorSpan(Color.BLUE);
							ss.setSpan(fcs, matchStart, matchStart + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					ImageView iv = new ImageView(activity);
					iv.setImageDrawable(App.getSecondaryDrawable());
					iv.setOnClickListener(v->toggleSpeak(str2, str1,v));
					// The initial "+" makes the first tap read the English sentence, per
					// toggleSpeak.
					iv.setTag("+");
					int w = spaceSmall;
					iv.setPadding(w, 0, w + 2, 0);
					TextView tvEx = new TextView(activity);
					TextView tvT = new TextView(activity);
					// A generated id lets the English line be placed BELOW this line by a
					// RelativeLayout rule; a view without an id cannot be an anchor.
					tvT.setId(View.generateViewId());
					tvEx.setTextColor(Color.BLACK);
					tvT.setTextColor(Color.BLACK);
					tvT.setTextIsSelectable(true);
					tvEx.setTextIsSelectable(true);
					tvT.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tvT));
					tvEx.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tvEx));
					tvT.setPadding(4 + pad4, 2 + pad4, pad4, 1);
					tvEx.setPadding(4 + pad4, 1, pad4, 2 + pad4);
					tvEx.setText(ss);
					tvT.setText(ssb);
					LinearLayout.LayoutParams lpL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams lpTh = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams lpEn = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams lpI = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lpI.addRule(RelativeLayout.CENTER_VERTICAL);
					lpI.addRule(RelativeLayout.ALIGN_PARENT_END);
					lpTh.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lpTh.addRule(RelativeLayout.ALIGN_PARENT_START);
					lpEn.addRule(RelativeLayout.ALIGN_PARENT_START);
					lpEn.addRule(RelativeLayout.BELOW, tvT.getId());
					lpEn.addRule(RelativeLayout.ALIGN_PARENT_START);
					// A 36 dp end margin keeps both text lines clear of the icon, which is aligned
					// to the parent's end.
					lpTh.setMarginEnd((int) (36 * density));
					lpEn.setMarginEnd((int) (36 * density));
					RelativeLayout tl1 = new RelativeLayout(activity);
					tl1.setLayoutParams(lpL);
					tl1.addView(tvT);
					tl1.addView(tvEx);
					tl1.addView(iv);
					// Only rows in slots 0 to 2 start visible; the rest wait for showMoreExamples.
					if (open)
					{
						tl1.setVisibility(View.VISIBLE);
					}
					else
					{
						tl1.setVisibility(View.GONE);
					}
					layout.addView(tl1);
					// Params are assigned after the children are added; each call replaces the
					// default params addView gave the child.
					iv.setLayoutParams(lpI);
					tvEx.setLayoutParams(lpEn);
					tvT.setLayoutParams(lpTh);
					if (k < size)
					{
						lpL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
						View divider = new View(activity);
						divider.setBackgroundColor(Color.GRAY);
						divider.setLayoutParams(lpL);
						// A rule under a hidden row is hidden too, so collapsed rows leave no
						// stray lines; showMoreExamples reveals both.
						if (!open)
						{
							divider.setVisibility(View.GONE);
						}
						layout.addView(divider);
					}
				}
			}
			csLayout.addView(cardView);
		}
	}

	/**
	 * Pool-thread fetch for the example card. The list is posted even when empty, and
	 * buildExampleCard then adds nothing.
	 */
	private void loadExamplesAsync()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		List<ExampleSentence> samples = DictionaryRepository.getSamples(wordText);
		handler.post(() -> this.buildExampleCard(samples));
	}

	private void speakPhrase(String text, View v)
	{
		activity.lookupByLanguage(text, "zh-cn");
	}

	/**
	 * LOOK action of the not-found snackbar.
	 */
	private void lookUpAgain(View v)
	{
		activity.openTranslators();
	}

	/**
	 * Main-thread completion of the transliteration search started by refreshContent. Any views
	 * are appended to c2Layout. When the search, entries and definitions are all empty, it shows
	 * either the pronunciation of wordText (only with flag off and a non-empty result) or the
	 * not-found label. In both cases a NOT FOUND snackbar offers LOOK to open the translators.
	 */
	private void showNotFound(List<View> viewList)
	{
		for (View v : viewList)
		{
			if (notFoundLabel != null)
			{
				notFoundLabel.setVisibility(View.GONE);
			}
			c2Layout.addView(v);
		}
		if (viewList.size() == 0 && entries.size() == 0 && definitions.size() == 0)
		{
			String msg;
			String pronunciation;
			// The pronunciation is fetched inside the condition, and only when flag is off,
			// because && stops at a set flag.
			if (!flag && (pronunciation = DictionaryRepository.getPronunciation(wordText)).length() > 0)
			{
				if (notFoundLabel != null)
				{
					notFoundLabel.setVisibility(View.GONE);
				}
				final ViewGroup vge = c1Layout;
				TextView tv;
				LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(24, 48, 24, 24);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				tv = new TextView(activity);
				tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tv.setTextSize(22);
				tv.setLayoutParams(lp);
				tv.setTextIsSelectable(true);
				tv.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tv));
				vge.addView(tv);
				// White on the dark theme (position 1) and black otherwise, matching the
				// background chosen in refreshContent.
				int lc = position == 1 ? Color.WHITE : Color.BLACK;
				tv.setTextColor(lc);
				tv.setText(pronunciation);
				// Only pronunciations shorter than 5 characters get a second line with the reading
				// from getReading.
				if (pronunciation.length() < 5)
				{
					String code = DictionaryRepository.getReading(pronunciation);
					if (code != null && code.length() > 0)
					{
						tv = new TextView(activity);
						lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						lp.setMargins(24, 0, 24, 24);
						lp.gravity = Gravity.CENTER_HORIZONTAL;
						tv.setLayoutParams(lp);
						tv.setPadding(0, 0, 0, 0);
						tv.setTextSize(1.0f * baseTextSize);
						tv.setTextColor(exampleColor);
						tv.setMovementMethod(LinkMovementMethod.getInstance());
						vge.addView(tv);
						// With the Chinese speaker setting on, the reading is followed by a
						// speaker icon inside one clickable span. Otherwise the plain reading is
						// shown and a tap anywhere on the TextView speaks it.
						if (Settings.isNe1Enabled())
						{
							int ld = 0, k;
							int len = code.length();
							// For a 4-character code the string is the code plus six spaces, 10
							// characters. The click span covers 0..7 (len + 3), and the icon span
							// covers index 5 (len + ld, with ld equal to 1), the second padding
							// space.
							k = len + 3;
							ld++;
							SpannableString ss = new SpannableString(code + "      ");
							ClickableSpan cs = new ClickableSpan()
							{
								@Override
								public void onClick(View widget)
								{
									activity.lookupByLanguage(pronunciation, "zh-cn");
								}

								@Override
								public void updateDrawState(TextPaint ds)
								{
									super.updateDrawState(ds);
									// super applies the link color and an underline; the underline
									// is then turned off so only the color marks the link.
									ds.setUnderlineText(false);
								}
							};
							ss.setSpan(cs, 0, k, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							float iconScale = textScale * 0.9f;
							ss.setSpan(App.createStrokeSpan(iconScale, position), len + ld, len + ld + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							tv.setText(ss);
						}
						else
						{
							tv.setText(code);
							tv.setOnClickListener(v->speakPhrase(pronunciation, v));
						}
					}
				}
			}
			else
			{
				this.showNotFoundMessage();
			}
			View.OnClickListener clicker = this::lookUpAgain;
			msg = wordText + "  NOT FOUND!";
			App.showSnackbar(activity, activity.snackbarAnchor, msg, 0, "LOOK", clicker);
		}
	}

	/**
	 * Pool-thread search by transliteration. With flag set, wordText is transliterated from Thai
	 * and results shorter than 4 characters are dropped; otherwise it is transliterated from
	 * Latin. A non-null result goes to the non-compact buildDefinitionViews, and the views,
	 * possibly none, are posted to showNotFound.
	 */
	private void loadSynonymsAsync()
	{
		List<View> viewList = new ArrayList<>();
		String word = wordText;
		if (flag)
		{
			word = Transliterator.transliterateThai(word);
			// A 3-character transliteration sets word to null, so no search runs and showNotFound
			// receives an empty list.
			if (word.length() < 4)
			{
				word = null;
			}
		}
		else
		{
			word = Transliterator.transliterateLatin(word);
		}
		if (word != null)
		{
			viewList = buildDefinitionViews(word, false);
		}
		List<View> finalViewList = viewList;
		new Handler(Looper.getMainLooper()).post(() -> this.showNotFound(finalViewList));
	}

	/**
	 * Opens SynsetsActivity with extra "m" set to "s". FLAG_ACTIVITY_CLEAR_TOP closes any
	 * activities above an existing instance in the task.
	 */
	private void openSynsets(View v)
	{
		Intent intent = new Intent(activity, SynsetsActivity.class);
		intent.putExtra("m", "s");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Listener for a set title: looks up the captured head word.
	 */
	private void lookUpWord(String word, View v)
	{
		activity.lookupWord(word);
	}

	/**
	 * Main-thread builder of the synonym-set card in synonymSetLayout. Each SparseArray entry is
	 * one set whose words carry a tag. Tag 0 is the head word: a clickable title, the names from
	 * findWordNames (or its Chinese text) and a romanization line. Tag 1 words form a clickable
	 * list under it, and tag 2 words go under an ANTONYMS heading added only when some exist.
	 * Other tags are ignored, and gray rules separate the sets.
	 */
	private void buildSynonymCard(SparseArray<List<SynsetWord>> sets)
	{
		int size = sets.size();
		if (size > 0)
		{
			int pad8 = (int) (8 * density);
			FrameLayout fl;
			CardView cardView = new CardView(activity);
			// The layout is made visible only when at least one set exists; an empty result leaves
			// it unchanged.
			synonymSetLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			clp.setMargins(pad8, pad8, pad8, pad8);
			cardView.setLayoutParams(clp);
			cardView.setCardBackgroundColor(Color.WHITE);
			synonymSetLayout.addView(cardView);
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(flp);
			cardView.addView(layout);
			LayoutParams hlp;
			FrameLayout.LayoutParams tlp;
			TextView tv, tvBt;
			hlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			hlp.setMargins(0, 0, 0, pad8);
			fl = new FrameLayout(activity);
			fl.setLayoutParams(hlp);
			fl.setBackgroundColor(accentColor);
			layout.addView(fl);
			tlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tlp.setMargins(pad8 / 2, pad8 / 2, pad8 / 2, pad8 / 2);
			tlp.gravity = Gravity.CENTER_HORIZONTAL;
			tv = new TextView(activity);
			tv.setTextColor(Color.WHITE);
			String t = size > 1 ? "SYNONYM SETS" : "SYNONYM SET";
			tv.setText(t);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setLayoutParams(tlp);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// Tapping the header opens SynsetsActivity.
			tv.setOnClickListener(this::openSynsets);
			fl.addView(tv);
			for (int k = 0; k < size; k++)
			{
				// Walks by index through keyAt, so sets appear in ascending key order, the order
				// SparseArray keeps its keys in.
				List<SynsetWord> list = sets.get(sets.keyAt(k));
				LinearLayout.LayoutParams llp;
				TextView tvTitle = new TextView(activity);
				llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				llp.gravity = Gravity.CENTER_HORIZONTAL;
				llp.setMargins(pad8, 0, pad8, 0);
				tvTitle.setTextColor(Color.BLACK);
				tvTitle.setTextSize(baseTextSize);
				tvTitle.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
				tvTitle.setLayoutParams(llp);
				layout.addView(tvTitle);
				TextView tvRm = new TextView(activity);
				tvRm.setTextColor(Color.DKGRAY);
				tvRm.setTextSize(baseTextSize - 2);
				// tvRm and tvRo reuse tvTitle's params object. Reassigning llp later creates a new
				// object and leaves these views unaffected.
				tvRm.setLayoutParams(llp);
				tvRm.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tvRm.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				tvRm.setMovementMethod(LinkMovementMethod.getInstance());
				layout.addView(tvRm);
				TextView tvRo = new TextView(activity);
				tvRo.setTextColor(Color.DKGRAY);
				tvRo.setTextSize(baseTextSize - 2);
				tvRo.setLayoutParams(llp);
				tvRo.setTextIsSelectable(true);
				tvRo.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tvRo.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tvRo));
				layout.addView(tvRo);
				llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				llp.setMargins(pad8, pad8, pad8, pad8);
				llp.gravity = Gravity.CENTER_HORIZONTAL;
				tvBt = new TextView(activity);
				tvBt.setTextColor(Color.BLACK);
				tvBt.setTextSize(baseTextSize - 2);
				tvBt.setLayoutParams(llp);
				tvBt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tvBt.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				tvBt.setMovementMethod(LinkMovementMethod.getInstance());
				layout.addView(tvBt);
				List<SpanRange> btList = new ArrayList<>();
				List<SpanRange> etList = new ArrayList<>();
				// Running lengths of sbExact and sbExt. Each word adds its length plus one for the
				// full-width space after it, so span offsets stay aligned with the built strings.
				int currentBtIndex = 0;
				int currentEtIndex = 0;
				StringBuilder sbExact = new StringBuilder();
				StringBuilder sbExt = new StringBuilder();
				for (SynsetWord r : list)
				{
					if (r.tag == 0)
					{
						String b = r.word;
						tvTitle.setText(b);
						tvTitle.setOnClickListener(v -> lookUpWord(b, v));
						List<String> rms = DictionaryRepository.findWordNames(b);
						int n = rms.size();
						if (n > 0)
						{
							List<SpanRange> rmList = new ArrayList<>();
							StringBuilder sb = new StringBuilder();
							int currentRmIndex = 0;
							for (String name : rms)
							{
								sb.append(name);
								currentRmIndex += name.length();
								ClickableSpan cs = new ClickableSpan()
								{
									// term copies the loop variable, so each span looks up its own
									// word.
									final String term = name;

									@Override
									public void onClick(View widget)
									{
										activity.lookupWord(term);
									}

									@Override
									public void updateDrawState(TextPaint ds)
									{
										// Overrides without calling super, so these spans draw
										// black with no underline whatever the link color is.
										ds.setColor(Color.BLACK);
										ds.setUnderlineText(false);
									}
								};
								rmList.add(new SpanRange(cs, currentRmIndex - name.length(), currentRmIndex));
								sb.append("　");
								currentRmIndex++;
							}
							SpannableString ss = new SpannableString(sb);
							for (SpanRange sp : rmList)
							{
								ss.setSpan(sp.span, sp.start, sp.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							tvRm.setText(ss);
						}
						else
						{
							// Without any names, the Chinese text of the head word is shown
							// instead, and the line is hidden when that is empty too.
							String desc = r.chinese;
							if (desc != null && desc.length() > 0)
							{
								tvRm.setText(r.chinese);
							}
							else
							{
								tvRm.setVisibility(View.GONE);
							}
						}
						// The romanization line is hidden when getThaiRomanization returns null.
						String e = DictionaryRepository.getThaiRomanization(b);
						if (e != null)
						{
							tvRo.setText(e);
						}
						else
						{
							tvRo.setVisibility(View.GONE);
						}
					}
					else
					{
						String w = r.word;
						if (r.tag == 1)
						{
							sbExact.append(w);
							int len = r.word.length();
							currentBtIndex += len;
							ClickableSpan cs = new ClickableSpan()
							{
								final String term = w;

								@Override
								public void onClick(View widget)
								{
									activity.lookupWord(term);
								}

								@Override
								public void updateDrawState(TextPaint ds)
								{
									ds.setColor(Color.BLACK);
									ds.setUnderlineText(false);
								}
							};
							btList.add(new SpanRange(cs, currentBtIndex - len, currentBtIndex));
							sbExact.append("　");
							currentBtIndex++;
						}
						else if (r.tag == 2)
						{
							sbExt.append(w);
							int len = r.word.length();
							currentEtIndex += len;
							ClickableSpan cs = new ClickableSpan()
							{
								final String term = w;

								@Override
								public void onClick(View widget)
								{
									activity.lookupWord(term);
								}

								@Override
								public void updateDrawState(TextPaint ds)
								{
									ds.setColor(Color.BLACK);
									ds.setUnderlineText(false);
								}
							};
							etList.add(new SpanRange(cs, currentEtIndex - len, currentEtIndex));
							sbExt.append("　");
							currentEtIndex++;
						}
					}
				}
				// Spans are attached only after the string is complete, because the
				// SpannableString copies the builder's text when constructed.
				SpannableString ssBt = new SpannableString(sbExact);
				for (SpanRange sp : btList)
				{
					ssBt.setSpan(sp.span, sp.start, sp.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tvBt.setText(ssBt);
				// The ANTONYMS heading and list are added only when this set has tag-2 words.
				if (etList.size() > 0)
				{
					llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					llp.setMargins(pad8, pad8 + 1, pad8, 0);
					llp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity);
					tv.setTextColor(accentColor);
					tv.setText("ANTONYMS");
					tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					tv.setTextSize(0.7f * baseTextSize);
					tv.setLayoutParams(llp);
					tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
					layout.addView(tv);
					llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					llp.setMargins(pad8, pad8, pad8, pad8);
					llp.gravity = Gravity.CENTER_HORIZONTAL;
					tv = new TextView(activity);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(baseTextSize - 2);
					tv.setLayoutParams(llp);
					tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
					tv.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					layout.addView(tv);
					SpannableString ss = new SpannableString(sbExt);
					for (SpanRange sp : etList)
					{
						ss.setSpan(sp.span, sp.start, sp.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					tv.setText(ss);
				}
				// k < size - 1 puts a rule between sets but not after the last one.
				if (k < size - 1)
				{
					llp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					llp.setMargins(0, pad8, 0, pad8);
					View v = new View(activity);
					v.setBackgroundColor(Color.GRAY);
					v.setLayoutParams(llp);
					layout.addView(v);
				}
			}
		}
	}

	/**
	 * Pool-thread fetch for the synonym card; the result is posted to buildSynonymCard on the main
	 * looper.
	 */
	private void loadSynonymSetsAsync()
	{
		SparseArray<List<SynsetWord>> sets = DictionaryRepository.getRecordsByKey(wordText);
		new Handler(Looper.getMainLooper()).post(() -> this.buildSynonymCard(sets));
	}

	/**
	 * Queues the MORE search; the lambda runs loadResultsAsync on a pool thread.
	 */
	private void loadDefinitionAsync(String word)
	{
		executor.execute(
				() -> loadResultsAsync(word));
	}

	/**
	 * These wrappers submit to the executor as it stands when called. refreshContent creates the
	 * new pool before invoking any of them.
	 */
	private void loadExamplesTask()
	{
		executor.execute(this::loadExamplesAsync);
	}

	private void loadSynonymsTask()
	{
		executor.execute(this::loadSynonymsAsync);
	}

	private void loadSynonymSetsTask()
	{
		executor.execute(this::loadSynonymSetsAsync);
	}

	/**
	 * Runs on a pool thread and blocks until its helper threads finish. It fetches items (compact:
	 * sorted suggestions for wordText; otherwise romanized items for text) and groups them as
	 * word, then category, then items. It sorts the words and splits them into up to four batches,
	 * each built by a DefinitionLoader thread through buildEntryViews. Views are concatenated in
	 * batch order, so the result follows the sorted words.
	 */
	private List<View> buildDefinitionViews(String text, boolean compact)
	{
		List<View> viewList = new ArrayList<>();
		// reverseLang equals compact, so MORE-search views flip the reversed switch inside
		// buildEntryViews while transliteration views do not.
		boolean reverseLang = compact;
		if (text == null) { text = wordText; }

		List<EntryItem> foundItems;
		if (compact)
		{
			foundItems = DictionaryRepository.getSuggestionsSorted(wordText, flag);
		}
		else
		{
			foundItems = DictionaryRepository.getRomanizedItems(text, wordText, flag);
		}
		// No items means no threads are started and an empty list is returned.
		if (foundItems.size() == 0) { return viewList; }
		// Shared by every loader thread. It is fully built before the first thread starts, and the
		// threads only read from it.
		final HashMap<String, HashMap<String, List<EntryItem>>> entriesByWord = new HashMap<>();
		for (EntryItem df : foundItems)
		{
			HashMap<String, List<EntryItem>> byCategory = entriesByWord.get(df.word);
			if (byCategory == null)
			{
				byCategory = new HashMap<>();
				entriesByWord.put(df.word, byCategory);
			}
			List<EntryItem> l = byCategory.get(df.category);
			if (l == null)
			{
				l = new ArrayList<>();
				byCategory.put(df.category, l);
			}
			l.add(df);
		}
		List<String> pl = new ArrayList<>(entriesByWord.keySet());
		// Words are sorted by natural String order, which decides the final order of the blocks.
		Collections.sort(pl);
		int firstBatchSize = 4;
		List<DefinitionLoader> loaders = new ArrayList<>();
		// Batch bounds: the first 4 words go to batch 0, then words up to index len, then up to
		// len*2, then the rest, where len = words/3 + 4. With 12 words len is 8, giving 0-3, 4-7,
		// 8-11 and an empty fourth batch. With 30 words len is 14, giving 0-3, 4-13, 14-27 and
		// 28-29.
		int len = pl.size() / 3 + firstBatchSize;
		String key;
		List<String> wl0 = new ArrayList<>(firstBatchSize);
		List<String> wl1 = new ArrayList<>();
		List<String> wl2 = new ArrayList<>();
		List<String> wl3 = new ArrayList<>();
		int k = 0;
		for (String s : pl)
		{
			key = s;
			if (k < firstBatchSize) { wl0.add(key); }
			else if (k < len) { wl1.add(key); }
			else if (k < len * 2) { wl2.add(key); }
			else { wl3.add(key); }
			k++;
		}
		// Only non-empty batches get a thread. Every loader gets the same shared map, with
		// fullMode as its showTags value.
		if (wl0.size() > 0)
		{
			DefinitionLoader dl0 = new DefinitionLoader();
			dl0.words = wl0;
			dl0.entryMap = entriesByWord;
			dl0.showTags = fullMode;
			dl0.compact = compact;
			dl0.reverseLang = reverseLang;
			loaders.add(dl0);
			dl0.start();
		}
		if (wl1.size() > 0)
		{
			DefinitionLoader dl1 = new DefinitionLoader();
			dl1.words = wl1;
			dl1.entryMap = entriesByWord;
			dl1.showTags = fullMode;
			dl1.compact = compact;
			dl1.reverseLang = reverseLang;
			loaders.add(dl1);
			dl1.start();
		}
		if (wl2.size() > 0)
		{
			DefinitionLoader dl2 = new DefinitionLoader();
			dl2.words = wl2;
			dl2.entryMap = entriesByWord;
			dl2.showTags = fullMode;
			dl2.compact = compact;
			dl2.reverseLang = reverseLang;
			loaders.add(dl2);
			dl2.start();
		}
		if (wl3.size() > 0)
		{
			DefinitionLoader dl3 = new DefinitionLoader();
			dl3.words = wl3;
			dl3.entryMap = entriesByWord;
			dl3.showTags = fullMode;
			dl3.compact = compact;
			dl3.reverseLang = reverseLang;
			loaders.add(dl3);
			dl3.start();
		}
		// Every started loader is joined before its views are read; run assigns and fills views on
		// the loader's own thread.
		for (DefinitionLoader dl : loaders)
		{
			try
			{
				dl.join();
			}
			catch (InterruptedException e)
			{

			}
		}
		// Loader lists are appended in batch order, which keeps the sorted word order across
		// threads.
		for (DefinitionLoader dl : loaders)
		{
			if (dl.views != null)
			{
				viewList.addAll(dl.views);
			}
		}
		return viewList;
	}

	/**
	 * Creates the label on first use and adds it to c1Layout. On every call it then makes the
	 * label visible, recolors it for the theme and sets its text from wordText.
	 */
	private void showNotFoundMessage()
	{
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, unlike the density-scaled paddings used elsewhere.
		lp.setMargins(32, 32, 32, 32);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		if (notFoundLabel == null)
		{
			notFoundLabel = new TextView(activity);
			notFoundLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			notFoundLabel.setTextSize(22);
			notFoundLabel.setLayoutParams(lp);
			notFoundLabel.setTextIsSelectable(true);
			notFoundLabel.setCustomSelectionActionModeCallback(new SelectionCallback(activity, notFoundLabel));
			c1Layout.addView(notFoundLabel);
		}
		notFoundLabel.setVisibility(View.VISIBLE);
		if (position == 1)
		{
			notFoundLabel.setTextColor(Color.WHITE);
		}
		else
		{
			notFoundLabel.setTextColor(Color.BLACK);
		}
		notFoundLabel.setText("ไม่พบคำว่า \"" + wordText + "\" not found!");
	}

	/**
	 * Builds the block for one head word: a title line, an entry list with readings, and one
	 * section per part-of-speech category. Each section holds bulleted meanings, relevant words
	 * when tags is set, synonyms and antonyms in non-compact builds, and samples when the example
	 * options allow. With a container, the blocks are added to it and only the title block is
	 * returned. Without one, every block is returned for the caller to attach.
	 */
	private List<View> buildEntryViews(HashMap<String, List<EntryItem>> map, String word, ViewGroup container, boolean compact, boolean reverseLang, boolean tags)
	{
		boolean showThaiSpeaker, showEnglishSpeaker, showChineseSpeaker, showThaiExamples, showEnglishExamples;
		// The check boxes are read at build time, so a toggle shows up on the refresh that follows
		// it in onClick.
		showThaiSpeaker = thSynCheck.isChecked();
		showEnglishSpeaker = enSynCheck.isChecked();
		showChineseSpeaker = chSynCheck.isChecked();
		showThaiExamples = thExCheck.isChecked();
		showEnglishExamples = enExCheck.isChecked();
		List<View> viewList = new ArrayList<>();
		LinearLayout subx;
		TextView tv;
		// reversed starts as flag and is inverted when reverseLang is set. It selects the speaker
		// option for the title and meanings, the lookup used for the entry list, and the example
		// option.
		boolean reversed = flag;
		if (reverseLang)
		{
			reversed = !flag;
		}
		subx = new LinearLayout(activity);
		subx.setOrientation(LinearLayout.VERTICAL);
		subx.setPadding(padUnit, (int) (1.5 * padUnit), 0, 0);
		viewList.add(subx);
		tv = new TextView(activity);
		tv.setTextSize(1.35f * baseTextSize);
		tv.setTextColor(linkColor);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		int l, len = word.length();
		// The title gets a speaker only when the option for its side is checked: English when
		// reversed, Thai otherwise.
		if ((reversed && showEnglishSpeaker) || (!reversed && showThaiSpeaker))
		{
			// Six trailing spaces leave room for the icon. For a 3-letter word the title span
			// covers 0..3, the speak span 3..6, and the icon replaces index 4.
			final String message = word + "      ";
			SpannableString ss = new SpannableString(message);
			ClickableSpan cs0 = new ClickableSpan()
			{
				@Override
				public void onClick(View view)
				{
					BaseActivity context;
					String text;
					String lang;
					// The language code is chosen at click time by analyzeQuery: Latin text is
					// read with en, anything else with th.
					if (DictionaryRepository.analyzeQuery(word).latin)
					{
						context = activity;
						text = word;
						lang = "en";
					}
					else
					{
						context = activity;
						text = word;
						lang = "th";
					}
					context.lookupByLanguage(text, lang);
				}

				@Override
				public void updateDrawState(TextPaint ds)
				{
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}
			};
			ss.setSpan(new ClickableSpan()
			{
							   @Override
							   public void onClick(View view)
							   {
								   // Tapping the word itself goes to onClick, whose TextView
								   // branch looks up the text; trim removes the padding spaces.
								   DefinitionFragment.this.onClick(view);
							   }

							   @Override
							   public void updateDrawState(TextPaint ds)
							   {
								   super.updateDrawState(ds);
								   ds.setUnderlineText(false);
								   ds.setColor(linkColor);
							   }
						   }, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			l = len;
			len += 3;
			ss.setSpan(cs0, l, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			float iconScale = textScale;
			ss.setSpan(App.createStrokeSpan(iconScale, position), l + 1, len - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(ss);
		}
		else
		{
			SpannableString ss = new SpannableString(word);
			ss.setSpan(new ClickableSpan()
					{
						@Override
						public void onClick(View view)
						{
							DefinitionFragment.this.onClick(view);
						}

						@Override
						public void updateDrawState(TextPaint ds)
						{
							super.updateDrawState(ds);
							ds.setUnderlineText(false);
							ds.setColor(linkColor);
						}
					}, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			tv.setText(ss);
		}
		subx.addView(tv);
		if (container != null)
		{
			container.addView(subx);
		}
		List<WordEntry> wordEntries = null;
		if (reversed)
		{
			// Linear scan over the words already kept, so order is preserved and only the first
			// entry per word survives. Entries for A, B, A yield A, B.
			List seenWords = new ArrayList();
			List<WordEntry> found = DictionaryRepository.findEntries(word);
			if (found != null)
			{
				wordEntries = new ArrayList<>(found.size());
				// keep only the first entry for each word
				for (WordEntry entry : found)
				{
					boolean isNewWord = true;
					for (Object seenWord : seenWords)
					{
						if (((String) seenWord).equals(entry.word)) { isNewWord = false; break; }
					}
					if (isNewWord)
					{
						seenWords.add(entry.word);
						wordEntries.add(entry);
					}
				}
			}
		}
		else
		{
			wordEntries = DictionaryRepository.findEntriesExact(word);
		}
		// A null lookup result adds no entry list; an empty one adds nothing either, because of
		// the size check below.
		if (wordEntries != null)
		{
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setPadding(2 * padUnit, 0, padUnit, 0);
			for (WordEntry r : wordEntries)
			{
				final String bulletText = "\u2022 " + r.word;
				LinearLayout subx1;
				subx1 = new LinearLayout(activity);
				subx1.setOrientation(LinearLayout.HORIZONTAL);
				subx1.setPadding(0, linePad, 0, 0);
				tv = new TextView(activity);
				tv.setClickable(true);
				tv.setTextSize((float) 1.0 * baseTextSize);
				tv.setTextColor(textColor);
				tv.setText(bulletText);
				tv.setOnClickListener(this);
				tv.setMaxLines(1);
				tv.setEllipsize(TextUtils.TruncateAt.END);
				// Readings are kept only for words under 5 characters. For those, a missing pinyin
				// is filled from getReading when reversed; longer words get an empty pinyin. The
				// WordEntry objects from the repository are modified in place.
				int span2 = r.word.length();
				if (span2 < 5)
				{
					if (reversed && r.pinyin == null)
					{
						String chn = DictionaryRepository.getReading(r.word);
						r.pinyin = chn;
					}
				}
				else
				{
					r.pinyin = "";
				}
				TextView tvChn = new TextView(activity);
				tvChn.setPadding(padUnit, 0, 0, 0);
				tvChn.setTextSize((float) 1.0 * baseTextSize);
				tvChn.setTextColor(exampleColor);
				tvChn.setMovementMethod(LinkMovementMethod.getInstance());
				final String entryWord = r.word;
				// With the Chinese speaker option on, a non-null reading gets a trailing speaker
				// icon. Otherwise the plain reading is set and a tap on the line speaks the entry
				// word.
				if (showChineseSpeaker)
				{
					if (r.pinyin != null)
					{
						int readingStart = 0, readingLength = r.pinyin.length();
						String ch = r.pinyin + "      ";
						Spannable readingText = new SpannableString(ch);
						ClickableSpan cs2 = new ClickableSpan()
						{
							@Override
							public void onClick(View widget)
							{
								activity.lookupByLanguage(entryWord, "zh-cn");
							}

							@Override
							public void updateDrawState(TextPaint ds)
							{
								super.updateDrawState(ds);
								ds.setUnderlineText(false);
							}
						};
						// For pinyin "ab" the click span covers 0..5. readingLength then becomes
						// 3, so the icon covers index 3, the second of the six padding spaces.
						readingText.setSpan(cs2, readingStart, readingLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						readingLength++;
						float iconScale = 0.9f * textScale;
						readingText.setSpan(App.createStrokeSpan(iconScale, position), readingStart + readingLength, readingStart + readingLength + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						tvChn.setText(readingText);
					}
				}
				else
				{
					tvChn.setText(r.pinyin);
					tvChn.setOnClickListener(v->speakChinese(entryWord, v));
				}
				Paint pnt = tv.getPaint();
				Rect rect = new Rect();
				pnt.getTextBounds(bulletText, 0, bulletText.length(), rect);
				// The bullet text is measured with the TextView's own paint. Twice the width plus
				// padUnit is compared to screenWidth: at screenWidth 1080 and padUnit 20, a
				// measured width of 520 or more goes to the stacked layout.
				int pad = rect.width() + padUnit;
				// long words get their reading on a separate line
				if (pad * 2 >= screenWidth)
				{
					linearLayout.addView(tv);
					// The reading view is added when the speaker option is on or a non-empty
					// reading exists, in either layout.
					if (showChineseSpeaker || (r.pinyin != null && r.pinyin.length() > 0))
					{
						tvChn.setPadding(padUnit, 0, 0, 0);
						linearLayout.addView(tvChn);
					}
				}
				else
				{
					subx1.addView(tv);
					if (showChineseSpeaker || (r.pinyin != null && r.pinyin.length() > 0))
					{
						subx1.addView(tvChn);
					}
					linearLayout.addView(subx1);
				}
			}
			// The entry list is attached or returned only when it holds at least one entry.
			if (wordEntries.size() > 0)
			{
				if (container != null)
				{
					container.addView(linearLayout);
				}
				else
				{
					viewList.add(linearLayout);
				}
			}
		}
		List<String> pl;
		// Category order comes from App.sortPartOfSpeechTags, and each heading text from
		// expandPartOfSpeech.
		pl = App.sortPartOfSpeechTags(map.keySet());
		for (String key : pl)
		{
			tv = new TextView(activity);
			tv.setTextSize((float) 0.7 * baseTextSize);
			tv.setTextColor(posColor);
			tv.setTypeface(null, Typeface.BOLD);
			tv.setText(DictionaryRepository.expandPartOfSpeech(key));
			LinearLayout ll2 = new LinearLayout(activity);
			ll2.setOrientation(LinearLayout.VERTICAL);
			ll2.setPadding(padUnit, (int) (0.75 * padUnit), 8, 4);
			ll2.addView(tv);
			List<EntryItem> subList;
			subList = map.get(key);
			if (subList != null)
			{
				for (EntryItem df : subList)
				{
					// Records the first item as wordData when nothing has set it yet.
					if (wordData == null)
					{
						wordData = df;
					}
					subx = new LinearLayout(activity);
					subx.setOrientation(LinearLayout.VERTICAL);
					subx.setPadding(padUnit, 0, padUnit, 0);
					if (df.meaning != null)
					{
						tv = new TextView(activity);
						tv.setClickable(true);
						String alabel = "\u2022 " + df.meaning;
						final String meaning = df.meaning;
						// Meanings use the opposite speaker option from the title: English when
						// not reversed, Thai when reversed.
						if ((!reversed && showEnglishSpeaker) ||
							(reversed && showThaiSpeaker))
						{
							tv.setTextSize((float) 1.0 * baseTextSize);
							tv.setTextColor(textColor);
							tv.setPadding(0, linePad, 0, 0);
							tv.setMovementMethod(LinkMovementMethod.getInstance());
							// ld is the length of the bullet plus the meaning. The click-through
							// span covers 0..ld, the speak span ld..ld+3, and the icon sits at
							// ld+1. For "• go", ld is 4 and the icon replaces index 5.
							final int ld = alabel.length();
							final String str = alabel + "      ";
							SpannableString ss = new SpannableString(str);
							ClickableSpan cs2 = new ClickableSpan()
							{
								@Override
								public void onClick(View v)
								{
									BaseActivity context;
									String text2;
									String lang;
									if (DictionaryRepository.analyzeQuery(meaning).latin)
									{
										context = activity;
										text2 = meaning;
										lang = "en";
									}
									else
									{
										context = activity;
										text2 = meaning;
										lang = "th";
									}
									context.lookupByLanguage(text2, lang);
								}

								@Override
								public void updateDrawState(TextPaint ds)
								{
									super.updateDrawState(ds);
									ds.setUnderlineText(false);
								}
							};
							ss.setSpan(new ClickableSpan()
									{
										@Override
										public void onClick(View view)
										{
											// Tapping the meaning text looks it up through
											// onClick, with the bullet and trailing spaces
											// removed.
											DefinitionFragment.this.onClick(view);
										}

										@Override
										public void updateDrawState(TextPaint ds)
										{
											super.updateDrawState(ds);
											ds.setUnderlineText(false);
											ds.setColor(textColor);
										}
									}, 0, ld, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
							);
							ss.setSpan(cs2, ld, ld + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							float iconScale = 0.9f * textScale;
							ss.setSpan(App.createStrokeSpan(iconScale, position), ld + 1, ld + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							tv.setText(ss);
							subx.addView(tv);
						}
						else
						{
							tv.setTextSize(baseTextSize);
							tv.setTextColor(textColor);
							tv.setPadding(0, linePad, 0, 0);
							tv.setOnClickListener(this);
							subx.addView(tv);
							tv.setText(alabel);
						}
					}
					if (tags)
					{
						String[] parts;
						String s1;
						if (df.related != null && df.related.length() > 0)
						{
							tv = new TextView(activity);
							tv.setText(relevantLabel);
							tv.setTextSize(headingTextSize);
							tv.setTextColor(headerColor);
							tv.setTypeface(Typeface.DEFAULT_BOLD);
							tv.setPadding(0, 0, 0, -2);
							subx.addView(tv);
							LinearLayout xx = new LinearLayout(activity);
							xx.setOrientation(LinearLayout.HORIZONTAL);
							subx.addView(xx);
							// offset tracks the pixel width of the current row, starting at
							// indentWidth; each word adds its left padding and its measured width.
							int offset = indentWidth;
							// Separator rule: ";" when flag and reverseLang are equal, "," when
							// they differ.
							if (!flag)
							{
								if (!reverseLang)
								{
									parts = df.related.split(";");
								}
								else
								{
									parts = df.related.split(",");
								}
							}
							else
							{
								if (reverseLang)
								{
									parts = df.related.split(";");
								}
								else
								{
									parts = df.related.split(",");
								}
							}
							int k = 0;
							for (String value : parts)
							{
								s1 = value.trim();
								tv = new TextView(activity);
								tv.setText(s1);
								tv.setTextColor(textColor);
								tv.setTextSize(wordTextSize);
								tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
								// Only the first word of the list gets the wider spaceMedium
								// padding; later words get twice spaceSmall.
								if (k == 0)
								{
									offset += spaceMedium;
									tv.setPadding(spaceMedium, 0, 0, smallPad);
									k++;
								}
								else
								{
									offset += spaceSmall * 2;
									tv.setPadding(spaceSmall * 2, 0, 0, smallPad);
								}
								tv.setOnClickListener(this);
								Paint pnt = tv.getPaint();
								Rect rect = new Rect();
								pnt.getTextBounds(s1, 0, s1.length(), rect);
								offset += rect.width();
								// wrap onto a new row when the screen width is reached
								if (offset >= screenWidth)
								{
									tv.setPadding(spaceMedium, 0, 0, smallPad);
									// A wrapped word starts a new row with spaceMedium padding, so
									// the offset restarts at indentWidth + spaceMedium + its
									// width. For example, 121 + 44 + 200 px gives 365.
									offset = indentWidth + spaceMedium + rect.width();
									xx = new LinearLayout(activity);
									xx.setOrientation(LinearLayout.HORIZONTAL);
									subx.addView(xx);
								}
								xx.addView(tv);
							}
						}
						// Synonyms and antonyms appear only in non-compact builds. Their separator
						// is ";" with flag set and "," otherwise, regardless of reverseLang.
						if (!compact)
						{
							if (df.synonym != null && df.synonym.length() > 0)
							{
								tv = new TextView(activity);
								tv.setText(synonymLabel);
								tv.setTextSize(headingTextSize);
								tv.setTextColor(headerColor);
								tv.setTypeface(Typeface.DEFAULT_BOLD);
								tv.setPadding(0, 0, 0, -2);
								subx.addView(tv);
								LinearLayout xx = new LinearLayout(activity);
								xx.setOrientation(LinearLayout.HORIZONTAL);
								subx.addView(xx);
								int offset = indentWidth;
								if (flag)
								{
									parts = df.synonym.split(";");
								}
								else
								{
									parts = df.synonym.split(",");
								}
								int k = 0;
								for (String value : parts)
								{
									s1 = value.trim();
									tv = new TextView(activity);
									tv.setText(s1);
									tv.setTextColor(textColor);
									tv.setTextSize(wordTextSize);
									tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
									if (k == 0)
									{
										offset += spaceMedium;
										tv.setPadding(spaceMedium, 0, 0, smallPad);
										k++;
									}
									else
									{
										offset += spaceSmall * 2;
										tv.setPadding(spaceSmall * 2, 0, 0, smallPad);
									}
									tv.setOnClickListener(this);
									Paint pnt = tv.getPaint();
									Rect rect = new Rect();
									pnt.getTextBounds(s1, 0, s1.length(), rect);
									offset += rect.width();
									// Same row-wrapping rule as for the relevant words.
									if (offset >= screenWidth)
									{
										tv.setPadding(spaceMedium, 0, 0, smallPad);
										offset = indentWidth + spaceMedium + rect.width();
										xx = new LinearLayout(activity);
										xx.setOrientation(LinearLayout.HORIZONTAL);
										subx.addView(xx);
									}
									xx.addView(tv);
								}
							}
							if (df.antonym != null && df.antonym.length() > 0)
							{
								tv = new TextView(activity);
								tv.setText(antonymLabel);
								tv.setTextSize(headingTextSize);
								tv.setTextColor(headerColor);
								tv.setTypeface(Typeface.DEFAULT_BOLD);
								tv.setPadding(0, 0, 0, -2);
								subx.addView(tv);
								LinearLayout xx = new LinearLayout(activity);
								xx.setOrientation(LinearLayout.HORIZONTAL);
								subx.addView(xx);
								int offset = indentWidth;
								if (flag)
								{
									parts = df.antonym.split(";");
								}
								else
								{
									parts = df.antonym.split(",");
								}
								int k = 0;
								for (String value : parts)
								{
									s1 = value.trim();
									tv = new TextView(activity);
									tv.setText(s1);
									tv.setTextColor(textColor);
									tv.setTextSize(wordTextSize);
									tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
									if (k == 0)
									{
										offset += spaceMedium;
										tv.setPadding(spaceMedium, 0, 0, smallPad);
										k++;
									}
									else
									{
										offset += spaceSmall * 2;
										tv.setPadding(spaceSmall * 2, 0, 0, smallPad);
									}
									tv.setOnClickListener(this);
									Paint pnt = tv.getPaint();
									Rect rect = new Rect();
									pnt.getTextBounds(s1, 0, s1.length(), rect);
									offset += rect.width();
									// Same row-wrapping rule as for the relevant words.
									if (offset >= screenWidth)
									{
										tv.setPadding(spaceMedium, 0, 0, smallPad);
										offset = indentWidth + spaceMedium + rect.width();
										xx = new LinearLayout(activity);
										xx.setOrientation(LinearLayout.HORIZONTAL);
										subx.addView(xx);
									}
									xx.addView(tv);
								}
							}
						}
					}
					//End Relevant and synonym
					if (!compact && ((reversed && showEnglishExamples) ||
									 (!reversed && showThaiExamples && !reverseLang)))
					{
						// Samples require a non-compact build and the matching example option:
						// English when reversed, Thai when not reversed and reverseLang is off.
						// They are split on ";".
						if (df.sample != null)
						{
							String[] samples = df.sample.split(";");
							int sampleCount = 0;
							for (String rawSample : samples)
							{
								String s1 = rawSample.trim();
								// sampleEnd is the position right after "-" plus the trimmed
								// sample. For "walk" it is 5, so the speak span covers 5..8 and
								// the icon covers index 6.
								int sampleEnd = s1.length() + 1;
								if (sampleEnd > 0)
								{
									final String sx = s1;
									// The heading is added once, before the first sample of this
									// item.
									if (sampleCount == 0)
									{
										tv = new TextView(activity2);
										tv.setText(sampleLabel);
										tv.setTextSize(headingTextSize);
										tv.setTextColor(headerColor);
										tv.setTypeface(Typeface.DEFAULT_BOLD);
										tv.setPadding(0, 0, 0, -2);
										subx.addView(tv);
									}
									++sampleCount;
									TextView tv2 = new TextView(activity2);
									tv2.setTextIsSelectable(true);
									tv2.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tv2));
									tv2.setTextSize((float) 0.8 * baseTextSize);
									tv2.setTextColor(textColor);
									tv2.setPadding(0, 0, 0, smallPad);
									tv2.setMovementMethod(LinkMovementMethod.getInstance());
									subx.addView(tv2);
									// The sample speaker follows the same options as the title:
									// English when reversed, Thai otherwise.
									if (reversed && showEnglishSpeaker || (!reversed && showThaiSpeaker))
									{
										String ch = "-" + s1 + "      ";
										SpannableString ss = new SpannableString(ch);
										ClickableSpan cs4 = new ClickableSpan()
										{
											@Override
											public void onClick(View widget)
											{
												BaseActivity context;
												String text2;
												String lang;
												if (DictionaryRepository.analyzeQuery(sx).latin)
												{
													context = activity2;
													text2 = sx;
													lang = "en";
												}
												else
												{
													context = activity2;
													text2 = sx;
													lang = "th";
												}
												context.lookupByLanguage(text2, lang);
											}

											@Override
											public void updateDrawState(TextPaint ds)
											{
												super.updateDrawState(ds);
												ds.setUnderlineText(false);
											}
										};
										ss.setSpan(cs4, sampleEnd, sampleEnd + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										float iconScale = 0.8f * textScale;
										ss.setSpan(App.createStrokeSpan(iconScale, position), sampleEnd + 1, sampleEnd + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
										tv2.setText(ss);
									}
									else
									{
										s1 = "-".concat(s1);
										tv2.setText(s1);
									}
								}
							}
						}
					}
					// Each item's block goes into the category section, which is attached or
					// returned after all items.
					ll2.addView(subx);
				}
			}
			if (container != null)
			{
				container.addView(ll2);
			}
			else
			{
				viewList.add(ll2);
			}
		}
		return viewList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout and resolves accentColor from the theme. It binds the settings controls,
	 * buttons and section containers and registers this fragment as their click listener. No
	 * content is built here; onResume triggers refreshContent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// activity2 is an alias of activity used throughout.
		activity2 = activity;
		rootView = inflater.inflate(R.layout.fragment_definition, container, false);
		TypedValue typedValue = new TypedValue();
		activity.theme.resolveAttribute(R.attr.accentColor, typedValue, true);
		accentColor = typedValue.data;
		contentLayout = rootView.findViewById(R.id.linearLayout);
		Scroll scrollView = rootView.findViewById(R.id.scrollView);
		fullRadio = rootView.findViewById(R.id.full);
		briefRadio = rootView.findViewById(R.id.brief);
		chSynCheck = rootView.findViewById(R.id.ch_sp);
		thExCheck = rootView.findViewById(R.id.th_ex);
		thSynCheck = rootView.findViewById(R.id.th_sp);
		enExCheck = rootView.findViewById(R.id.en_ex);
		enSynCheck = rootView.findViewById(R.id.en_sp);
		displayLabel = rootView.findViewById(R.id.display);
		displaySynLabel = rootView.findViewById(R.id.display_sp);
		displayExLabel = rootView.findViewById(R.id.display_ex);
		fullRadio.setOnClickListener(this);
		briefRadio.setOnClickListener(this);
		thExCheck.setOnClickListener(this);
		thSynCheck.setOnClickListener(this);
		enExCheck.setOnClickListener(this);
		enSynCheck.setOnClickListener(this);
		chSynCheck.setOnClickListener(this);
		boxCard = rootView.findViewById(R.id.box);
		exampleButton = rootView.findViewById(R.id.example_button);
		exampleButton.setOnClickListener(this);
		collocationButton = rootView.findViewById(R.id.collocation_button);
		collocationButton.setOnClickListener(this);
		moreButton = rootView.findViewById(R.id.more_button);
		moreButton.setOnClickListener(this);
		c1Layout = rootView.findViewById(R.id.c1Layout);
		c2Layout = rootView.findViewById(R.id.c2Layout);
		synonymSetLayout = rootView.findViewById(R.id.ssLayout);
		csLayout = rootView.findViewById(R.id.csLayout);
		sectionCard = rootView.findViewById(R.id.box3);
		// Clears placeholder children so the first refresh starts from empty containers.
		c1Layout.removeAllViews();
		c2Layout.removeAllViews();
		return rootView;
	}

	/**
	 * Cancels the worker pool and releases both ad controllers before the superclass teardown.
	 */
	@Override
	public void onDestroy()
	{
		ExecutorFactory.cancelAndShutdown(executor);
		if (adView != null)
		{
			adView.release();
			adView = null;
		}
		if (adViewMr != null)
		{
			adViewMr.release();
			adViewMr = null;
		}
		super.onDestroy();
	}

	/**
	 * The web example and collocation buttons appear only with a network connection and flag set.
	 * Every resume then rebuilds the content.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (App.isNetworkConnected && flag)
		{
			exampleButton.setVisibility(View.VISIBLE);
			collocationButton.setVisibility(View.VISIBLE);
		}
		else
		{
			exampleButton.setVisibility(View.GONE);
			collocationButton.setVisibility(View.GONE);
		}
		refreshContent();
	}

	/**
	 * Rebuilds the screen on the main thread. The old pool is shut down and a new one created
	 * first, so later queued jobs use the fresh pool. Then the layouts are cleared, sizes and
	 * colors derived, and labels localized when flag is set. Entries and definitions are looked
	 * up, the entry block and cards are added to c1Layout, and the background loads and ads
	 * follow.
	 */
	public void refreshContent()
	{
		ExecutorFactory.shutdownGracefully(executor, 1024);
		executor = ExecutorFactory.newWorkerPool();
		c1Layout.removeAllViews();
		c2Layout.removeAllViews();
		csLayout.removeAllViews();
		synonymSetLayout.removeAllViews();
		padUnit = (int) ((baseTextSize / 2) * density);
		position = prefs.getInt(DictionaryRepository.themeKey, 3);
		// Levels 0, 1 and 2 select the size sets; any other value keeps the previous sizes.
		int mTextSize = prefs.getInt(DictionaryRepository.textSizeKey, 1);
		if (mTextSize == 0)
		{
			baseTextSize = 18;
			wordTextSize = 16;
			headingTextSize = 13;
			textScale = 0.9f;
			spaceMedium = 11;
			smallPad = 3;
			linePad = 2;
		}
		if (mTextSize == 1)
		{
			baseTextSize = 21;
			wordTextSize = 18;
			headingTextSize = 14;
			smallPad = 4;
			linePad = 3;
			textScale = 1f;
			spaceMedium = 16;
		}
		if (mTextSize == 2)
		{
			baseTextSize = 26;
			wordTextSize = 22;
			headingTextSize = 16;
			smallPad = 5;
			linePad = 4;
			textScale = 1.1f;
			spaceMedium = 21;
		}
		// For wordTextSize 18 at density 2: 18/2 = 9, then (9 - 2) * 2 = 14 px.
		spaceSmall = wordTextSize / 2;
		spaceSmall = (int) ((spaceSmall - 2) * density);
		// dp values become pixels here. spaceMedium 16 at density 2 becomes 32 px, and indentWidth
		// is always 44 dp in pixels.
		spaceMedium = (int) (spaceMedium * density);
		indentWidth = (int) (44 * density);
		smallPad *= density;
		linePad = (int) (linePad * density);
		int textColorRes, exampleColorRes, headerColorRes, posColorRes, linkColorRes;
		// position 1 selects the dark palette and black background; every other value selects the
		// light palette and white background.
		if (position == 1)
		{
			textColorRes = R.color.text2;
			exampleColorRes = R.color.sound2;
			headerColorRes = R.color.header2;
			posColorRes = R.color.pos2;
			linkColorRes = R.color.white;
		}
		else
		{
			textColorRes = R.color.text;
			exampleColorRes = R.color.sound;
			headerColorRes = R.color.header;
			posColorRes = R.color.pos1;
			linkColorRes = R.color.black;
		}
		ColorDrawable layoutDrawable;
		if (position == 1)
		{
			layoutDrawable = new ColorDrawable(Color.BLACK);
		}
		else
		{

			layoutDrawable = new ColorDrawable(Color.WHITE);
		}
		contentLayout.setBackground(layoutDrawable);
		DisplayMetrics metrics = new DisplayMetrics();
		activity2.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen width falls back to 360 px only when the reported density is zero.
		screenWidth = metrics.density != 0.0f ? metrics.widthPixels: 360;
		textColor = ContextCompat.getColor(activity, textColorRes);
		headerColor = ContextCompat.getColor(activity, headerColorRes);
		exampleColor = ContextCompat.getColor(activity, exampleColorRes);
		posColor = ContextCompat.getColor(activity, posColorRes);
		linkColor = ContextCompat.getColor(activity, linkColorRes);
		HashMap<String, List<EntryItem>> map = new HashMap<>();
		String simplifiedWord;
		int length;
		String descText;
		length = wordText.length();
		moreButton.setVisibility(View.VISIBLE);
		// Words of three or more characters keep the MORE button visible when entries are found.
		boolean lengthTest = length > 2;
		// With flag set, the headings and panel labels get the localized strings. Without it they
		// keep whatever values they last had.
		if (flag)
		{

			relevantLabel = "\u0E04\u0E33\u0E40\u0E01\u0E35\u0E48\u0E22\u0E27\u0E40\u0E19\u0E37\u0E48\u0E2d\u0E07";
			antonymLabel = "\u0E04\u0E33\u0E15\u0E23\u0E07\u0E02\u0E49\u0E32\u0E21";
			synonymLabel = "\u0E04\u0E33\u0E40\u0E2B\u0E21\u0E37\u0E2D\u0E19";
			sampleLabel = "ตัวอย่าง";
			displayLabel.setText("การแสดงผล");
			briefRadio.setText("แบบย่อ");
			fullRadio.setText("แบบเต็ม");
			displayExLabel.setText("แสดงตัวอย่างประโยค");
			displaySynLabel.setText("แสดงปุ่มลำโพง");
			chSynCheck.setText("จีน");
			thExCheck.setText("ไทย");
			thSynCheck.setText("ไทย");
			enExCheck.setText("อังกฤษ");
			enSynCheck.setText("อังกฤษ");

		}
		// The radio buttons are re-synced from the stored setting on every refresh.
		fullMode = Settings.isMusicEnabled();
		if (fullMode)
		{
			fullRadio.setChecked(true);
			briefRadio.setChecked(false);
		}
		else
		{
			fullRadio.setChecked(false);
			briefRadio.setChecked(true);
		}
		// The check boxes are re-synced from Settings only when the panel is shown.
		if (Settings.isBxEnabled())
		{
			boxCard.setVisibility(View.VISIBLE);
			enExCheck.setChecked(Settings.isNfEnabled());
			thExCheck.setChecked(Settings.isNuEnabled());
			enSynCheck.setChecked(Settings.isNeEnabled());
			thSynCheck.setChecked(Settings.isNtEnabled());
			chSynCheck.setChecked(Settings.isNe1Enabled());
		}
		else
		{
			boxCard.setVisibility(View.GONE);
		}
		// The transliteration search needs more than 3 characters with flag set, or more than 2
		// otherwise. A 3-letter word therefore qualifies only when flag is off.
		boolean testResult = flag ? length > 3 : length > 2;
		if (entries == null)
		{
			entries = DictionaryRepository.getMatches(wordText);
			// retry with a simplified form of the word when nothing matched
			if (entries.size() == 0)
			{
				// First retry: removes every non-whitespace character that is a non-word character
				// or a digit, plus a leading "to " or "a ". For example, "to run!" becomes "run".
				simplifiedWord = wordText.replaceAll("[\\W\\d&&\\S]|^to\\s|^a\\s", "");
				// An empty simplified word stops further lookups and leaves entries empty.
				if (simplifiedWord.length() > 0)
				{
					entries = DictionaryRepository.getMatches(simplifiedWord);
					if (entries.size() == 0)
					{

						simplifiedWord = simplifiedWord.replaceAll("ed$\\s|ing$\\s", "");
						if (simplifiedWord.length() > 0)
						{
							entries = DictionaryRepository.getMatches(simplifiedWord);
						}
					}
				}
			}
		}
		if (flag && definitions == null)
		{
			definitions = DictionaryRepository.getDefinitions(wordText);
		}
		else
		{
			definitions = new ArrayList<>();
		}
		// The transliteration search is queued before any views are built, so it runs while the
		// main thread builds the rest.
		if (testResult)
		{
			loadSynonymsTask();
		}
		if (entries.size() != 0)
		{
			IrregularVerb irregularVerb = null;
			boolean isVerb;
			for (EntryItem df : entries)
			{
				// Items are grouped by category in a HashMap. The first item always opens a new
				// list, so wordData is non-null after the loop.
				List<EntryItem> list = map.get(df.category);
				if (list == null)
				{
					if (wordData == null)
					{
						wordData = df;
					}
					list = new ArrayList<>();
					map.put(df.category, list);
				}
				list.add(df);
				// Only V, VI, VT and AUX, compared without case, count as verbs. With flag set,
				// the irregular-verb data of the first verb found is fetched.
				isVerb = (df.category.equalsIgnoreCase("V") ||
					  df.category.equalsIgnoreCase("VI") ||
					  df.category.equalsIgnoreCase("VT") || df.category.equalsIgnoreCase("AUX"));
				if (isVerb)
				{
					if (flag)
					{
						if (irregularVerb == null)
						{
							irregularVerb = DictionaryRepository.getWordHistory(df.word);
						}
					}
				}
			}
			View item;
			ViewGroup sub;
			// Entries are rendered straight into c1Layout. The first returned view is the title
			// block, to which the irregular-verb section is appended below.
			List<View> cv = buildEntryViews(map, wordData.word, c1Layout, false, false, fullMode);
			item = cv.get(0);
			sub = (ViewGroup) item;
			if (lengthTest) { moreButton.setVisibility(View.VISIBLE); }
			else { moreButton.setVisibility(View.GONE); }
			if (irregularVerb != null)
			{
				LinearLayout verbLayout;
				TextView tv;
				verbLayout = new LinearLayout(activity);
				verbLayout.setOrientation(LinearLayout.VERTICAL);
				verbLayout.setPadding(padUnit, padUnit / 2, 0, 0);
				tv = new TextView(activity);
				tv.setText("[IRREGULAR VERB]");
				tv.setTextSize(headingTextSize);
				tv.setTextColor(posColor);
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setPadding(0, padUnit / 2, 0, 0);
				verbLayout.addView(tv);
				tv = new TextView(activity);
				tv.setTextSize(baseTextSize);
				tv.setTextColor(textColor);
				tv.setPadding(padUnit, 0, 0, 0);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				String verbText = irregularVerb.v0;
				if (irregularVerb.v1 != null)
				{
					verbText += " - " + irregularVerb.v1;
				}
				// Forms are joined with " - ", and v1 is skipped when null. With v0 "go", v2
				// "went" and v3 "gone" the line is "go - went - gone".
				final String verbForms = verbText + " - " + irregularVerb.v2 + " - " + irregularVerb.v3;
				// The speaker for the verb forms follows the same setting as the English speaker
				// check box.
				if (Settings.isNeEnabled())
				{

					final String message = verbForms + "      ";
					SpannableString ss = new SpannableString(message);
					ClickableSpan cs0 = new ClickableSpan()
					{
						@Override
						public void onClick(View view)
						{
							activity.lookupByLanguage(verbForms, "en");
						}

						@Override
						public void updateDrawState(TextPaint ds)
						{
							super.updateDrawState(ds);
							ds.setUnderlineText(false);
						}
					};
					int l = verbForms.length();
					// The speak span covers the first three padding spaces, and the icon replaces
					// the second of them.
					ss.setSpan(cs0, l, l + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					float iconScale = textScale;
					ss.setSpan(App.createStrokeSpan(iconScale, position), l + 1, l + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tv.setText(ss);

				}
				else
				{
					tv.setText(verbForms);
				}
				verbLayout.addView(tv);
				sub.addView(verbLayout);
			}
		}
		ViewGroup definitionParent = c1Layout;
		if (flag)
		{

			if (definitions.size() > 0)
			{
				int textSize, padding, bottomGap, topGap;
				CardView cardView = new CardView(activity2);
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Card spacing comes from smallTextSize and largeTextSize. Gaps around the
				// part-of-speech labels are a half and an eighth of smallTextSize; 16 gives 8
				// above and 2 below.
				lp0.setMargins(smallTextSize, smallTextSize, smallTextSize, smallTextSize);
				cardView.setLayoutParams(lp0);
				cardView.setCardBackgroundColor(Color.WHITE);
				definitionParent.addView(cardView);
				LayoutParams lp;
				LinearLayout ll;
				boolean first = true;
				textSize = smallTextSize;
				padding = largeTextSize;
				bottomGap = textSize / 8;
				topGap = textSize / 2;
				FrameLayout.LayoutParams mp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				mp.setMargins(0, 0, 0, textSize);
				ll = new LinearLayout(activity2);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setLayoutParams(mp);
				cardView.addView(ll);
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, textSize);
				FrameLayout fl = new FrameLayout(activity2);
				fl.setLayoutParams(lp);
				fl.setBackgroundColor(accentColor);
				ll.addView(fl);
				FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				flp.setMargins(padding, padding, padding, padding);
				flp.gravity = Gravity.CENTER_HORIZONTAL;
				TextView tv1 = new TextView(activity2);
				tv1.setClickable(true);
				tv1.setTextColor(Color.WHITE);
				tv1.setText("DEFINITION");
				tv1.setTypeface(Typeface.DEFAULT_BOLD);
				tv1.setLayoutParams(flp);
				tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				fl.addView(tv1);
				for (DefinitionEntry x : definitions)
				{
					if (x.partOfSpeech != null)
					{
						lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						// The first label gets no top gap so it sits directly under the header
						// band.
						if (first)
						{
							lp.setMargins(textSize, 0, textSize, bottomGap);
							first = false;
						}
						else
						{
							lp.setMargins(textSize, topGap, textSize, bottomGap);
						}
						TextView tvx = new TextView(activity2);
						tvx.setTextSize((float) 0.7 * baseTextSize);
						tvx.setTextColor(posColor);
						tvx.setTypeface(null, Typeface.BOLD);
						String cat = DictionaryRepository.expandPartOfSpeech(x.partOfSpeech);
						tvx.setText(cat);
						tvx.setLayoutParams(lp);
						ll.addView(tvx);
					}
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(textSize, 0, textSize, 0);
					TextView tvx = new TextView(activity2);
					tvx.setTextColor(Color.BLACK);
					tvx.setTextSize(baseTextSize - 2);
					tvx.setTypeface(Typeface.SERIF, Typeface.NORMAL);
					tvx.setLayoutParams(lp);
					tvx.setTextIsSelectable(true);
					tvx.setCustomSelectionActionModeCallback(new SelectionCallback(activity2, tvx));
					// "Syn." is rewritten to "SYNONYM:". When other is present it is prefixed in
					// parentheses, e.g. "(x) text".
					String text = x.definition.replace("Syn.", "SYNONYM:");
					if (x.other != null)
					{
						String def1 = "(" + x.other + ") " + text;
						tvx.setText(def1);
					}
					else
					{
						tvx.setText(text);
					}
					ll.addView(tvx);
				}
			}
		}
		// The resemblant-words card is built for every refresh, independent of flag and of whether
		// entries were found.
		List<ResemblantWord> pairs = DictionaryRepository.getRelatedPairs(wordText);
		int pSize = pairs.size();
		if (pSize > 0)
		{
			int pad8 = (int) (8 * density);
			int pad4 = (int) (4 * density);
			CardView cardView = new CardView(activity);
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp0.setMargins(pad8, 2 * pad8, pad8, pad8);
			cardView.setLayoutParams(lp0);
			cardView.setCardBackgroundColor(Color.WHITE);
			c1Layout.addView(cardView);
			LayoutParams lp;
			LinearLayout ll;
			int index = 0;
			FrameLayout.LayoutParams mp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll = new LinearLayout(activity);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(mp);
			cardView.addView(ll);
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			FrameLayout fl = new FrameLayout(activity);
			fl.setLayoutParams(lp);
			fl.setBackgroundColor(accentColor);
			ll.addView(fl);
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flp.setMargins(pad4, pad4, pad4, pad4);
			flp.gravity = Gravity.CENTER_HORIZONTAL;
			TextView tv1 = new TextView(activity);
			tv1.setTextColor(Color.WHITE);
			tv1.setText("RESEMBLANT WORDS");
			tv1.setTypeface(Typeface.DEFAULT_BOLD);
			tv1.setLayoutParams(flp);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			fl.addView(tv1);
			for (ResemblantWord r : pairs)
			{
				TextView tvx;
				LinearLayout.LayoutParams lpx;
				boolean hasDesc = false;
				if (r.desc != null && r.desc.length() > 0)
				{
					lpx = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lpx.setMargins(pad8, pad8, pad8, pad8);
					tvx = new TextView(activity);
					tvx.setTextIsSelectable(true);
					tvx.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tvx));
					tvx.setTextSize(baseTextSize);
					tvx.setTextColor(Color.BLACK);
					descText = "\u25e6 " + r.desc;
					tvx.setText(descText);
					tvx.setLayoutParams(lpx);
					ll.addView(tvx);
					hasDesc = true;
				}
				index++;
				int spx = 0;
				// words and translations are parallel lists indexed by spx; translations must have
				// at least as many elements as words.
				for (String similarWord : r.words)
				{
					String translation = r.translations.get(spx);
					LinearLayout ll1;
					ll1 = new LinearLayout(activity);
					ll1.setBaselineAligned(false);
					ll1.setOrientation(LinearLayout.HORIZONTAL);
					// With a description line above, the first word row drops its top padding so
					// it stays close to the description.
					if (hasDesc) { ll1.setPadding(pad8, 0, pad8, pad8); }
					else { ll1.setPadding(pad8, pad8, pad8, pad8); }
					lpx = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lpx.setMargins(0, 0, pad8, 0);
					tvx = new TextView(activity);
					tvx.setClickable(true);
					tvx.setTextSize((float) 0.9 * baseTextSize);
					tvx.setTextColor(Color.BLACK);
					tvx.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
					tvx.setMovementMethod(LinkMovementMethod.getInstance());
					tvx.setText(similarWord);
					tvx.setOnClickListener(this);
					tvx.setLayoutParams(lpx);
					ll1.addView(tvx);
					if (translation != null)
					{
						lpx = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						lpx.gravity = Gravity.BOTTOM;
						tvx = new TextView(activity);
						tvx.setClickable(true);
						tvx.setTextSize((float) 0.85 * baseTextSize);
						tvx.setTextColor(Color.DKGRAY);
						tvx.setTextIsSelectable(true);
						tvx.setCustomSelectionActionModeCallback(new SelectionCallback(activity, tvx));
						tvx.setText(translation);
						tvx.setLayoutParams(lpx);
						ll1.addView(tvx);
					}
					ll.addView(ll1);
					spx++;
				}

				// index counts groups, so a rule separates groups but none follows the last.
				if (index < pSize)
				{
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					View mv = new View(activity);
					mv.setBackgroundColor(Color.GRAY);
					mv.setLayoutParams(lp);
					ll.addView(mv);
				}
			}
		}
		// Both containers were cleared at the top of this method, so their loads are queued again
		// here.
		boolean sectionEmpty = synonymSetLayout.getChildCount() == 0;
		if (sectionEmpty)
		{
			loadSynonymSetsTask();
		}
		sectionEmpty = csLayout.getChildCount() == 0;
		if (sectionEmpty)
		{
			loadExamplesTask();
		}
		// The affix load is queued on every refresh; showAffixCard hides the section when nothing
		// is found.
		loadAffixAsync();
		// Each ad controller is created only once, even across refreshes.
		if (activity2.showAds)
		{
			if (adView == null)
			{
				activity.bottomAdView = activity.findViewById(R.id.adView);
				adView = new AdController(activity);
				adView.showTopAd();
			}
			if (adViewMr == null)
			{
				activity.topAdView = activity.findViewById(R.id.adViewMR);
				adViewMr = new AdController(activity);
				adViewMr.showBottomAd();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == null)
		{
			return;
		}
		// The order of the type tests matters: RadioButton and CheckBox extend Button, which
		// extends TextView, so the narrower types must be tested first.
		if (v instanceof RadioButton)
		{
			// Each kind of interaction adds its own amount to the activity's baseScore: 200, 250
			// or 1000.
			activity.baseScore += 200;
			int id = v.getId();
			if (id == R.id.full)
			{
				Settings.setMusicEnabled(true);
			}
			else if (id == R.id.brief)
			{
				Settings.setMusicEnabled(false);
			}
		}
		else if (v instanceof CheckBox)
		{
			// Each check box stores its own state in its own Settings flag, and then the method
			// falls through to refreshContent.
			activity.baseScore += 250;
			int id = v.getId();
			if (id == R.id.th_ex)
			{
				Settings.setNuEnabled(thExCheck.isChecked());
			}
			else if (id == R.id.en_ex)
			{
				Settings.setNfEnabled(enExCheck.isChecked());
			}
			else if (id == R.id.th_sp)
			{
				Settings.setNtEnabled(thSynCheck.isChecked());
			}
			else if (id == R.id.en_sp)
			{
				Settings.setNeEnabled(enSynCheck.isChecked());
			}
			else if (id == R.id.ch_sp)
			{
				Settings.setNe1Enabled(chSynCheck.isChecked());
			}
		}
		else if (v instanceof Button)
		{
			int id = v.getId();
			if (id == R.id.more_button)
			{
				activity.baseScore += 1000;
				// The MORE button hides itself, shows a waiting snackbar and starts the
				// pool-thread search; results arrive through showResults.
				moreButton.setVisibility(View.GONE);
				final String msg = " กรุณารอ...";
				App.showSnackbar(activity, activity.snackbarAnchor, msg, 0, null, null);
				loadDefinitionAsync(wordText);
				// Every Button branch returns, so only radio button and check box clicks reach
				// refreshContent at the end.
				return;
			}
			if (id == R.id.example_button)
			{
				activity.onOpenWeb();
				Intent intent = new Intent(getContext(), WebsActivity.class);
				intent.putExtra("qx", wordText);
				intent.putExtra("tx", "exs");
				// Both web buttons open WebsActivity with the word under "qx" and a mode under
				// "tx", after notifying the activity through onOpenWeb.
				startActivity(intent);
				return;
			}
			if (id == R.id.collocation_button)
			{
				activity.onOpenWeb();
				Intent intent = new Intent(getContext(), WebsActivity.class);
				intent.putExtra("qx", wordText);
				intent.putExtra("tx", "col");
				startActivity(intent);
				return;
			}
			return;
		}
		else
		{
			if (v instanceof TextView)
			{
				// Any other TextView counts as a word. Its text, minus bullets and surrounding
				// spaces, is looked up, so "• run      " becomes "run".
				activity.baseScore += 200;
				CharSequence s1 = ((TextView) v).getText();
				if (s1 != null)
				{
					String text = s1.toString();
					text = text.replace("\u2022 ", "");
					text = text.trim();
					activity.lookupWord(text);
				}
			}
			return;
		}
		// Rebuilds with the setting just stored.
		refreshContent();
	}

	/**
	 * Thread that builds the views for one batch of words. The caller fills the public fields
	 * before start() and reads views only after join().
	 */
	private class DefinitionLoader extends Thread
	{
		public boolean compact;
		public boolean reverseLang;
		public List<View> views;
		public HashMap<String, HashMap<String, List<EntryItem>>> entryMap;
		public boolean showTags;
		public List<String> words;

		@Override
		public void run()
		{
			// views is assigned first in run, and each word's blocks are appended in the order of
			// words.
			views = new ArrayList<>();
			for (String s : words)
			{
				HashMap<String, List<EntryItem>> map = entryMap.get(s);
				// A null container makes buildEntryViews return every block instead of attaching
				// them.
				List<View> viewList = buildEntryViews(map, s, null, compact, reverseLang, showTags);
				views.addAll(viewList);
			}
		}
	}
}
