/*
 * A web view with JavaScript enabled whose text-selection menu is replaced by
 * LookupActionCallback. It keeps at most one such action mode open at a time.
 */
package info.thana.thaidictchinese;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.LookupActivity;

public class LookupWebView extends WebView
{
    LookupActivity host;

    @SuppressLint("SetJavaScriptEnabled")
    public LookupWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The context must be a LookupActivity, or this cast throws.
        host = (LookupActivity) context;
        WebSettings ss = getSettings();
        ss.setJavaScriptEnabled(true);
        ss.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * The currently shown action mode, or null.
     */
    public ActionMode actionMode;

    @Override
    public ActionMode startActionMode(final ActionMode.Callback callback, int type)
    {
        ActionMode.Callback wrapper = new LookupActionCallback(callback, host, this);
        // Finishing the previous mode first keeps only one selection menu open.
        if (actionMode != null)
            actionMode.finish();
        actionMode = super.startActionMode(wrapper, type);
        return actionMode;
    }

}
