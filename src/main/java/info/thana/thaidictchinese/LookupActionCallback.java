/*
 * Replaces a web view's text-selection menu with two items while forwarding the rest of the
 * action-mode lifecycle to a wrapped callback. On a menu click, JavaScript reads the page
 * selection and gets back a JSON-encoded string. That string is decoded and trimmed, then either
 * sent to the host's word lookup or copied to the clipboard, and the mode is finished.
 */
package info.thana.thaidictchinese;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import app.base.LookupActivity;

/**
 * Replaces the web view's text selection menu with "LOOK UP" and "COPY".
 */
public class LookupActionCallback extends ActionMode.Callback2
{
    private final ActionMode.Callback delegate;
    private final LookupActivity host;
    private final LookupWebView webView;

    public LookupActionCallback(ActionMode.Callback delegate, LookupActivity host, LookupWebView webView)
    {
        this.delegate = delegate;
        this.host = host;
        this.webView = webView;
    }

    private void lookUp(ActionMode mode, String text)
    {
        // After decoding, any quote characters left inside the text are also stripped before the
        // lookup.
        text = fromJson(text).replace("\"", "").trim();
        host.lookupWord(text);
        mode.finish();
    }

    private void copyToClipboard(ActionMode mode, String text)
    {
        text = fromJson(text).trim();
        ClipboardManager clipboard = (ClipboardManager) webView.host.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
        mode.finish();
    }

    // evaluateJavascript hands the selection back as a JSON string
    private static String fromJson(String json)
    {
        try {
            // Wrapping the value in brackets lets JSONArray parse a bare JSON string: "\"hello\""
            // becomes ["hello"], and element 0 is hello.
            return new JSONArray("[" + json + "]").getString(0);
        } catch (JSONException e) {
            // On text that is not valid JSON, the raw input is returned unchanged.
            return json;
        }
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item)
    {
        switch (item.getItemId())
        {
            // These ids must match the ones added in onPrepareActionMode; any other id reports the
            // click as not handled.
            case 9:
                webView.evaluateJavascript("(function(){return window.getSelection().toString()})()",
                        s-> lookUp(mode,s));
                return true;
            case 1:

                webView.evaluateJavascript("(function(){return window.getSelection().toString()})()",
                        s->copyToClipboard(mode,s ));
                return true;
            default:
                return false;
        }

    }

    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu)
    {
        delegate.onCreateActionMode(mode, menu);
        // Returns true whatever the delegate returns, so the mode is always started.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        delegate.onDestroyActionMode(mode);
        // Clears the web view's reference to the mode that has just ended.
        webView.actionMode = null;
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect)
    {
        // Only a Callback2 delegate can supply the content rect; otherwise outRect is left as it
        // was passed in.
        if (delegate instanceof ActionMode.Callback2)
            ((ActionMode.Callback2) delegate).onGetContentRect(mode, view, outRect);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Clearing first removes any items already in the menu, so only LOOK UP and COPY remain
        // each time the menu is prepared.
        menu.clear();
        menu.add(Menu.NONE, 9, Menu.NONE, "LOOK UP");
        menu.add(Menu.NONE, 1, Menu.NONE, "COPY");

        return true;
    }
}
