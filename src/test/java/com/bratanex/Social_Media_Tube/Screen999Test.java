/*
 * Launches Screen999 as Android would and checks what the running screen does: its layout and
 * orientation, the page and ad request at Initialize, the back key, event delegation, runtime
 * error reports, the form environment procedures and reloading under the REPL. Each test gets a
 * fresh activity from start(), then drives the form through its public fields and Scheme
 * procedures rather than through the UI. Handlers are bound with add-to-form-environment before an
 * event is dispatched, and the results are read back through Robolectric shadows of the log, the
 * web view and the alert dialog.
 */
package com.bratanex.Social_Media_Tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.List;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Screen999Test {
	/**
	 * The page the web viewer must show after Initialize and again after a REPL reload.
	 */
	static final String HOME = "https://www.bhaskar.com/";

	/**
	 * Starts the app as Android does, from the launch intent of its package.
	 */
	static Screen999 start() throws Exception {
		// The intent comes from the manifest, so this also checks that Screen999 is the launcher
		// activity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bratanex.Social_Media_Tube");
		assertEquals(Screen999.class.getName(), intent.getComponent().getClassName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume, so onCreate has already
		// defined the components and dispatched Initialize before the form is returned.
		return (Screen999) Robolectric.buildActivity(activity, intent).setup().get();
	}

	// A handler that counts its runs and then fails with the given error, if any.
	static Procedure handler(int[] runs, RuntimeException error) {
		// runs is a one-element array so the anonymous class can count into it; the count goes up
		// before the error is thrown, so a failing handler still counts as run.
		return new Procedure() {
			@Override
			public Object applyN(Object[] args) {
				runs[0]++;
				if (error != null) {
					throw error;
				}
				return null;
			}
		};
	}

	@Test
	public void startBuildsTheScreen() throws Exception {
		Screen999 form = start();
		// Form maps the name "sensor" to its index in ORIENTATIONS, 4, which is
		// SCREEN_ORIENTATION_SENSOR.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, form.getRequestedOrientation());
		// The same root shows that the viewer sits in the form's layout and that the layout is
		// attached to the window.
		assertSame(form.getWindow().getDecorView(), form.Web_Viewer1.getView().getRootView());
	}

	@Test
	public void initializeOpensThePageAndAsksForAnAd() throws Exception {
		Screen999 form = start();
		assertEquals(HOME, shadowOf(form.Web_Viewer1.getView()).getLastLoadedUrl());
		List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("ThunkableAdMobInterstitial");
		// LoadAd logs one entry per call, so a second entry would mean the ad was asked for twice.
		assertEquals(1, requests.size());
		assertEquals("LoadAd unit YOUR_ADMOB_AD_UNIT_ID test mode false", requests.get(0).msg);
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		Screen999 form = start();
		// Activity treats Back as pressed on the key-up that follows a tracked key-down, so both
		// events are needed.
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Finishing shows that no BackPressed handler reported the event as handled, so Form fell
		// through to Activity's default.
		assertTrue(form.isFinishing());
	}

	@Test
	public void eventsReachOnlyTheComponentBoundToTheirName() throws Throwable {
		Screen999 form = start();
		int[] runs = { 0 };
		EventDispatcher.registerEventForDelegation(form, "Nobody", "Click");
		// Nothing is bound to "Nobody" yet, so the form declines the event and dispatchEvent
		// reports it unhandled.
		assertFalse(EventDispatcher.dispatchEvent(form, form, "Click"));
		// Once bound, with a handler, the name no longer gets the event: it was unregistered.
		form.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Nobody"), form);
		form.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Nobody$Click"), handler(runs, null));
		assertFalse(EventDispatcher.dispatchEvent(form, form, "Click"));
		// A name bound to another component
		form.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Web_Viewer1$Click"), handler(runs, null));
		assertFalse(form.dispatchEvent(form, "Web_Viewer1", "Click", new Object[0]));
		// Neither the Nobody handler nor the Web_Viewer1 handler has run.
		assertEquals(0, runs[0]);
		// Matched by the frame first, with the arguments that the form's dispatchEvent takes
		form.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Screen999$Click"), handler(runs, null));
		CallContext context = CallContext.getInstance();
		// A result of 0 means the frame took the call: it leaves the procedure and its four
		// arguments in the context instead of running them.
		assertEquals(0, new Screen999Frame().match4(form.dispatchEvent, form, "Screen999", "Click", new Object[0], context));
		// Running what the context holds calls the Screen999$Click handler; it returns null, yet
		// the dispatch gives TRUE for a handled event.
		assertEquals(Boolean.TRUE, context.proc.applyN(new Object[] { context.value1, context.value2, context.value3, context.value4 }));
		assertEquals(1, runs[0]);
	}

	@Test
	public void runtimeErrorsAreReported() throws Throwable {
		Screen999 form = start();
		// No Screen999$Missing handler is bound; the dispatch returns false and the failure
		// appears as a dialog titled Runtime Error.
		assertFalse(form.dispatchEvent(form, "Screen999", "Missing", new Object[0]));
		assertEquals("Runtime Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		CallContext context = CallContext.getInstance();
		// match1 stores the exception in value1 without reporting it; only applying context.proc
		// puts its message in the dialog.
		assertEquals(0, new Screen999Frame().match1(form.process$Mnexception, new IllegalStateException("Lost"), context));
		context.proc.applyN(new Object[] { context.value1 });
		assertEquals("Lost", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		int[] runs = { 0 };
		form.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Screen999$Fail"),
				handler(runs, new YailRuntimeError("It broke", "Bad Thing")));
		assertFalse(form.dispatchEvent(form, "Screen999", "Fail", new Object[0]));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// A YailRuntimeError supplies its own error type as the title and its message as the text.
		assertEquals("Bad Thing", shadowOf(alert).getTitle());
		assertEquals("It broke", shadowOf(alert).getMessage());
		assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The button's listener is delivered through a message on the main looper, so finish has
		// not run until the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
		form.send$Mnerror.apply1(null);
		form.send$Mnerror.apply1("lost");
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("RetValManager");
		// The null reaches the log as null; it is not turned into text.
		assertNull(sent.get(0).msg);
		assertEquals("lost", sent.get(1).msg);
	}

	@Test
	public void formProceduresReachTheirMethods() throws Throwable {
		Screen999 form = start();
		Object answer = misc.string$To$Symbol("answer");
		Object unbound = misc.string$To$Symbol("unbound");
		form.add$Mnto$Mnform$Mnenvironment.apply2(answer, 42);
		assertEquals(42, form.lookup$Mnin$Mnform$Mnenvironment.apply1(answer));
		assertEquals(Boolean.TRUE, form.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(answer));
		assertEquals(Boolean.FALSE, form.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(unbound));
		// An unbound symbol gives FALSE with one argument, or the given default when a second is
		// passed.
		assertEquals(Boolean.FALSE, form.lookup$Mnin$Mnform$Mnenvironment.apply1(unbound));
		assertEquals("default", form.lookup$Mnin$Mnform$Mnenvironment.apply2(unbound, "default"));
		// The handler found by component and event name is the form's own Screen999$Initialize
		// field, not a copy.
		assertSame(form.Screen999$Initialize, form.lookup$Mnhandler.apply2("Screen999", "Initialize"));
		// A string is not a symbol, so the lookup fails with WrongType instead of treating it as a
		// name.
		assertThrows(WrongType.class, () -> form.lookup$Mnin$Mnform$Mnenvironment.apply1("answer"));
		// Appending a, b and c gives abc, and string->symbol gives the same symbol for the same
		// name, so assertSame holds.
		assertSame(misc.string$To$Symbol("abc"), Screen999.symbolAppend$V(new Object[] {
				misc.string$To$Symbol("a"), misc.string$To$Symbol("b"), misc.string$To$Symbol("c") }));
	}

	@Test
	public void replLoadsIntoTheRunningForm() throws Throwable {
		Screen999 form = start();
		Object before = form.Web_Viewer1;
		runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
		try {
			// With the REPL flag set, running a new Screen999 defines its components into the
			// running form instead of starting an activity, so Web_Viewer1 is replaced by a viewer
			// that opens the home page again.
			Screen999 loaded = new Screen999();
			loaded.run();
			assertNotSame(before, form.Web_Viewer1);
			assertEquals(HOME, shadowOf(form.Web_Viewer1.getView()).getLastLoadedUrl());
			assertSame(loaded.Screen999$Initialize,
					form.lookup$Mnin$Mnform$Mnenvironment.apply1(misc.string$To$Symbol("Screen999$Initialize")));
		} finally {
			// The flag is static, so leaving it set would make later tests load into whichever
			// form is running.
			runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
		}
	}
}
