// Stand-in for the App Inventor runtime's WebViewer: a web view on the form.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

public class WebViewer implements Component {
	private final WebView webView;
	private String homeUrl;

	public WebViewer(Form form) {
		webView = new WebView(form);
		form.layout.addView(webView);
	}

	public WebView getView() {
		return webView;
	}

	/**
	 * Sets the home page and opens it.
	 */
	public void HomeUrl(String url) {
		homeUrl = url;
		webView.loadUrl(homeUrl);
	}

	public void GoToUrl(String url) {
		webView.loadUrl(url);
	}
}
