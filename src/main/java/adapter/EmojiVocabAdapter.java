/*
 * Binds vocabulary entries to list rows, each showing the entry's title and an emoji picked from
 * its tag. getView reuses inflated rows through a WordViewHolder kept as the row's tag. It writes
 * the title, putting a marker emoji before it when info is "l" and the "vocab" preference is off,
 * then runs the tag through two switches to choose the emoji. Some categories choose among several
 * variants through App.randomInRange, and when no category emoji results, the entry's language
 * code selects a flag instead. The constructor reads the preference once, while the public
 * fontSizeLevel field is read on every bind to size the title.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import app.billing.WordViewHolder;
import app.data.DictionaryRepository;

import model.VocabWord;

/**
 * Extends ArrayAdapter, so the list gets item count and lookup from the superclass and this class
 * supplies only the row binding in getView.
 */
public class EmojiVocabAdapter extends ArrayAdapter<VocabWord> {

    /**
     * Layout inflated for new rows. It must contain views with ids textView and emoji, because the
     * holder looks up both and the bind calls setText on each without a null check (except the
     * title in the null-item path).
     */
    private final int layoutResId;
    /**
     * getView indexes this reference directly rather than calling getItem, so it must stay in step
     * with the count the superclass reports for the same list.
     */
    private final List<VocabWord> words;
    /**
     * Snapshot of the "vocab" preference taken once in the constructor; when true the marker
     * prefix is never added. Later changes to the preference are not seen by an adapter already
     * built.
     */
    private final boolean vocabOnly;
    /**
     * Read on every bind to choose the title size in sp: 0 gives 13, 2 gives 16, and any other
     * value gives 14. Unset it is 0, so titles start at 13sp, and rows already on screen keep
     * their old size until the list rebinds them.
     */
    public int fontSizeLevel;
    public int fontSize;

    /**
     * Hands the same layout id and list to ArrayAdapter and also keeps both, so getView can
     * inflate and index without going back through the superclass.
     */
    public EmojiVocabAdapter(Context context, int layoutResId,
                             List<VocabWord> words, int fontSize) {
        super(context, layoutResId, words);
        this.layoutResId = layoutResId;
        this.words = words;
        // Private preferences file named by DictionaryRepository.prefsName. A missing "vocab" key
        // reads as false, so by default markers are shown.
        SharedPreferences prefs = context.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        vocabOnly = prefs.getBoolean("vocab", false);
    }




    /**
     * Called by the list for each visible position, with view being a previously returned row or
     * null. A recycled row still carries the last item's title, emoji, colour and size, so every
     * non-null item resets all four here instead of only at inflation.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        WordViewHolder holder = null;

        // Only a fresh row needs inflating and view lookup. Storing the holder as the row's tag
        // lets later binds of the same row skip findViewById.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with a null parent attaches nothing and resolves no layout params against
            // the list; the list adds the returned row itself.
            row = inflater.inflate(layoutResId, null);
            holder = new WordViewHolder();
            // Looked up once per inflated row. If the layout lacked either id the field would stay
            // null and the setText calls further down would throw.
            holder.titleView = row.findViewById(R.id.textView);
            holder.subtitleView = row.findViewById(R.id.emoji);
            row.setTag(holder);
        } else {
            // The cast assumes every recycled row was produced by this method, since only those
            // carry a WordViewHolder tag.
            holder = (WordViewHolder) row.getTag();
        }

        // position comes from the list and must fall between 0 and the list size minus one, or get
        // throws.
        VocabWord item = words.get(position);
        // A null entry blanks the title and returns before the tag and language switches, which
        // would otherwise dereference the null item. The subtitle, colour and size are left as the
        // recycled row had them.
        if (item == null) {
            if (holder.titleView != null) holder.titleView.setText("");
            return row;
        }

        // With a marker added, a null title becomes the marker followed by the text "null",
        // because Java string concatenation writes null that way.
        String line = item.title;
        String col2 = item.info;
        String prefix = "";
        // info is null-checked before equals, and the match is exact and case-sensitive. For
        // example, title "cat" with info "l" shows the marker then "cat"; info "L", info null or
        // the preference on all leave "cat" as is.
        if (!vocabOnly) {
            if (col2 != null) {
                if (col2.equals("l")) prefix = "\uD83D\uDD12";
            }
        }
        if (!prefix.isEmpty()) line = prefix + line;
        holder.titleView.setText(line);
        // one random pick shared by the three-variant categories
        int litere = App.randomInRange(0, 3);
        String emoji = "";
        // A switch on a String calls hashCode on it, so item.tag must be non-null or the bind
        // throws NullPointerException. Tags with no case here leave emoji empty for now. In each
        // random case the argument given to App.randomInRange equals the number of listed
        // variants, e.g. 4 here with cases 0 to 3.
        switch (item.tag) {
            case "hp":
                switch (App.randomInRange(0, 4)) {
                    case 0:
                        emoji = "\uD83D\uDE0A";
                        break;
                    case 1:
                        emoji = "\uD83D\uDE00";
                        break;
                    case 2:
                        emoji = "\uD83D\uDE06";
                        break;
                    case 3:
                        emoji = "\uD83E\uDD17";
                        break;
                }
                break;
            // Single-assignment tags like this one give the same emoji on every bind, independent
            // of any random pick.
            case "am":
                emoji = "\uD83D\uDC38";//frog
                break;
            case "bh":
                emoji = "\uD83D\uDEBD";
                break;
            case "en":
                emoji = "\uD83D\uDDF3";
                break;
            case "fm":
                emoji = "\uD83D\uDC8B"; //kiss
                break;
            case "em":
                // Ten variants, cases 0 through 9, chosen by a fresh call rather than by the
                // shared litere.
                switch (App.randomInRange(0, 10)) {
                    case 0:
                        emoji = "\uD83D\uDE00";
                        break;
                    case 1:
                        emoji = "\uD83D\uDE10";
                        break;
                    case 2:
                        emoji = "\uD83D\uDE01";
                        break;
                    case 3:
                        emoji = "\uD83D\uDE02";
                        break;
                    case 4:
                        emoji = "\uD83D\uDE03";
                        break;
                    case 5:
                        emoji = "\uD83D\uDE04";
                        break;
                    case 6:
                        emoji = "\uD83D\uDE05";
                        break;
                    case 7:
                        emoji = "\uD83D\uDE06";
                        break;
                    case 8:
                        emoji = "\uD83D\uDE07";
                        break;
                    case 9:
                        emoji = "\uD83D\uDE08";
                        break;
                }
                break;
            case "school":
                // Three variants indexed by the shared litere value, the pattern the comment above
                // litere refers to.
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDFEB";
                        break;
                    case 1:
                        emoji = "\uD83C\uDF92";
                        break;
                    case 2:
                        emoji = "\uD83C\uDF93";
                        break;
                }
                break;
            case "castle":
                // Two-way categories make their own call with 2 instead of reading litere, whose
                // cases cover three variants.
                switch (App.randomInRange(0, 2)) {
                    case 0:
                        emoji = "\uD83C\uDFF0";
                        break;
                    case 1:
                        emoji = "\uD83C\uDFEF";
                        break;
                }
                break;
            case "legal2":
                // Devices whose SDK_INT is above Build.VERSION_CODES.M, that is API 24 or later,
                // get the first string; API 23 and below get the second.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    emoji = "\u2696\uFE0F\uFE0F";
                } else {
                    emoji = "\uD83C\uDFDB"; //templu
                }
                break;

            case "dog":
                switch (App.randomInRange(0, 2)) {
                    case 0:
                        emoji = "\uD83D\uDC36";
                        break;
                    case 1:
                        emoji = "\uD83D\uDC29";
                        break;
                }
                break;
            case "cat":
                switch (App.randomInRange(0, 2)) {
                    case 0:
                        emoji = "\uD83D\uDC3E";//cat tracks
                        break;
                    case 1:
                        emoji = "\uD83D\uDC31";//cat face
                        break;
                }
                break;
            case "emo":
                // Six variants, cases 0 through 5, from a fresh call with 6.
                switch (App.randomInRange(0, 6)) {
                    case 0:
                        emoji = "\uD83D\uDE09";
                        break;
                    case 1:
                        emoji = "\uD83D\uDE0A";
                        break;
                    case 2:
                        emoji = "\uD83D\uDE0B";
                        break;
                    case 3:
                        emoji = "\uD83D\uDE0C";
                        break;
                    case 4:
                        emoji = "\uD83D\uDE0D";
                        break;
                    case 5:
                        emoji = "\uD83D\uDE0F";
                        break;
                }
                break;
            case "anim":
                // Five variants, cases 0 through 4; the unlabelled case 2 is one of these five.
                switch (App.randomInRange(0, 5)) {
                    case 0:
                        emoji = "\uD83D\uDC2E";//cow face
                        break;
                    case 1:
                        emoji = "\uD83D\uDC35"; //monkey face
                        break;
                    case 2:
                        emoji = "\uD83E\uDD81";
                        break;
                    case 3:
                        emoji = "\uD83D\uDC37"; //pig face
                        break;
                    case 4:
                        emoji = "\uD83D\uDC3C"; //panda face
                        break;
                }
                break;
            case "food":
                // Eleven variants, cases 0 through 10, matching the argument 11.
                switch (App.randomInRange(0, 11)) {
                    case 0:
                        emoji = "\uD83C\uDF5C";//noodle
                        break;
                    case 1:
                        emoji = "\uD83C\uDF5B";//rice curry
                        break;
                    case 2:
                        emoji = "\uD83C\uDF73"; //fried egg
                        break;
                    case 3:
                        emoji = "\uD83C\uDF54";//burger
                        break;
                    case 4:
                        emoji = "\uD83C\uDF69"; //doughnut
                        break;
                    case 5:
                        emoji = "\uD83C\uDF59";//rice ball
                        break;
                    case 6:
                        emoji = "\uD83C\uDF82";//cake
                        break;
                    case 7:
                        emoji = "\uD83C\uDF71";//bento box
                        break;
                    case 8:
                        emoji = "\uD83C\uDF55";//pizza
                        break;
                    case 9:
                        emoji = "\uD83C\uDF72";//stew
                        break;
                    case 10:
                        emoji = "\uD83C\uDF5F"; //french fries
                        break;
                }
                break;
            case "cars":
                switch (App.randomInRange(0, 12)) {
                    case 0:
                        emoji = "\uD83D\uDE98";
                        break;
                    case 1:
                        emoji = "\uD83D\uDE99";
                        break;
                    case 2:
                        emoji = "\uD83D\uDE97";
                        break;
                    case 3:
                        emoji = "\uD83D\uDE83";
                        break;
                    case 4:
                        emoji = "\uD83D\uDE90";
                        break;
                    case 5:
                        emoji = "\uD83D\uDE91";
                        break;
                    case 6:
                        emoji = "\uD83D\uDE9A";
                        break;
                    case 7:
                        emoji = "\uD83D\uDE9B";
                        break;
                    case 8:
                        emoji = "\uD83D\uDE9C";
                        break;
                    case 9:
                        emoji = "\uD83D\uDE83\uFE0F";
                        break;
                    case 10:
                        emoji = "\uD83D\uDE8B\uFE0F";
                        break;
                    case 11:
                        emoji = "\uD83D\uDE8C\uFE0F";
                        break;
                }
                break;
            case "clot":
                // Seven variants, cases 0 through 6.
                switch (App.randomInRange(0, 7)) {
                    case 0:
                        emoji = "\uD83D\uDC61";//sandal
                        break;
                    case 1:
                        emoji = "\uD83D\uDC5A";//clothing
                        break;
                    case 2:
                        emoji = "\uD83D\uDC57";//dress
                        break;
                    case 3:
                        emoji = "\uD83D\uDC58"; //kimono
                        break;
                    case 4:
                        emoji = "\uD83D\uDC56";//jeans
                        break;
                    case 5:
                        emoji = "\uD83D\uDC62";//boot
                        break;
                    case 6:
                        emoji = "\uD83D\uDC55"; //shirt
                        break;
                }
                break;
            case "ug":
                emoji = "\uD83D\uDC7B"; //ghost
                break;
            case "mn":
                emoji = "\uD83D\uDCA1"; //lamp
                break;
            case "rx":
                emoji = "\uD83D\uDE1C"; //wink
                break;
            case "as":
                emoji = "\uD83D\uDE80"; //rocket
                break;
            case "ds":
                emoji = "\uD83C\uDF66"; //soft ice cream
                break;
            case "ck":
                emoji = "\uD83C\uDF73"; //fried egg
                break;
            case "tool":
                // Case 1 has no break, but as the last case control simply leaves the inner switch
                // and reaches the outer break either way.
                switch (App.randomInRange(0, 2)) {
                    case 0:
                        emoji = "\uD83D\uDD28\uFE0F";//hammer
                        break;
                    case 1:
                        emoji = "\uD83D\uDD27\uFE0F";//wrench    
                }
                break;
            case "vehc":
                emoji = "\uD83D\uDE8A\uFE0F";//train
                break;
            case "anger":
                // Five variants, cases 0 through 4, from a fresh call with 5.
                switch (App.randomInRange(0, 5)) {
                    case 0:
                        emoji = "\uD83D\uDE24";
                        break;
                    case 1:
                        emoji = "\uD83D\uDE21";
                        break;
                    case 2:
                        emoji = "\uD83D\uDE20";
                        break;
                    case 3:
                        emoji = "\uD83D\uDE2C";
                        break;
                    case 4:
                        emoji = "\uD83D\uDCA2";
                        break;
                }
                break;
            case "big":
                emoji = "\uD83D\uDE31"; //scream
                break;
            case "tr":
                // Three variants from the shared litere, so like every litere-based case its
                // choice follows the single draw made before this switch.
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDF35";
                        break;
                    case 1:
                        emoji = "\uD83C\uDF33";
                        break;
                    case 2:
                        emoji = "\uD83C\uDF32";
                        break;
                }
                break;
            case "dd":
                emoji = "\uD83D\uDCFA"; //tv
                break;
            case "pt":
                emoji = "\uD83C\uDF44"; //mushroom
                break;
            case "dv":
                emoji = "\uD83D\uDEA5"; //traffic light
                break;
            case "ad":
                emoji = "\uD83D\uDC98"; //heart arrow
                break;
            case "al":
                emoji = "\uD83D\uDCDC"; //scroll with text
                break;
            case "ap":
                emoji = "\uD83D\uDD76"; //sunglasses
                break;
            case "av":
                emoji = "\uD83C\uDFE7"; //ATM
                break;
            case "bd":
                emoji = "\uD83D\uDC43"; //nose
                break;
            case "bl":
                emoji = "\uD83C\uDF0A"; //wave
                break;
            case "cc":
                emoji = "\uD83C\uDF08";//rainbow
                break;
            case "cf":
                emoji = "\uD83D\uDE35";//dizzy
                break;
            case "ch":
                emoji = "\uD83C\uDF85"; //father christmas
                break;
            case "fu":
                emoji = "\uD83D\uDCBA"; //Seating
                break;
            case "cj":
                emoji = "\uD83D\uDCD9"; //orange book
                break;
            case "sport":
                switch (App.randomInRange(0, 10)) {
                    case 0:
                        emoji = "\uD83C\uDFC9";
                        break;
                    case 1:
                        emoji = "\uD83C\uDFC8\uFE0F\uFE0F";
                        break;
                    case 2:
                        emoji = "\uD83C\uDFC0";
                        break;
                    case 3:
                        emoji = "\uD83C\uDFC6";
                        break;
                    case 4:
                        emoji = "\u26BD";//soccer
                        break;
                    case 5:
                        emoji = "\u26BE";//baseball
                        break;
                    case 6:
                        emoji = "\uD83C\uDFDF";//stadium
                        break;
                    case 7:
                        emoji = "\uFE0F\uD83C\uDFB1";//billiards
                        break;
                    case 8:
                        emoji = "\uD83C\uDFBE";//tennis
                        break;
                    case 9:
                        emoji = "\uD83C\uDFCB\uFE0F\uFE0F\uFE0F";//weight lifting
                        break;
                }
                break;
            case "cl":
                emoji = "\uD83D\uDE0E"; //sunglasses
                break;
            case "cn":
                emoji = "\uD83D\uDCE6"; //package
                break;
            case "ct":
                emoji = "\uD83E\uDD44"; //spoon
                break;
            case "il":
                emoji = "\uD83E\uDD12"; //face with thermometer
                break;
            case "ld":
                emoji = "\uD83C\uDFC6";
                break;
            case "my":
                emoji = "\uD83D\uDCB0"; // money bag
                break;
            case "shape":
                // Two variants from a fresh call with 2.
                switch (App.randomInRange(0, 2)) {
                    case 0:
                        emoji = "\uD83D\uDD36";
                        break;
                    case 1:
                        emoji = "\uD83D\uDD34";
                        break;
                }
                break;
            case "nandv":
                emoji = "\uD83D\uDCD8";
                break;
            case "pronn":
                emoji = "\uD83D\uDCD4";
                break;
            case "many":
                emoji = "\uD83D\uDD06";
                break;
            case "carpart":
                emoji = "\uD83C\uDF9B";
                break;
            case "musg":
                emoji = "\uD83D\uDC68";
                break;
            case "organ":
                emoji = "\uD83D\uDC45";
                break;
            case "size":
                emoji = "\uD83D\uDD2C";
                break;
            case "intj":
                emoji = "\u2757";
                break;
            case "occu":
                emoji = "\uD83D\uDC77";
                break;
            case "a":
                // Three variants from the shared litere value.
                switch (litere) {
                    case 0:
                        emoji = "\uD83D\uDC27";
                        break;
                    case 1:
                        emoji = "\uD83D\uDC23";
                        break;
                    case 2:
                        emoji = "\uD83E\uDD89";
                        break;
                }
                break;
            case "art":
                emoji = "\uD83C\uDFA8";
                break;
            case "b":
                emoji = "\uD83D\uDCBC";
                break;
            case "c":
                emoji = "\uD83C\uDF8A";
                break;
            case "d":
                emoji = "\uD83D\uDC83";
                break;
            case "fruit":
                // Seven variants, cases 0 through 6, from a fresh call with 7.
                switch (App.randomInRange(0, 7)) {
                    case 0:
                        emoji = "\uD83C\uDF51";
                        break;
                    case 1:
                        emoji = "\uD83C\uDF4C";
                        break;
                    case 2:
                        emoji = "\uD83C\uDF52";
                        break;
                    case 3:
                        emoji = "\uD83C\uDF47";
                        break;
                    case 4:
                        emoji = "\uD83C\uDF49";
                        break;
                    case 5:
                        emoji = "\uD83C\uDF53";
                        break;
                    case 6:
                        emoji = "\uD83C\uDF4F";
                        break;
                }
                break;
            case "e":
                emoji = "\uD83D\uDD0B";
                break;
            case "el":
                emoji = "\uD83D\uDCA0";
                break;
            case "fr":
                emoji = "\uD83D\uDE92";
                break;
            case "gs":
                emoji = "\uD83C\uDF40";
                break;
            case "h":
                emoji = "\uD83C\uDFD8";
                break;
            case "hb":
                emoji = "\uD83C\uDF3F";
                break;
            case "hh":
                emoji = "\uD83C\uDFE1";
                break;
            case "ho":
                emoji = "\uD83C\uDF83";
                break;
            case "ht":
                emoji = "\uD83C\uDFA9"; //top hat
                break;
            case "is":
                // Three variants from the shared litere value.
                switch (litere) {
                    case 0:
                        emoji = "\uD83D\uDC1E";
                        break;
                    case 1:
                        emoji = "\uD83E\uDD8B";
                        break;
                    case 2:
                        emoji = "\uD83D\uDC1B";
                        break;
                }
                break;
            case "f":
                emoji = "\uD83C\uDF3E";
                break;
            case "k":
                emoji = "\uD83D\uDD2A";
                break;
            case "l":
                emoji = "\uD83C\uDFDD";
                break;
            case "m":
                emoji = "\uD83D\uDEE1";
                break;
            case "mm":
                emoji = "\uD83D\uDC18";
                break;
            case "mt":
                emoji = "\uD83D\uDD29";
                break;
            case "r":
                emoji = "\uD83C\uDFE0";
                break;
            case "re":
                emoji = "\uD83C\uDF7D";
                break;
            case "rk":
                emoji = "\uD83D\uDC8E";
                break;
            case "sc":
                emoji = "\uD83D\uDD2D";
                break;
            case "v":
                emoji = "\uD83D\uDC0D";
                break;
            case "v1":
                emoji = "\uD83D\uDC5E";
                break;
            case "w":
                emoji = "\uD83D\uDCA3";
                break;
            case "wa":
                // Two variants from a fresh call with 2.
                switch (App.randomInRange(0, 2)) {
                    case 0:
                        emoji = "\uD83C\uDF27";
                        break;
                    case 1:
                        emoji = "\u26C5";
                        break;
                }
                break;
            case "x":
                emoji = "\uD83D\uDEBB";
                break;
            case "m7":
                emoji = "\uD83C\uDFBC";
                break;
            case "m5":
                // Three variants from the shared litere value.
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDFBB";
                        break;
                    case 1:
                        emoji = "\uD83E\uDD41";
                        break;
                    case 2:
                        emoji = "\uD83C\uDFB7";
                        break;
                }
                break;
            case "sewing":
                emoji = "\uD83D\uDCCD";
                break;
            case "dentist":
                emoji = "\uD83D\uDC44\uFE0F\uFE0F";
                break;
            case "camp":
                // Overwrites the shared litere with a two-way pick because this category has two
                // variants. litere is not read again after this switch, so no other row or
                // category is affected.
                litere = App.randomInRange(0, 2);
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDFD5";
                        break;
                    case 1:
                        emoji = "\u26FA\uFE0F";
                        break;
                }
                break;
            case "hospi":
                litere = App.randomInRange(0, 4);
                switch (litere) {
                    case 0:
                        emoji = "\uD83D\uDE91\uFE0F";
                        break;
                    case 1:
                        emoji = "\uD83D\uDE89\uFE0F";
                        break;
                    case 2:
                        emoji = "\uD83C\uDFE5\uFE0F";
                        break;
                    case 3:
                        emoji = "\uD83D\uDC8A\uFE0F\uFE0F";
                        break;
                }
                break;
            case "fami":
                emoji = "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67";
                break;
            case "fish":
                // Three variants from the shared litere value.
                switch (litere) {
                    case 0:
                        emoji = "\uD83D\uDC20";
                        break;
                    case 1:
                        emoji = "\uD83D\uDC1F";
                        break;
                    case 2:
                        emoji = "\uD83D\uDC21";
                        break;
                }
                break;
            case "time":
                // Three variants from the shared litere value.
                switch (litere) {
                    case 0:
                        emoji = "\uD83D\uDD70";
                        break;
                    case 1:
                        emoji = "\u23F0";
                        break;
                    case 2:
                        emoji = "\u231A";
                        break;
                }
                break;
            case "edu":
                emoji = "\uD83C\uDF93";
                break;
            case "sci":
                emoji = "\uD83D\uDD2C";
                break;
            case "boat":
                switch (litere) {
                    case 0:
                        emoji = "\u26F5";
                        break;
                    case 1:
                        emoji = "\uFE0F\uFE0F\uD83D\uDEA3";
                        break;
                    case 2:
                        emoji = "\uD83D\uDEA2";
                        break;
                }
                break;
            case "store":
                // Three variants from the shared litere value.
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDFEA\uFE0F";
                        break;
                    case 1:
                        emoji = "\uD83C\uDFE6";
                        break;
                    case 2:
                        emoji = "\uD83C\uDFE5";
                        break;
                }
                break;
            case "veget":
                // Draws a fresh three-way value instead of reusing the shared one, so this choice
                // is independent of the earlier draw.
                litere = App.randomInRange(0, 3);
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDF45";
                        break;
                    case 1:
                        emoji = "\uD83C\uDF3F";
                        break;
                    case 2:
                        emoji = "\uD83C\uDF46";
                        break;
                }
                break;
            case "flower":
                // Replaces litere with a five-way pick, cases 0 through 4.
                litere = App.randomInRange(0, 5);
                switch (litere) {
                    case 0:
                        emoji = "\uD83C\uDF3A";
                        break;
                    case 1:
                        emoji = "\uD83C\uDFF5";
                        break;
                    case 2:
                        emoji = "\uD83C\uDF3B";
                        break;
                    case 3:
                        emoji = "\uD83C\uDF39";
                        break;
                    case 4:
                        emoji = "\uD83C\uDF38";
                        break;
                }
                break;
        }
        // Second pass over the same tag, run after the first. For the tags it lists it overwrites
        // whatever the first switch chose, and "prep", "virtue" and "wm" get an emoji only here.
        // "musg" receives the same value in both switches, so its result is unchanged.
        switch (item.tag) {
            case "prep":
            case "virtue":
                emoji = "\uD83C\uDF1D";
                break;
            case "wm":
                emoji = "\uD83D\uDCD0";
                break;
            case "musg":
                emoji = "\uD83D\uDC68";
                break;
        }

        // no category emoji: fall back to the language flag
        if (emoji.equals("")) {
            // Reached only when no category emoji was set. item.lang must be non-null here, since
            // the switch below throws on null.
            String code = item.lang;
            // Codes match exactly and case-sensitively, so a value such as "EN" or "zh-CN" gets no
            // flag and the subtitle ends up empty.
            switch (code) {
                // Each flag is a pair of regional indicator characters, which fonts combine into a
                // single flag glyph.
                case "en":
                    emoji = "\uD83C\uDDEC\uD83C\uDDE7";
                    break;
                case "zh-cn":
                    emoji = "\uD83C\uDDE8\uD83C\uDDF3";
                    break;
                case "pt":
                    emoji = "\uD83C\uDDF5\uD83C\uDDF9";
                    break;
                case "de":
                    emoji = "\uD83C\uDDE9\uD83C\uDDEA";
                    break;
                case "es":
                    emoji = "\uD83C\uDDEA\uD83C\uDDF8";
                    break;
                case "ar":
                    emoji = "\uD83C\uDDF8\uD83C\uDDE6";
                    break;
                case "ja":
                    emoji = "\uD83C\uDDEF\uD83C\uDDF5";
                    break;
                case "fr":
                    emoji = "\uD83C\uDDEB\uD83C\uDDF7";
                    break;
            }
        } else {
            // Only category emoji are trimmed. String.trim removes leading and trailing characters
            // at or below a space, so the variation selectors and joiners inside these strings are
            // kept.
            emoji = emoji.trim();
        }

        // Set for every non-null item, even to an empty string, so a recycled row never keeps the
        // previous item's emoji.
        holder.subtitleView.setText(emoji);
        // Colour is fixed to black on every bind, whatever the theme or the row's earlier colour.
        holder.titleView.setTextColor(Color.BLACK);
        // Sizes are in scaled pixels, so the system font-scale setting multiplies them further.
        // Level 1 and any value other than 0 or 2 fall to the default branch.
        switch (fontSizeLevel) {
            case 0:
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                break;
            case 2:
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            default:
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // When a row was recycled this is the same view object the list passed in, now rebound to
        // the current item.
        return row;
    }
}
