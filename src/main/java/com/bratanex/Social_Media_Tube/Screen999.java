/*
 * Builds one App Inventor screen holding a web viewer and an interstitial ad component, and runs
 * it on the Kawa Scheme runtime. The constructor wraps each callable method in a ModuleMethod, and
 * a shared Screen999Frame uses that method's selector number to route calls back here. In REPL
 * mode, run(CallContext) applies properties and registers handlers at once; otherwise it queues
 * events, components, global variables and deferred thunks in lists held on the instance. $define
 * runs that setup body and then drains the queues in a fixed order: register events, create
 * globals, force deferred thunks, create components, run their initializers, then call their
 * Initialize. Later events arrive through dispatchEvent, which applies the handler bound in the
 * form environment.
 */
package com.bratanex.Social_Media_Tube;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Extends Form and implements Runnable so that $define can execute the setup body through run(),
 * which supplies the CallContext that run(CallContext) needs.
 */
public class Screen999 extends Form implements Runnable {
	/**
	 * Cleared to null by run(CallContext) and set to this by $define once the setup body has
	 * returned or failed, before any component is created.
	 */
	public static Screen999 Screen999;
	/**
	 * Zero-argument ModuleMethods assigned in the constructor; being static, each new Screen999
	 * replaces them with ones bound to its own frame. The _REPL variants are handed to the runtime
	 * directly in REPL mode and the others are queued, but each pair calls methods with identical
	 * bodies.
	 */
	static ModuleMethod NULL_THUNK = null;
	static ModuleMethod CONFIGURE_SCREEN_THUNK = null;
	static ModuleMethod WEB_VIEWER_SET_HOME_URL_THUNK_REPL = null;
	static ModuleMethod WEB_VIEWER_SET_HOME_URL_THUNK = null;
	static ModuleMethod ADMOB_CONFIGURE_THUNK_REPL = null;
	static ModuleMethod ADMOB_CONFIGURE_THUNK = null;
	static final SimpleSymbol LOOKUP_HANDLER_SYMBOL;
	static final SimpleSymbol DISPATCH_EVENT_SYMBOL;
	static final SimpleSymbol SEND_ERROR_SYMBOL;
	static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL;
	static final SimpleSymbol ADD_TO_GLOBAL_VARS_SYMBOL;
	static final SimpleSymbol ADD_TO_COMPONENTS_SYMBOL;
	static final SimpleSymbol ADD_TO_EVENTS_SYMBOL;
	static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL;
	static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL;
	static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL;
	static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_SYMBOL;
	static final SimpleSymbol ANDROID_LOG_FORM_SYMBOL;
	/**
	 * Component class names kept as Scheme strings; $define passes the queued one to Invoke.make,
	 * which constructs an instance of the named class.
	 */
	static final FString ADMOB_TYPE;
	static final SimpleSymbol TEST_MODE_SYMBOL;
	static final SimpleSymbol AD_UNIT_ID_SYMBOL;
	static final FString ADMOB_TYPE_REPL;
	static final FString WEB_VIEWER_TYPE;
	static final SimpleSymbol HOME_URL_SYMBOL;
	static final FString WEB_VIEWER_TYPE_REPL;
	static final SimpleSymbol BACK_PRESSED_SYMBOL;
	static final SimpleSymbol BACK_PRESSED_HANDLER_SYMBOL;
	static final SimpleSymbol INITIALIZE_SYMBOL;
	static final SimpleSymbol INITIALIZE_HANDLER_SYMBOL;
	static final SimpleSymbol LOAD_AD_SYMBOL;
	static final SimpleSymbol ADMOB_INTERSTITIAL1_SYMBOL;
	static final SimpleSymbol TEXT_SYMBOL;
	/**
	 * One-element list holding the text type symbol, passed with GoToUrl so that its single
	 * argument is coerced to text.
	 */
	static final PairWithPosition GO_TO_URL_ARG_TYPES;
	static final SimpleSymbol GO_TO_URL_SYMBOL;
	static final SimpleSymbol WEB_VIEWER1_SYMBOL;
	static final SimpleSymbol TITLE_VISIBLE_SYMBOL;
	static final SimpleSymbol SIZING_SYMBOL;
	static final SimpleSymbol SHOW_LISTS_AS_JSON_SYMBOL;
	static final SimpleSymbol SCROLLABLE_SYMBOL;
	static final SimpleSymbol SCREEN_ORIENTATION_SYMBOL;
	static final SimpleSymbol APP_NAME_SYMBOL;
	static final SimpleSymbol BOOLEAN_SYMBOL;
	static final SimpleSymbol ACTION_BAR_SYMBOL;
	static final SimpleSymbol THE_NULL_VALUE_SYMBOL;
	static final SimpleSymbol GET_MESSAGE_SYMBOL;
	static final SimpleSymbol SCREEN999_SYMBOL;
	public Boolean $Stdebug$Mnform$St;
	public ThunkableAdMobInterstitial AdMob_Interstitial1;
	public WebViewer Web_Viewer1;
	/**
	 * Entries of (container type name init-thunk); addToComponents conses onto the front, so the
	 * list holds newest first and $define reverses it to work in declaration order.
	 */
	public LList components$Mnto$Mncreate;
	/**
	 * Pairs of (component . event) names; $define registers them in list order, newest first,
	 * without reversing.
	 */
	public LList events$Mnto$Mnregister;
	/**
	 * Thunks or promises that $define forces after globals exist and before any component is
	 * created.
	 */
	public LList form$Mndo$Mnafter$Mncreation;
	/**
	 * Maps names to the screen itself, its components and its event handlers; run(CallContext)
	 * creates it, so every method that reads it needs run to have happened first.
	 */
	public Environment form$Mnenvironment;
	public Symbol form$Mnname$Mnsymbol;
	public Environment global$Mnvar$Mnenvironment;
	/**
	 * Entries of (variable value-thunk), reversed and evaluated in $define.
	 */
	public LList global$Mnvars$Mnto$Mncreate;
	/**
	 * Instance-bound procedures the Scheme side can call; each carries the selector that
	 * Screen999Frame switches on.
	 */
	public final ModuleMethod android$Mnlog$Mnform;
	public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
	public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
	public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
	public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
	public final ModuleMethod add$Mnto$Mnevents;
	public final ModuleMethod add$Mnto$Mncomponents;
	public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
	public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
	public final ModuleMethod send$Mnerror;
	public final ModuleMethod process$Mnexception;
	public final ModuleMethod dispatchEvent;
	public final ModuleMethod lookup$Mnhandler;
	public final ModuleMethod $define;
	public final ModuleMethod Screen999$Initialize;
	public final ModuleMethod Screen999$BackPressed;

	static {
		try {
			// readResolve returns the interned symbol for the name, so these constants are the
			// same objects the runtime uses for those names, and environment lookups find bindings
			// made with either.
			LOOKUP_HANDLER_SYMBOL = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
			DISPATCH_EVENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
			SEND_ERROR_SYMBOL = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
			ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
			ADD_TO_GLOBAL_VARS_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
			ADD_TO_COMPONENTS_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
			ADD_TO_EVENTS_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
			ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
			IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
			LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
			ADD_TO_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
			ANDROID_LOG_FORM_SYMBOL = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
			ADMOB_TYPE = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
			TEST_MODE_SYMBOL = (SimpleSymbol) new SimpleSymbol("TestMode").readResolve();
			AD_UNIT_ID_SYMBOL = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
			ADMOB_TYPE_REPL = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
			WEB_VIEWER_TYPE = new FString("com.google.appinventor.components.runtime.WebViewer");
			HOME_URL_SYMBOL = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
			WEB_VIEWER_TYPE_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");
			BACK_PRESSED_SYMBOL = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
			BACK_PRESSED_HANDLER_SYMBOL = (SimpleSymbol) new SimpleSymbol("Screen999$BackPressed").readResolve();
			INITIALIZE_SYMBOL = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
			INITIALIZE_HANDLER_SYMBOL = (SimpleSymbol) new SimpleSymbol("Screen999$Initialize").readResolve();
			LOAD_AD_SYMBOL = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
			ADMOB_INTERSTITIAL1_SYMBOL = (SimpleSymbol) new SimpleSymbol("AdMob_Interstitial1").readResolve();
			TEXT_SYMBOL = (SimpleSymbol) new SimpleSymbol("text").readResolve();
			// Builds the one-element list (text) with source-position data attached.
			GO_TO_URL_ARG_TYPES = PairWithPosition.make(TEXT_SYMBOL, LList.Empty,
					"/tmp/1537892905988_0.6829357514315991-0/youngandroidproject/../src/com/appmaker/Social_Media_Tube/Screen999.yail",
					82019);
			GO_TO_URL_SYMBOL = (SimpleSymbol) new SimpleSymbol("GoToUrl").readResolve();
			WEB_VIEWER1_SYMBOL = (SimpleSymbol) new SimpleSymbol("Web_Viewer1").readResolve();
			TITLE_VISIBLE_SYMBOL = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
			SIZING_SYMBOL = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
			SHOW_LISTS_AS_JSON_SYMBOL = (SimpleSymbol) new SimpleSymbol("ShowListsAsJson").readResolve();
			SCROLLABLE_SYMBOL = (SimpleSymbol) new SimpleSymbol("Scrollable").readResolve();
			SCREEN_ORIENTATION_SYMBOL = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
			APP_NAME_SYMBOL = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
			BOOLEAN_SYMBOL = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
			ACTION_BAR_SYMBOL = (SimpleSymbol) new SimpleSymbol("ActionBar").readResolve();
			THE_NULL_VALUE_SYMBOL = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
			GET_MESSAGE_SYMBOL = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
			SCREEN999_SYMBOL = (SimpleSymbol) new SimpleSymbol("Screen999").readResolve();
		} catch (Throwable undeclared$) {
			// Any failure while building the constants is rethrown unchecked, so class
			// initialization fails rather than leaving a constant unset.
			throw rethrow$(undeclared$);
		}
	}

	public Screen999() {
		ModuleInfo.register(this);
		// One frame serves every ModuleMethod below; its form field must point here before any
		// instance selector is applied, or Screen999Frame would dereference null.
		Screen999Frame frame = new Screen999Frame();
		frame.form = this;
		// Each selector number here must equal the case label Screen999Frame uses for the same
		// method; renumbering only one side sends calls to the wrong method.
		this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, ANDROID_LOG_FORM_SYMBOL, 4097);
		this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, ADD_TO_FORM_ENVIRONMENT_SYMBOL, 8194);
		this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL, 8193);
		this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL, 4097);
		this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL, 8194);
		this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, ADD_TO_EVENTS_SYMBOL, 8194);
		this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, ADD_TO_COMPONENTS_SYMBOL, 16388);
		this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, ADD_TO_GLOBAL_VARS_SYMBOL, 8194);
		this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL, 4097);
		this.send$Mnerror = new ModuleMethod(frame, 11, SEND_ERROR_SYMBOL, 4097);
		this.process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
		this.dispatchEvent = new ModuleMethod(frame, 13, DISPATCH_EVENT_SYMBOL, 16388);
		this.lookup$Mnhandler = new ModuleMethod(frame, 14, LOOKUP_HANDLER_SYMBOL, 8194);
		// Selector 15 resolves to nullThunk, which supplies the value of *the-null-value* in
		// $define.
		NULL_THUNK = new ModuleMethod(frame, 15, null, 0);
		NULL_THUNK.setProperty("source-location",
				"/tmp/runtime1636546114267273303.scm:553");
		this.$define = new ModuleMethod(frame, 16, "$define", 0);
		// Selector 17 runs configureScreen; outside the REPL, run(CallContext) wraps this in a
		// Promise.
		CONFIGURE_SCREEN_THUNK = new ModuleMethod(frame, 17, null, 0);
		this.Screen999$Initialize = new ModuleMethod(frame, 18, INITIALIZE_HANDLER_SYMBOL, 0);
		this.Screen999$BackPressed = new ModuleMethod(frame, 19, BACK_PRESSED_HANDLER_SYMBOL, 0);
		WEB_VIEWER_SET_HOME_URL_THUNK_REPL = new ModuleMethod(frame, 20, null, 0);
		WEB_VIEWER_SET_HOME_URL_THUNK = new ModuleMethod(frame, 21, null, 0);
		ADMOB_CONFIGURE_THUNK_REPL = new ModuleMethod(frame, 22, null, 0);
		ADMOB_CONFIGURE_THUNK = new ModuleMethod(frame, 23, null, 0);
	}

	/**
	 * Joins the names of its Symbol arguments into one symbol; for example, AdMob_Interstitial1
	 * and $LoadAd give AdMob_Interstitial1$LoadAd. An argument that is not a Symbol fails the cast
	 * with ClassCastException.
	 */
	public static SimpleSymbol symbolAppend$V(Object[] args) throws Throwable {
		LList names = LList.Empty;
		Object rest = LList.makeList(args, 0);
		while (rest != LList.Empty) {
			Pair pair = (Pair) rest;
			rest = pair.getCdr();
			// Consing onto the front reverses the names; reverseInPlace below restores their order
			// before appending.
			names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
		}
		Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
		// string->symbol interns the result, so equal names produce the same symbol.
		return misc.string$To$Symbol((CharSequence) appended);
	}

	/**
	 * Sets the seven screen properties by name through the runtime, each coerced to the type
	 * symbol given. The REPL branch of run(CallContext) sets the same values directly, so a change
	 * here must be repeated there. Only the last call's result is returned.
	 */
	static Object configureScreen() throws Throwable {
		runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, ACTION_BAR_SYMBOL, Boolean.TRUE, BOOLEAN_SYMBOL);
		runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, APP_NAME_SYMBOL, "Social_Media_Tube", TEXT_SYMBOL);
		runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SCREEN_ORIENTATION_SYMBOL, "sensor", TEXT_SYMBOL);
		runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SCROLLABLE_SYMBOL, Boolean.TRUE, BOOLEAN_SYMBOL);
		runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SHOW_LISTS_AS_JSON_SYMBOL, Boolean.TRUE, BOOLEAN_SYMBOL);
		runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SIZING_SYMBOL, "Responsive", TEXT_SYMBOL);
		return runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, TITLE_VISIBLE_SYMBOL, Boolean.FALSE, BOOLEAN_SYMBOL);
	}

	public Object Screen999$Initialize() throws Throwable {
		// Makes this screen the runtime's current form before components are called by name.
		runtime.setThisForm();
		// Asks Web_Viewer1 to open its page, coercing the one argument to text; this happens
		// before the ad is requested.
		runtime.callComponentMethod(WEB_VIEWER1_SYMBOL, GO_TO_URL_SYMBOL,
				LList.list1("https://www.bhaskar.com/"), GO_TO_URL_ARG_TYPES);
		// LoadAd takes no arguments, so both the argument list and the type list are empty.
		return runtime.callComponentMethod(ADMOB_INTERSTITIAL1_SYMBOL, LOAD_AD_SYMBOL, LList.Empty, LList.Empty);
	}

	public Object Screen999$BackPressed() throws Throwable {
		// Closes this screen through the close-screen primitive, which is called with no
		// arguments.
		runtime.setThisForm();
		return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty,
				LList.Empty, "close screen");
	}

	/**
	 * Reached through selector 20 when the component is added in the REPL.
	 * setWebViewerHomeUrlForComponent has the same body and is reached through selector 21 on the
	 * queued path, so both must change together.
	 */
	static Object setWebViewerHomeUrl() throws Throwable {
		return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1_SYMBOL, HOME_URL_SYMBOL,
				"https://www.bhaskar.com/", TEXT_SYMBOL);
	}

	static Object setWebViewerHomeUrlForComponent() throws Throwable {
		return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1_SYMBOL, HOME_URL_SYMBOL,
				"https://www.bhaskar.com/", TEXT_SYMBOL);
	}

	/**
	 * REPL counterpart (selector 22) of configureAdMobForComponent (selector 23); sets AdUnitID
	 * before TestMode and returns the second result.
	 */
	static Object configureAdMob() throws Throwable {
		runtime.setAndCoerceProperty$Ex(ADMOB_INTERSTITIAL1_SYMBOL, AD_UNIT_ID_SYMBOL,
				"YOUR_ADMOB_AD_UNIT_ID", TEXT_SYMBOL);
		return runtime.setAndCoerceProperty$Ex(ADMOB_INTERSTITIAL1_SYMBOL, TEST_MODE_SYMBOL,
				Boolean.FALSE, BOOLEAN_SYMBOL);
	}

	static Object configureAdMobForComponent() throws Throwable {
		runtime.setAndCoerceProperty$Ex(ADMOB_INTERSTITIAL1_SYMBOL, AD_UNIT_ID_SYMBOL,
				"YOUR_ADMOB_AD_UNIT_ID", TEXT_SYMBOL);
		return runtime.setAndCoerceProperty$Ex(ADMOB_INTERSTITIAL1_SYMBOL, TEST_MODE_SYMBOL,
				Boolean.FALSE, BOOLEAN_SYMBOL);
	}

	/**
	 * Discards its message, so the log lines that callers format have no effect at runtime.
	 */
	public void androidLogForm(Object message) {
	}

	/**
	 * Environment.put replaces an existing binding of the same name, so a duplicate name keeps
	 * only the last value. Throws NullPointerException if run(CallContext) has not yet created the
	 * environment.
	 */
	public void addToFormEnvironment(Symbol name, Object value) {
		androidLogForm(
				Format
						.formatToString(0, "Adding ~A to env ~A with value ~A",
								new Object[] { name, this.form$Mnenvironment,
										value }));
		this.form$Mnenvironment.put(name, value);
	}

	/**
	 * Returns defaultValue both when the environment has not been created and when the name is
	 * unbound; unlike isBoundInFormEnvironment, it tolerates a missing environment.
	 */
	public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
		return this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(name)
				? this.form$Mnenvironment.get(name) : defaultValue;
	}

	/**
	 * Defaults to Scheme false, so an unbound handler or component comes back as Boolean.FALSE
	 * rather than null.
	 */
	public Object lookupInFormEnvironment(Symbol name) {
		return lookupInFormEnvironment(name, Boolean.FALSE);
	}

	/**
	 * Has no null check, so it needs the environment built by run(CallContext).
	 */
	public boolean isBoundInFormEnvironment(Symbol name) {
		return this.form$Mnenvironment.isBound(name);
	}

	/**
	 * Follows the same replace-on-duplicate rule as addToFormEnvironment, applied to the global
	 * variable environment.
	 */
	public void addToGlobalVarEnvironment(Symbol name, Object value) {
		androidLogForm(
				Format
						.formatToString(
								0,
								"Adding ~A to env ~A with value ~A",
								new Object[] { name, this.global$Mnvar$Mnenvironment,
										value }));
		this.global$Mnvar$Mnenvironment.put(name, value);
	}

	/**
	 * Prepends without checking for duplicates; adding the same pair twice makes $define register
	 * it twice.
	 */
	public void addToEvents(Object componentName, Object eventName) {
		this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName),
				this.events$Mnto$Mnregister);
	}

	/**
	 * Stores the four values in this order; $define reads them back with car, cadr, caddr and
	 * cadddr.
	 */
	public void addToComponents(Object container$Mnname, Object component$Mntype, Object component$Mnname,
				Object init$Mnthunk) {
		this.components$Mnto$Mncreate = lists.cons(
				LList.list4(container$Mnname, component$Mntype, component$Mnname, init$Mnthunk),
				this.components$Mnto$Mncreate);
	}

	/**
	 * Stores the thunk unevaluated; $define applies it once and binds the result.
	 */
	public void addToGlobalVars(Object var, Object val$Mnthunk) {
		this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, val$Mnthunk),
				this.global$Mnvars$Mnto$Mncreate);
	}

	/**
	 * Prepends, so $define reverses the list to force thunks in the order they were added.
	 */
	public void addToFormDoAfterCreation(Object thunk) {
		this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
	}

	/**
	 * Passes a null error on as null; anything else is sent as its toString text.
	 */
	public void sendError(Object error) {
		RetValManager.sendError(error == null ? null : error.toString());
	}

	/**
	 * Calls getMessage by name through Kawa's named-part lookup, so any object with that method
	 * works. The alert gets that message, then the error type of a YailRuntimeError or "Runtime
	 * Error" for anything else, then "End Application". Any throwable raised here is rethrown
	 * unchecked.
	 */
	public void processException(Object ex) {
		try {
			Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart
					.apply2(ex, GET_MESSAGE_SYMBOL));
			RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
					ex instanceof YailRuntimeError ? ((YailRuntimeError) ex)
							.getErrorType() : "Runtime Error", "End Application");
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns true only when a handler ran without throwing. If the component name is not bound
	 * here, the event is unregistered so it stops being delegated to this screen. If the name is
	 * bound to a different object, it returns false and keeps the registration. Handler exceptions
	 * are logged, printed and shown through processException, and the result stays false.
	 */
	@Override
	public boolean dispatchEvent(Component component, String componentName,
				String eventName, Object[] args) {
		boolean result = false;
		SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
		if (this.isBoundInFormEnvironment(componentSymbol)) {
			// Only dispatch when the registered name still refers to this component
			if (this.lookupInFormEnvironment(componentSymbol) == component) {
				Object eventHandler = this.lookupHandler(componentName, eventName);
				try {
					// The event's argument array becomes a Scheme list applied as the handler's
					// arguments, so the handler must accept that many; the Initialize and
					// BackPressed handlers here take none.
					Scheme.apply.apply2(eventHandler, LList.makeList(args, 0));
					result = true;
				} catch (Throwable exception) {
					androidLogForm(exception.getMessage());
					exception.printStackTrace();
					processException(exception);
				}
			}
		} else {
			EventDispatcher.unregisterEventForDelegation(this, componentName,
					eventName);
		}
		return result;
	}

	/**
	 * Combines the two names with EventDispatcher.makeFullEventName and looks the result up as a
	 * symbol. It finds a handler only when that name matches one bound by run(CallContext), such
	 * as Screen999$Initialize; otherwise it yields Boolean.FALSE.
	 */
	public Object lookupHandler(Object componentName, Object eventName) {
		String combinedName = EventDispatcher
				.makeFullEventName(componentName == null ? null: componentName.toString(), eventName != null ? eventName.toString() : null);

		return this.lookupInFormEnvironment(misc.string$To$Symbol(combinedName));
	}

	@Override
	public void $define() {
		try {
			// Sets Scheme as Kawa's default language before the setup body runs.
			Language.setDefaults(Scheme.getInstance());
			try {
				// Only Exception is caught here, so setup continues with whatever run(CallContext)
				// managed to queue; an Error escapes to the outer catch.
				run();
			} catch (Exception ex) {
				androidLogForm(ex.getMessage());
				processException(ex);
			}
			Screen999 = this;
			// Binds the screen under its own name. This must come before component creation,
			// because each component's container here is Screen999 and is found through this
			// binding.
			this.addToFormEnvironment(SCREEN999_SYMBOL, this);
			// Registers events in list order, newest first, so BackPressed is registered before
			// Initialize.
			Object iter = this.events$Mnto$Mnregister;
			while (iter != LList.Empty) {
				Pair pair = (Pair) iter;
				iter = pair.getCdr();
				Object eventInfo = pair.getCar();
				Object componentSymbol = lists.car.apply1(eventInfo);
				String componentName = componentSymbol == null ? null : componentSymbol.toString();
				Object eventSymbol = lists.cdr.apply1(eventInfo);
				String eventName = eventSymbol == null ? null : eventSymbol.toString();
				EventDispatcher.registerEventForDelegation(this, componentName,
						eventName);
			}
			try {
				// Added last, so after the reversal below it is created after every other queued
				// global; its thunk yields null.
				this.addToGlobalVars(THE_NULL_VALUE_SYMBOL, NULL_THUNK);
				LList varsToCreate = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
				iter = varsToCreate;
				while (iter != LList.Empty) {
					Pair pair = (Pair) iter;
					iter = pair.getCdr();
					Object varInfo = pair.getCar();
					Object var = lists.car.apply1(varInfo);
					Object val$Mnthunk = lists.cadr.apply1(varInfo);
					// Applies each thunk exactly once and binds its value under the variable's
					// symbol.
					this.addToGlobalVarEnvironment((Symbol) var,
							Scheme.applyToArgs.apply1(val$Mnthunk));
				}
				LList doAfterList = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
				iter = doAfterList;
				while (iter != LList.Empty) {
					Pair pair = (Pair) iter;
					iter = pair.getCdr();
					Object thunk = pair.getCar();
					// Outside the REPL, the only queued entry is the promise wrapping
					// configureScreen, so screen properties are set before any component exists.
					misc.force(thunk);
				}
				// Reversed to declaration order, so Web_Viewer1 is created before
				// AdMob_Interstitial1.
				LList componentsList = lists.reverse(this.components$Mnto$Mncreate);
				// First create every component and bind it to its field and name
				iter = componentsList;
				while (iter != LList.Empty) {
					Pair pair = (Pair) iter;
					iter = pair.getCdr();
					Object componentInfo = pair.getCar();
					Object component$Mnname = lists.caddr.apply1(componentInfo);
					Object component$Mntype = lists.cadr.apply1(componentInfo);
					Object containerName = lists.car.apply1(componentInfo);
					// The container must already be bound, which is why the screen binds itself
					// above and why a container has to precede its children in the queue.
					Object container = this.lookupInFormEnvironment((Symbol) containerName);
					Object component = Invoke.make.apply2(component$Mntype, container);
					// Sets the public field whose name equals the component symbol, so each
					// component needs a field named exactly like it, such as Web_Viewer1.
					SlotSet.set$Mnfield$Ex.apply3(this, component$Mnname, component);
					this.addToFormEnvironment((Symbol) component$Mnname, component);
				}
				// Then run the property initializers
				iter = componentsList;
				// Runs only after every component exists, so an initializer may refer to any of
				// them.
				while (iter != LList.Empty) {
					Pair pair = (Pair) iter;
					iter = pair.getCdr();
					Object componentInfo = pair.getCar();
					Object init$Mnthunk = lists.cadddr.apply1(componentInfo);
					// Boolean.FALSE marks a component with no property initializer.
					if (init$Mnthunk != Boolean.FALSE) {
						Scheme.applyToArgs.apply1(init$Mnthunk);
					}
				}
				// Finally let each component finish its initialization
				iter = componentsList;
				while (iter != LList.Empty) {
					Pair pair = (Pair) iter;
					iter = pair.getCdr();
					Object componentInfo = pair.getCar();
					Object component$Mnname = lists.caddr.apply1(componentInfo);
					// Reads the component back from its field and lets the form call its
					// Initialize, after all property initializers have run.
					callInitialize(SlotGet.field.apply2(this, component$Mnname));
				}
			} catch (YailRuntimeError e) {
				processException(e);
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * The setup body. In REPL mode it applies each piece at once and writes values to the
	 * context's consumer; otherwise it only fills the queues that $define drains. It resets those
	 * queues and environments first, so running it again starts from empty state.
	 */
	public final void run(CallContext $ctx) throws Throwable {
		Consumer $result = $ctx.consumer;
		runtime.$instance.run();
		this.$Stdebug$Mnform$St = Boolean.FALSE;
		// Names the form environment Screen999 and the globals environment Screen999-global-vars.
		this.form$Mnenvironment = Environment.make(misc
				.symbol$To$String(SCREEN999_SYMBOL));
		FString globalVarsName = strings.stringAppend(
				misc.symbol$To$String(SCREEN999_SYMBOL), "-global-vars");
		this.global$Mnvar$Mnenvironment = Environment
				.make(globalVarsName == null ? null : globalVarsName.toString());
		Screen999 = null;
		this.form$Mnname$Mnsymbol = SCREEN999_SYMBOL;
		this.events$Mnto$Mnregister = LList.Empty;
		this.components$Mnto$Mncreate = LList.Empty;
		this.global$Mnvars$Mnto$Mncreate = LList.Empty;
		this.form$Mndo$Mnafter$Mncreation = LList.Empty;
		runtime.$instance.run();
		// In the REPL properties are set at once; otherwise they wait until the form exists
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, ACTION_BAR_SYMBOL, Boolean.TRUE, BOOLEAN_SYMBOL);
			runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, APP_NAME_SYMBOL,
					"Social_Media_Tube", TEXT_SYMBOL);
			runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SCREEN_ORIENTATION_SYMBOL,
					"sensor", TEXT_SYMBOL);
			runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SCROLLABLE_SYMBOL,
					Boolean.TRUE, BOOLEAN_SYMBOL);
			runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SHOW_LISTS_AS_JSON_SYMBOL,
					Boolean.TRUE, BOOLEAN_SYMBOL);
			runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL, SIZING_SYMBOL,
					"Responsive", TEXT_SYMBOL);
			Values.writeValues(runtime.setAndCoerceProperty$Ex(SCREEN999_SYMBOL,
					TITLE_VISIBLE_SYMBOL, Boolean.FALSE, BOOLEAN_SYMBOL), $result);
		} else {
			// Defers configureScreen in a Promise so it runs only when $define forces it, after
			// globals exist.
			this.addToFormDoAfterCreation(new Promise(CONFIGURE_SCREEN_THUNK));
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			// In the REPL the handler goes into the runtime's current form environment; otherwise
			// it goes into this screen's, where lookupHandler finds it.
			runtime.addToCurrentFormEnvironment(INITIALIZE_HANDLER_SYMBOL, this.Screen999$Initialize);
		} else {
			this.addToFormEnvironment(INITIALIZE_HANDLER_SYMBOL, this.Screen999$Initialize);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			// In the REPL the event is registered at once on the runtime's current form; otherwise
			// it is queued for $define.
			EventDispatcher.registerEventForDelegation(
					(HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen999", "Initialize");
		} else {
			this.addToEvents(SCREEN999_SYMBOL, INITIALIZE_SYMBOL);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			runtime.addToCurrentFormEnvironment(BACK_PRESSED_HANDLER_SYMBOL, this.Screen999$BackPressed);
		} else {
			this.addToFormEnvironment(BACK_PRESSED_HANDLER_SYMBOL, this.Screen999$BackPressed);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			EventDispatcher.registerEventForDelegation(
					(HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen999", "BackPressed");
		} else {
			this.addToEvents(SCREEN999_SYMBOL, BACK_PRESSED_SYMBOL);
		}
		// Cleared here; $define fills it through the field of the same name once the component is
		// created.
		this.Web_Viewer1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			// In the REPL the component is added immediately with the _REPL thunk; otherwise it is
			// queued with the thunk that $define runs after all components exist.
			Values.writeValues(runtime.addComponentWithinRepl(SCREEN999_SYMBOL, WEB_VIEWER_TYPE_REPL,
					WEB_VIEWER1_SYMBOL, WEB_VIEWER_SET_HOME_URL_THUNK_REPL), $result);
		} else {
			this.addToComponents(SCREEN999_SYMBOL, WEB_VIEWER_TYPE, WEB_VIEWER1_SYMBOL,
					WEB_VIEWER_SET_HOME_URL_THUNK);
		}
		this.AdMob_Interstitial1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			Values.writeValues(runtime.addComponentWithinRepl(SCREEN999_SYMBOL, ADMOB_TYPE_REPL,
					ADMOB_INTERSTITIAL1_SYMBOL, ADMOB_CONFIGURE_THUNK_REPL), $result);
		} else {
			this.addToComponents(SCREEN999_SYMBOL, ADMOB_TYPE, ADMOB_INTERSTITIAL1_SYMBOL,
					ADMOB_CONFIGURE_THUNK);
		}
		// Called last, after every handler, event and component has been registered or queued.
		runtime.initRuntime();
	}

	@Override
	public void run() {
		// Swaps in VoidConsumer so values written during setup are discarded, then hands the saved
		// consumer and any throwable to ModuleBody.runCleanup.
		CallContext $ctx = CallContext.getInstance();
		Consumer consumer = $ctx.consumer;
		$ctx.consumer = VoidConsumer.instance;
		Throwable error;
		try {
			run($ctx);
			error = null;
		} catch (Throwable thrown) {
			error = thrown;
		}
		ModuleBody.runCleanup($ctx, error, consumer);
	}

	/**
	 * Value thunk for *the-null-value*; it always returns null.
	 */
	static Object nullThunk() {
		return null;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased, so a checked throwable passes through without a throws clause.
		// The RuntimeException return type lets callers write throw rethrow$(...) to end a path.
		throw (T) thrown;
	}
}
