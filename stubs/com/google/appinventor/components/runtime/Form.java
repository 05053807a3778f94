// Stand-in for the App Inventor runtime's Form: the activity that a screen is.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * ActionBar, AppName, ShowListsAsJson and Sizing only store their value here, while App Inventor's
 * Form acts on them.
 */
public abstract class Form extends Activity implements Component, HandlesEventDispatching {
	// The ScreenOrientation names, each at the index of its ActivityInfo.SCREEN_ORIENTATION_ value;
	// a name not here is unspecified (-1).
	private static final List<String> ORIENTATIONS = Arrays.asList("landscape", "portrait", "user", "behind",
			"sensor", "nosensor", "sensorLandscape", "sensorPortrait", "reverseLandscape", "reversePortrait",
			"fullSensor", "userLandscape", "userPortrait", "fullUser", "locked");
	private static Form activeForm;
	// The components' views, one under another.
	LinearLayout layout;
	boolean actionBar;
	String appName;
	boolean showListsAsJson;
	String sizing;

	public abstract void $define();

	public static Form getActiveForm() {
		return activeForm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeForm = this;
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		$define();
		EventDispatcher.dispatchEvent(this, this, "Initialize");
	}

	@Override
	public void onBackPressed() {
		if (!EventDispatcher.dispatchEvent(this, this, "BackPressed")) {
			super.onBackPressed();
		}
	}

	/**
	 * Calls the component's Initialize() where it has one.
	 */
	public void callInitialize(Object component) throws Throwable {
		for (Method method : component.getClass().getMethods()) {
			if (method.getName().equals("Initialize") && method.getParameterCount() == 0) {
				try {
					method.invoke(component);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
	}

	public void ActionBar(boolean actionBar) {
		this.actionBar = actionBar;
	}

	public void AppName(String appName) {
		this.appName = appName;
	}

	public void ScreenOrientation(String orientation) {
		setRequestedOrientation(ORIENTATIONS.indexOf(orientation));
	}

	public void Scrollable(boolean scrollable) {
		((ViewGroup) layout.getParent()).removeView(layout);
		if (scrollable) {
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(layout);
			setContentView(scrollView);
		} else {
			setContentView(layout);
		}
	}

	public void ShowListsAsJson(boolean showListsAsJson) {
		this.showListsAsJson = showListsAsJson;
	}

	public void Sizing(String sizing) {
		this.sizing = sizing;
	}

	public void TitleVisible(boolean visible) {
		ActionBar bar = getActionBar();
		if (bar == null) {
			return;
		}
		if (visible) {
			bar.show();
		} else {
			bar.hide();
		}
	}
}
