/*
 * Holds process-wide static state and helpers for a dictionary app: the current word and search
 * history, network and mode flags, and cached background drawables. Navigation helpers build
 * Intents with short extra keys such as "w" and start activities, often hiding the calling
 * activity's keyboard first. The stroke helpers turn a CharacterItem's comma-separated stroke and
 * median path data into an SVG page, and showStrokeAnimations loads one such page into a WebView
 * per character. onCreate stores the instance, so getAppContext, isPackageInstalled and the
 * drawable getters used by createStrokeSpan work only after the application has been created.
 */
package info.thana.thaidictchinese;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import info.thana.thaidictchinese.activity.ChineseActivity;
import info.thana.thaidictchinese.activity.MainActivity;
import info.thana.thaidictchinese.activity.TranslatorsActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;
import info.thana.thaidictchinese.activity.WordActivity;
import info.thana.thaidictchinese.activity.ZiListActivity;

import app.base.BaseActivity;
import app.billing.Language;
import app.billing.Settings;
import app.data.DictionaryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import model.CharacterItem;

public class App extends Application {

    public static boolean isPremium;
    /**
     * Holds previous words, appended by setCurrentWord whenever the current word changes; nothing
     * in this class removes entries.
     */
    public static ArrayList<String> searchHistory = new ArrayList<String>();
    /**
     * Cleared by startChineseActivityWithZi and not otherwise touched in this class.
     */
    public static ArrayList<String> pendingWords = new ArrayList<String>();

    /**
     * Null until setCurrentWord runs, and null again after clearCurrentWord.
     */
    public static String currentWord = null;

    public static boolean isFirstRun;
    public static boolean isOffline;
    public static boolean isNetworkConnected;
    public static boolean isNightMode;

    /**
     * Set in onCreate; getAppContext and both drawable loaders dereference it.
     */
    private static Application appInstance;

    /**
     * Lazily loaded caches, reset by clearDrawableCache.
     */
    private static Drawable primaryBackground;
    private static Drawable secondaryBackground;
    /**
     * Shared by both drawables. It holds the intrinsic height of whichever drawable was loaded
     * most recently, and every span from createStrokeSpan takes its size from it.
     */
    private static int drawableHeight = 0;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a WordActivity already in the task and drops the activities
     * above it, instead of adding another on top. Only a MainActivity caller gets its keyboard
     * hidden.
     */
    public static void startWordActivity(Context context, String word) {
        if (context instanceof MainActivity) ((MainActivity) context).hideKeyboard();

        Intent intent = new Intent(context, WordActivity.class);
        intent.putExtra("w", word);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same target as startChineseActivity, but it adds the "zi" extra set to 1 and empties
     * pendingWords first. Any BaseActivity caller has its keyboard hidden.
     */
    public static void startChineseActivityWithZi(Context context, String zi) {
        if (context instanceof BaseActivity) ((BaseActivity) context).hideKeyboard();

        Intent intent = new Intent(context, ChineseActivity.class);
        intent.putExtra("w", zi);
        intent.putExtra("zi", 1);
        if (pendingWords != null) pendingWords.clear();
        context.startActivity(intent);
    }

    /**
     * Returns N, A, V, VI, VT and AV first, in that fixed order when present, then every other tag
     * in the set's own iteration order. Example: {VT, X, N} gives [N, VT, X]; an empty set gives
     * an empty list.
     */
    public static List<String> sortPartOfSpeechTags(Set<String> partOfSpeechTagSet) {
        String nTag = null, aTag = null, vTag = null, viTag = null, vtTag = null, avTagKey = null;
        ArrayList<String> sortedTagList = new ArrayList<>();
        ArrayList<String> sortedTagListRest = new ArrayList<>();
        for (String posKey : partOfSpeechTagSet)
            switch (posKey) {
                case "N":
                    nTag = posKey;
                    break;

                case "A":
                    aTag = posKey;
                    break;

                case "V":
                    vTag = posKey;
                    break;

                case "VI":
                    viTag = posKey;
                    break;

                case "VT":
                    vtTag = posKey;
                    break;

                case "AV":
                    avTagKey = posKey;
                    break;

                default:
                    sortedTagListRest.add(posKey);
                    break;
            }

        if (nTag != null) sortedTagList.add(nTag);
        if (aTag != null) sortedTagList.add(aTag);
        if (vTag != null) sortedTagList.add(vTag);
        if (viTag != null) sortedTagList.add(viTag);
        if (vtTag != null) sortedTagList.add(vtTag);
        if (avTagKey != null) sortedTagList.add(avTagKey);
        sortedTagList.addAll(sortedTagListRest);
        return sortedTagList;
    }

    /**
     * Rebuilds the layout with one square WebView per character that has a dictionary entry.
     * Lookup goes one UTF-16 char at a time, and characters without an entry are skipped silently.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showStrokeAnimations(Context context, LinearLayout linearLayout_s1,
                                            String chineseWord) {
        // animate strokes
        List<CharacterItem> charEntries = new ArrayList<>(chineseWord.length());

        for (int k = 0, len = chineseWord.length(); k < len; k++) {
            String currentChar = String.valueOf(chineseWord.charAt(k));
            CharacterItem charEntry = DictionaryRepository.getCharEntry(currentChar);
            if (charEntry != null) {
                charEntries.add(charEntry);
            }
        }
        float density = context.getResources().getDisplayMetrics().density;

        // Old views are removed before any new ones are added, so repeated calls do not pile up
        // views.
        linearLayout_s1.removeAllViews();

        int k = 0;
        for (final CharacterItem charEntry : charEntries) {

            String animationHtml = buildAnimatedStrokeHtml(charEntry);

            // Example: at density 2.0 the side is 128 px, and every view after the first gets a
            // -16 px left margin so it overlaps its neighbour.
            final int strokePx = (int) (density * 64); // view size
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(strokePx, strokePx);

            final WebView webView = new WebView(context);

            // overlap 8dp
            if (k == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins((int) (-8 * density), 0, 0, 0);
            }
            webView.setLayoutParams(layoutParams);
            webView.setId(View.generateViewId());

            // No base URL is given; the page is self-contained inline SVG and CSS.
            webView.loadDataWithBaseURL(null, animationHtml, "text/html", "utf-8", null);

            // replay the animation on touch by reloading
            webView.setOnTouchListener((view, event) -> onStrokeViewTouch(webView, view, event));

            linearLayout_s1.addView(webView);
            k++;
        }
    }

    /**
     * On finger-up, clears and reloads the WebView so its CSS animation starts again from the
     * beginning. Returns false so the touch is not consumed and the WebView still handles it.
     */
    private static boolean onStrokeViewTouch(WebView webView, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            webView.clearFormData();
            webView.clearCache(true);
            webView.clearAnimation();
            webView.reload();
        }

        return false;
    }

    /**
     * Returns a value from aStart inclusive to aEnd exclusive. aEnd must exceed aStart, otherwise
     * Random.nextInt throws IllegalArgumentException. Example: (3, 6) gives 3, 4 or 5.
     */
    public static int randomInRange(int aStart, int aEnd) {
        Random random = new Random();
        return random.nextInt(aEnd - aStart) + aStart;
    }

    /**
     * Starts MainActivity in a fresh task, then ends the process with status 0; no code after this
     * call runs.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Tints the snackbar with the theme's accentColor attribute. An action with white text is
     * added only when both the action and the listener are non-null. The context is used only to
     * resolve the theme colour.
     */
    public static void showSnackbar(Context context, ViewGroup viewGroup, String message, int length, String action, View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(viewGroup, message, length);

        if (action != null && onClickListener != null) {
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction(action, onClickListener);
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.accentColor, typedValue, true);
        int color = typedValue.data;

        ViewGroup ViewGroup = (ViewGroup) snackbar.getView();

        ViewGroup.setBackgroundColor(color);

        // position viewGroup
        ViewGroup.LayoutParams params = ViewGroup.getLayoutParams();
        // Stretches the bar to full width at the bottom for CoordinatorLayout or FrameLayout
        // parents; any other layout params are left as they are.
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;

            coordinatorParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
            coordinatorParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            ViewGroup.setLayoutParams(coordinatorParams);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayoutParams.gravity = Gravity.BOTTOM;
            ViewGroup.setLayoutParams(frameLayoutParams);
        }

        snackbar.show();
    }

    /**
     * Builds a 1024-unit SVG page with a dashed guide grid. For each stroke it adds a light-gray
     * static outline and a line that draws along the matching median in red, then turns black.
     * strokes and medians are comma-separated path lists matched by index, so medians needs at
     * least as many entries as strokes. A null entry, or empty strokes or medians, gives the
     * grid-only page.
     */
    public static String buildAnimatedStrokeHtml(CharacterItem charEntry) {

        String htmlSvg, keyFrames = "";
        String animPreTemplate, clipPreTemplate, svgTemplate, svgEmptyTemplate, svgGuideTemplate, svgBorderTemplate;
        // Placeholders: #k is the keyframes name and #a the element id, so ##a becomes a CSS id
        // selector such as #ani0. #t is the delay, and the s after it makes the value seconds.
        // Each stroke runs for 1.0 s: it draws in red over the first 80% and, because of step-end,
        // switches to black only at the end.
        animPreTemplate = "@keyframes #k {\n" +
                "from {\n" +
                "stroke: red;" +
                "stroke-dashoffset:2128;" +
                "stroke-width: 128;" +
                "}\n" +
                "80% {\n" +
                "animation-timing-function: step-end;" +
                "stroke: red;" +
                "stroke-dashoffset: 0;" +
                "stroke-width: 128;" +
                "}\n" +
                "to {\n" +
                "stroke: black;" +
                "stroke-width: 128;" +
                "}\n" +
                "}\n" +
                "##a {\n" +
                "animation: #k 1.0s both;" +
                "animation-delay: #ts;" +
                "animation-timing-function: linear;" +
                "}";
        // Clip path built from the stroke outline; the animated median path refers to it through
        // url(#aniN), so the 128-wide line is cut to that outline.
        clipPreTemplate = "<clipPath id=\"#a\"><path d=\"#p\"/></clipPath>\n";
        // Four dashed lines in a 256 box, scaled by 4 to fill the 1024 view box: both diagonals
        // plus the vertical and horizontal centre lines. #d becomes the stroke width.
        svgGuideTemplate = "<g stroke=\"lightgray\" stroke-dasharray=\"1,1\" stroke-width=\"" +
                "#d\" transform=\"scale(4, 4)\"><line x1=\"0\" y1=\"0\" x2=\"256\" y2=\"256\"/><line x1=\"256\" y1=\"0\" x2=\"0\" y2=\"256\"/><line x1=\"128\" y1=\"0\" x2=\"128\" y2=\"256\"/><line x1=\"0\" y1=\"128\" x2=\"256\" y2=\"128\"/></g>";
        // Dashed square around the same 1024 area.
        svgBorderTemplate = "<g stroke=\"lightgray\" stroke-dasharray=\"1,1\" stroke-width=\"3\" transform=\"scale(4, 4)\"><line x1=\"0\" y1=\"0\" x2=\"256\" y2=\"0\"/><line x1=\"0\" y1=\"0\" x2=\"0\" y2=\"256\"/><line x1=\"0\" y1=\"256\" x2=\"256\" y2=\"256\"/><line x1=\"256\" y1=\"0\" x2=\"256\" y2=\"256\"/></g>";
        // The inner group flips the y axis and shifts it by 900, mapping y to 900 minus y.
        // Example: a point at y 900 lands at 0, and a point at y 0 lands at 900.
        svgTemplate = "<!DOCTYPE html><html><body><svg version=\"1.1\" viewBox=\"0 0 1024 1024\" " +
                "xmlns=\"http://www.w3.org/2000/svg\">" +
                // guide lines and border
                svgGuideTemplate.replace("#d", "2") +
                svgBorderTemplate +
                // add style and path elements here
                "<g transform=\"scale(1, -1) translate(0, -900)\"><style type=\"text/css\">#f</style>" +
                "#p</g>" +  // static paths followed by clip and animated paths
                "</svg></body></html>";
        // guide lines and border only, used when there is no stroke data
        svgEmptyTemplate = "<!DOCTYPE html><html><body><svg version=\"1.1\" viewBox=\"0 0 1024 1024\" " +
                "xmlns=\"http://www.w3.org/2000/svg\">" +
                svgGuideTemplate.replace("#d", "2") +
                svgBorderTemplate +
                "</svg></body></html>";

        double matchThreshold;
        double strokeDelay;

        String[] svgArrayStrings;
        String[] svgArrayTimes;
        String contentClipPaths = "";  // clip and animated paths
        String contentAnimPath = "";
        String contentStaticPath = "";

        if (charEntry != null && charEntry.strokes != null && charEntry.strokes.length() != 0
                && charEntry.medians != null && charEntry.medians.length() != 0) {

            // The threshold setting is used as the per-stroke delay step, so stroke i starts after
            // (i + 1) times it. Example: 0.5 gives delays of 0.5 s, 1.0 s and 1.5 s for three
            // strokes.
            matchThreshold = Settings.getMatchThreshold();
            svgArrayStrings = charEntry.strokes.split(",");
            svgArrayTimes = charEntry.medians.split(",");

            strokeDelay = matchThreshold;

            for (int i = 0; i < svgArrayStrings.length; i++) {
                String aniId = "ani" + i;
                String aniDelay = String.valueOf(strokeDelay);
                String aniName = "keyframes" + i;
                keyFrames = keyFrames + animPreTemplate.
                        replace("#a", aniId).replace("#k", aniName).replace("#t", aniDelay);
                // static bg stroke
                contentStaticPath = contentStaticPath + "<path d=\"#p\" fill=\"lightgray\"/>".
                        replace("#p", svgArrayStrings[i]);
                // clip path and animated stroke
                contentClipPaths = contentClipPaths + clipPreTemplate.
                        replace("#a", aniId).replace("#p", svgArrayStrings[i]) +
                        "<path clip-path=\"url(##a)\" d=\"#p\" fill=\"none\" id=\"#a\" stroke-dasharray=\"2000\" stroke-linecap=\"round\"/>".
                                replace("#a", aniId).replace("#p", svgArrayTimes[i]);
                strokeDelay = strokeDelay + matchThreshold;
            }

            // Static outlines come first, so every animated stroke is drawn on top of all the gray
            // shapes.
            contentAnimPath = contentAnimPath + contentStaticPath + contentClipPaths;

            htmlSvg = svgTemplate.
                    replace("#f", keyFrames).
                    replace("#p", contentAnimPath);

            return htmlSvg;
        }

        // Guide grid and border only.
        return svgEmptyTemplate;
    }

    /**
     * Renders every stroke outline in black, with the same grid, flipped coordinates and an empty
     * style block, and no animation. charEntry must be non-null. It returns an empty string rather
     * than a grid page when strokes or medians are null or empty, even though medians are not
     * otherwise used.
     */
    public static String buildStaticStrokeHtml(CharacterItem charEntry) {

        String htmlSvg;
        String svgGuideTemplate, svgBorderTemplate, svgTemplate;
        svgGuideTemplate = "<g stroke=\"lightgray\" stroke-dasharray=\"1,1\" stroke-width=\"" +
                "#d\" transform=\"scale(4, 4)\"><line x1=\"0\" y1=\"0\" x2=\"256\" y2=\"256\"/><line x1=\"256\" y1=\"0\" x2=\"0\" y2=\"256\"/><line x1=\"128\" y1=\"0\" x2=\"128\" y2=\"256\"/><line x1=\"0\" y1=\"128\" x2=\"256\" y2=\"128\"/></g>";
        svgBorderTemplate = "<g stroke=\"lightgray\" stroke-dasharray=\"1,1\" stroke-width=\"3\" transform=\"scale(4, 4)\"><line x1=\"0\" y1=\"0\" x2=\"256\" y2=\"0\"/><line x1=\"0\" y1=\"0\" x2=\"0\" y2=\"256\"/><line x1=\"0\" y1=\"256\" x2=\"256\" y2=\"256\"/><line x1=\"256\" y1=\"0\" x2=\"256\" y2=\"256\"/></g>";
        svgTemplate = "<!DOCTYPE html><html><body><svg version=\"1.1\" viewBox=\"0 0 1024 1024\" " +
                "xmlns=\"http://www.w3.org/2000/svg\">" +
                // guide lines and border
                svgGuideTemplate.replace("#d", "2") +
                svgBorderTemplate +
                // add style and path elements here
                "<g transform=\"scale(1, -1) translate(0, -900)\"><style type=\"text/css\">#f</style>" +
                // This is a static-glyph svg tag
                "#p</g>" +
                "</svg></body></html>";

        String[] svgArrayStrings;
        String contentStaticPath = "";  // interpolated string

        if (charEntry.strokes != null && charEntry.strokes.length() != 0
                && charEntry.medians != null && charEntry.medians.length() != 0) {

            svgArrayStrings = charEntry.strokes.split(",");

            for (String svgArrayString : svgArrayStrings) {
                // static stroke
                contentStaticPath = contentStaticPath + "<path d=\"#p\" fill=\"black\"/>".
                        replace("#p", svgArrayString);
            }

            htmlSvg = svgTemplate.
                    replace("#f", "").
                    replace("#p", contentStaticPath);

            return htmlSvg;
        } else {
            return "";
        }
    }

    /**
     * Requires onCreate to have run; before that, appInstance is null.
     */
    public static Context getAppContext() {
        return appInstance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Starts as false; only isNetworkAvailable updates the flag later.
        isNetworkConnected = false;

        // Stored before Settings.initPreferences runs, so getAppContext already works for anything
        // reached from that call.
        appInstance = this;

        // default values
        Settings.initPreferences();
    }

    /**
     * 1 selects black and any other value white. A new ColorDrawable is made on each call, unlike
     * the cached drawables below.
     */
    public static Drawable createBackgroundDrawable(int backgroundResId) {
        return backgroundResId == 1
                ? new ColorDrawable(Color.BLACK)
                : new ColorDrawable(Color.WHITE);
    }

    /**
     * Makes the next getPrimaryDrawable or getSecondaryDrawable call reload its drawable;
     * drawableHeight keeps its last value until then.
     */
    public static void clearDrawableCache() {
        primaryBackground = null;
        secondaryBackground = null;
    }

    // escapes single quotes for SQL string literals
    public static String escapeQuotes(String input) {
        // Null and empty input both give an empty string. Example: O'Neil becomes O''Neil.
        if (input == null || input.length() == 0) return "";
        return input.replace("'", "''");
    }

    /**
     * Loads once and caches the result; each load also overwrites the shared drawableHeight. The
     * resource must resolve, because its height is read from the result directly.
     */
    private static Drawable getPrimaryDrawable() {
        if (primaryBackground == null) {
            primaryBackground = ContextCompat.getDrawable(appInstance.getApplicationContext(), 2131230905);
            drawableHeight = primaryBackground.getIntrinsicHeight();
        }
        return primaryBackground;
    }

    /**
     * Same caching as getPrimaryDrawable, with its own resource, but public.
     */
    public static Drawable getSecondaryDrawable() {
        if (secondaryBackground == null) {
            secondaryBackground = ContextCompat.getDrawable(appInstance.getApplicationContext(), 2131230904);
            drawableHeight = secondaryBackground.getIntrinsicHeight();
        }
        return secondaryBackground;
    }

    /**
     * 1 picks the primary drawable and anything else the secondary; returns null only if that
     * drawable is null. The span draws a square with a side of drawableHeight times scale and
     * positions it vertically against the font height.
     */
    public static @Nullable
    ImageSpan createStrokeSpan(final float scale, final int backgroundResId) {
        Drawable drawable = backgroundResId == 1
                ? getPrimaryDrawable()
                : getSecondaryDrawable();
        if (drawable != null) {
            final Drawable finalDrawable = drawable;
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM) {
                @Override
                public void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
                                 final float x, final int top, final int y, final int bottom,
                                 final Paint paint) {
                    // Bounds are set on every draw because the cached drawable is shared by all
                    // spans, which may use different scales.
                    finalDrawable.setBounds(0, 0, (int) (drawableHeight * scale), (int) (drawableHeight * scale));
                    canvas.save();
                    int transY = (int) (finalDrawable.getIntrinsicHeight() * scale / 2f);
                    int paintTop = paint.getFontMetricsInt().top;
                    int paintBottom = paint.getFontMetricsInt().bottom;
                    // Example: drawableHeight 40, scale 0.5, font top -30, bottom 8. The side is
                    // 20, transY is 10 and half the font height is 19. The top therefore sits at
                    // bottom minus 29 and the centre at bottom minus 19, half the font height
                    // above the line bottom.
                    canvas.translate(x, bottom - finalDrawable.getBounds().bottom - ((paintBottom - paintTop) / 2 - transY));
                    finalDrawable.draw(canvas);
                    canvas.restore();
                }
            };
            return imageSpan;
        } else {
            return null;
        }
    }

    /**
     * Only values below 9999 get a suffix; 9999 and above give an empty string. The tens check
     * sends 11, 12 and 13 to th. Examples: 11 gives 11th, 21 gives 21st, 112 gives 112th, 103
     * gives 103rd.
     */
    public static String withOrdinalSuffix(int n) {
        if (n < 9999) {
            int t = n % 100;
            int o = n % 10;
            if (o == 1 && t != 11) {
                return n + "st";
            } else if (o == 2 && t != 12) {
                return n + "nd";
            } else if (o == 3 && t != 13) {
                return n + "rd";
            } else {
                return n + "th";
            }
        } else {
            return "";
        }
    }

    public static int getGray3Color(Context context) {
        return ContextCompat.getColor(context, R.color.gray3);
    }

    /**
     * Reads the colour from the current theme's accentColor attribute; resolveAttribute follows
     * references, so data holds the final value.
     */
    public static int getAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.accentColor, typedValue, true);
        return typedValue.data;
    }

    public static int getAccentColor2(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.accentColor2, typedValue, true);
        return typedValue.data;
    }

    /**
     * Picks a theme from the value of Settings.getZoomLevel(): 0 to 7 map to the listed colours,
     * and anything else gives gray.
     */
    public static int getThemeStyleRes() {
        switch (Settings.getZoomLevel()) {
            case 0:
                return R.style.AppCompatTheme_NoStatus_red;
            case 1:
                return R.style.AppCompatTheme_NoStatus_blue;
            case 2:
                return R.style.AppCompatTheme_NoStatus_green;
            case 3:
                return R.style.AppCompatTheme_NoStatus_pink;
            case 4:
                return R.style.AppCompatTheme_NoStatus_orange;
            case 5:
                return R.style.AppCompatTheme_NoStatus_brown;
            case 6:
                return R.style.AppCompatTheme_NoStatus_silver;
            case 7:
                return R.style.AppCompatTheme_NoStatus_gold;
            default:
                return R.style.AppCompatTheme_NoStatus_gray;
        }
    }

    public static int getGray6Color(Context context) {
        return ContextCompat.getColor(context, R.color.gray6);
    }

    public static int getSoundColor(Context context) {
        return ContextCompat.getColor(context, R.color.sound);
    }

    /**
     * Resets the shared isNetworkConnected flag to false first, then stores and returns whether
     * the active network is connected or connecting. A null context, a missing service or no
     * active network all leave it false.
     */
    public static boolean isNetworkAvailable(Context context) {
        isNetworkConnected = false;

        if (context == null) return isNetworkConnected;

        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                isNetworkConnected = networkInfo.isConnectedOrConnecting();
            }
        }
        return isNetworkConnected;
    }

    /**
     * Linear scan of all installed applications for an exact package-name match; needs onCreate to
     * have run.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = App.getAppContext().getPackageManager();
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(0)) {
            if (packagename.equals(packageInfo.packageName))
                return true;
        }
        return false;
    }

    /**
     * Pushes the previous word onto searchHistory only when one exists and differs from the new
     * word, then returns the argument. Example: with current cat, setting dog adds cat; setting
     * dog again adds nothing.
     */
    public static String setCurrentWord(String currentWord_) {
        if (currentWord != null && currentWord.compareTo(currentWord_) != 0)
            searchHistory.add(App.currentWord);
        App.currentWord = currentWord_;
        return currentWord_;
    }

    /**
     * Leaves searchHistory unchanged.
     */
    public static void clearCurrentWord() {
        currentWord = null;
    }

    /**
     * Unlike startWordActivity, this adds no launch flags and does not touch pendingWords.
     */
    public static void startChineseActivity(Context context, String zi) {
        if (context instanceof BaseActivity) ((BaseActivity) context).hideKeyboard();

        Intent intent = new Intent(context, ChineseActivity.class);
        intent.putExtra("w", zi);
        context.startActivity(intent);
    }

    /**
     * The "m" extra names which extra holds the query: here "m1" carries a keyword, while
     * startZiListById uses "m2" for a category index. A null or empty keyword starts nothing,
     * though the keyboard is still hidden.
     */
    public static void startZiListByMeaning(Context context, String ziListKeyword) {
        if (context instanceof MainActivity) ((MainActivity) context).hideKeyboard();

        if (ziListKeyword != null && ziListKeyword.length() > 0) {
            Intent intent = new Intent(context, ZiListActivity.class);
            intent.putExtra("m", "m1");
            intent.putExtra("m1", ziListKeyword);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static void startZiListById(Context context, int categoryIndex) {
        if (context instanceof MainActivity) ((MainActivity) context).hideKeyboard();

        Intent intent = new Intent(context, ZiListActivity.class);
        intent.putExtra("m", "m2");
        intent.putExtra("m2", categoryIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null or empty word. Otherwise it packs the word and the code of the
     * language detected from it, with "en" passed as the second argument, into a SuggestionItem
     * sent under extra "w".
     */
    public static void startTranslatorsActivity(BaseActivity baseActivity, String word) {
        if (word != null && word.length() > 0) {
            Language language = Language.detectFromText(word, "en");
            SuggestionItem suggestionItem = new SuggestionItem(word, language.code);
            Intent intent = new Intent(baseActivity, TranslatorsActivity.class);
            intent.putExtra("w", suggestionItem);
            baseActivity.startActivity(intent);
        }
    }

    /**
     * The "kid" extra is added only for a non-null feature field.
     */
    public static void startUpgradeActivity(Context context, String featureField) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        if (featureField != null) {
            intent.putExtra("kid", featureField);
        }
        context.startActivity(intent);
    }

}
