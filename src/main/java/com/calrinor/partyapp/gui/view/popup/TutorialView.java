/*
 * Deprecated popup that shows the tutorial as a web page in a WebView with JavaScript enabled,
 * reloading the page each time the popup is shown. Link clicks load into the same view, so
 * navigation stays inside the popup.
 */
package com.calrinor.partyapp.gui.view.popup;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.view.bar.top.TopBarSetup;

@Deprecated
public class TutorialView extends PopupView
{
    private final WebView webView;

    //+---------------------------------------------------------------------------------------------
    //| Constructor
    //+---------------------------------------------------------------------------------------------

    public TutorialView(final Parent parent)
    {
        super(parent, TopBarSetup.TUTORIAL, parent.getUtil().getString(R.string.how_to_use));

        webView = getUtil().createWebView(RectID.POPUP_SCROLL);
        webView.setBackgroundResource(R.color.privacy_text_background);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url)
            {
                // Loading the URL here keeps link targets in this WebView instead of handing them
                // to another app.
                view.loadUrl(url);
                return false;
            }
        });

        add(webView);
    }

    //+---------------------------------------------------------------------------------------------
    //| PopupView
    //+---------------------------------------------------------------------------------------------

    @Override
    protected void onShow(final boolean visible)
    {
        // Reloaded on every show, so the page starts fresh each time.
        webView.loadUrl("https://partyapp.example/tutorial/");
    }

    /**
     * Nothing to refresh, since the content comes from the loaded page.
     */
    @Override
    public void update()
    {
    }
}
