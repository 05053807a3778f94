/*
 * Routes Kawa calls on Screen999's ModuleMethods to the Screen999 methods they stand for, choosing
 * the target by each method's selector number. For each argument count, a matchN method checks
 * argument types, stores the arguments and procedure in the CallContext, and returns 0 to accept.
 * The matching applyN casts the arguments and calls the target: on the form field for instance
 * methods, on Screen999 for static ones. Any selector not listed falls through to ModuleBody, and
 * the Screen999 constructor sets form before any call arrives.
 */
package com.bratanex.Social_Media_Tube;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class Screen999Frame extends ModuleBody {
	/**
	 * Owning screen; every instance selector dereferences it, so it must be set before use.
	 */
	Screen999 form;

	@Override
	public int match0(ModuleMethod moduleMethod, CallContext callContext) {
		// All nine zero-argument selectors accept unconditionally; pc records how many argument
		// slots were filled, here none.
		switch (moduleMethod.selector) {
		case 15: // nullThunk
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 16: // $define
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 17: // configureScreen
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 18: // Screen999$Initialize
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 19: // Screen999$BackPressed
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 20: // setWebViewerHomeUrl
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 21: // setWebViewerHomeUrlForComponent
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 22: // configureAdMob
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		case 23: // configureAdMobForComponent
		{
			callContext.proc = moduleMethod;
			callContext.pc = 0;
			return 0;
		}
		}
		// Any other selector is left to ModuleBody.
		return super.match0(moduleMethod, callContext);
	}

	@Override
	public Object apply0(ModuleMethod moduleMethod) throws Throwable {
		// Void targets such as $define return Values.empty. Selectors 20 and 21 call methods with
		// identical bodies, as do 22 and 23.
		switch (moduleMethod.selector) {
		case 15: // nullThunk
			return Screen999.nullThunk();
		case 16: // $define
			this.form.$define();
			return Values.empty;
		case 17: // configureScreen
			return Screen999.configureScreen();
		case 18: // Screen999$Initialize
			return this.form.Screen999$Initialize();
		case 19: // Screen999$BackPressed
			return this.form.Screen999$BackPressed();
		case 20: // setWebViewerHomeUrl
			return Screen999.setWebViewerHomeUrl();
		case 21: // setWebViewerHomeUrlForComponent
			return Screen999.setWebViewerHomeUrlForComponent();
		case 22: // configureAdMob
			return Screen999.configureAdMob();
		case 23: // configureAdMobForComponent
			return Screen999.configureAdMobForComponent();
		}
		return super.apply0(moduleMethod);
	}

	@Override
	public int match1(ModuleMethod moduleMethod, Object obj,
			CallContext callContext) {
		// Selectors 3 and 5 accept only a Symbol; the others accept any object.
		switch (moduleMethod.selector) {
		case 1: // androidLogForm
			callContext.value1 = obj;
			callContext.proc = moduleMethod;
			callContext.pc = 1;
			return 0;
		// The one-argument form of lookupInFormEnvironment, which falls back to Boolean.FALSE; the
		// two-argument form is handled in match2.
		case 3: // lookupInFormEnvironment
			if (obj instanceof Symbol) {
				callContext.value1 = obj;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				return 0;
			}
			// A nonzero result rejects the call, so apply1 is not reached for a non-Symbol
			// argument.
			return -786431;
		case 5: // isBoundInFormEnvironment
			if (obj instanceof Symbol) {
				callContext.value1 = obj;
				callContext.proc = moduleMethod;
				callContext.pc = 1;
				return 0;
			}
			return -786431;
		case 10: // addToFormDoAfterCreation
			callContext.value1 = obj;
			callContext.proc = moduleMethod;
			callContext.pc = 1;
			return 0;
		case 11: // sendError
			callContext.value1 = obj;
			callContext.proc = moduleMethod;
			callContext.pc = 1;
			return 0;
		case 12: // processException
			callContext.value1 = obj;
			callContext.proc = moduleMethod;
			callContext.pc = 1;
			return 0;
		}
		return super.match1(moduleMethod, obj, callContext);
	}

	@Override
	public Object apply1(ModuleMethod moduleMethod, Object obj) throws Throwable {
		switch (moduleMethod.selector) {
		case 1: // androidLogForm
			this.form.androidLogForm(obj);
			return Values.empty;
		// The cast is guarded because apply1 may be invoked without match1; a bad argument becomes
		// a WrongType naming the Scheme procedure and argument 1.
		case 3: { // lookupInFormEnvironment
			Symbol symbol;
			try {
				symbol = (Symbol) obj;
			} catch (ClassCastException ex) {
				throw new WrongType(ex, "lookup-in-form-environment", 1, obj);
			}
			return this.form.lookupInFormEnvironment(symbol);
		}
		case 5: { // isBoundInFormEnvironment
			Symbol symbol;
			try {
				symbol = (Symbol) obj;
			} catch (ClassCastException ex) {
				throw new WrongType(ex, "is-bound-in-form-environment", 1,
						obj);
			}
			// Boxes the Java boolean to the canonical Boolean constants for the Scheme side.
			return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE
					: Boolean.FALSE;
		}
		case 10: // addToFormDoAfterCreation
			this.form.addToFormDoAfterCreation(obj);
			return Values.empty;
		case 11: // sendError
			this.form.sendError(obj);
			return Values.empty;
		case 12: // processException
			this.form.processException(obj);
			return Values.empty;
		}
		return super.apply1(moduleMethod, obj);
	}

	@Override
	public int match2(ModuleMethod moduleMethod, Object obj, Object obj2,
			CallContext callContext) {
		// Selectors 2, 3 and 6 require a Symbol first argument, while the second may be anything;
		// 7, 9 and 14 accept any pair.
		switch (moduleMethod.selector) {
		case 2: // addToFormEnvironment
			if (!(obj instanceof Symbol)) {
				return -786431;
			}
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.proc = moduleMethod;
			callContext.pc = 2;
			return 0;
		case 3: // lookupInFormEnvironment
			if (!(obj instanceof Symbol)) {
				return -786431;
			}
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.proc = moduleMethod;
			callContext.pc = 2;
			return 0;
		case 6: // addToGlobalVarEnvironment
			if (!(obj instanceof Symbol)) {
				return -786431;
			}
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.proc = moduleMethod;
			callContext.pc = 2;
			return 0;
		case 7: // addToEvents
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.proc = moduleMethod;
			callContext.pc = 2;
			return 0;
		case 9: // addToGlobalVars
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.proc = moduleMethod;
			callContext.pc = 2;
			return 0;
		case 14: // lookupHandler
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.proc = moduleMethod;
			callContext.pc = 2;
			return 0;
		}
		return super.match2(moduleMethod, obj, obj2, callContext);
	}

	@Override
	public Object apply2(ModuleMethod moduleMethod, Object obj, Object obj2) throws Throwable {
		switch (moduleMethod.selector) {
		case 2: { // addToFormEnvironment
			Symbol symbol;
			try {
				symbol = (Symbol) obj;
			} catch (ClassCastException ex) {
				throw new WrongType(ex, "add-to-form-environment", 1, obj);
			}
			this.form.addToFormEnvironment(symbol, obj2);
			return Values.empty;
		}
		case 3: { // lookupInFormEnvironment
			Symbol symbol;
			try {
				symbol = (Symbol) obj;
			} catch (ClassCastException ex) {
				throw new WrongType(ex, "lookup-in-form-environment", 1, obj);
			}
			// The second argument is the default returned when the name is unbound.
			return this.form.lookupInFormEnvironment(symbol, obj2);
		}
		case 6: { // addToGlobalVarEnvironment
			Symbol symbol;
			try {
				symbol = (Symbol) obj;
			} catch (ClassCastException ex) {
				throw new WrongType(ex, "add-to-global-var-environment", 1,
						obj);
			}
			this.form.addToGlobalVarEnvironment(symbol, obj2);
			return Values.empty;
		}
		case 7: // addToEvents
			this.form.addToEvents(obj, obj2);
			return Values.empty;
		case 9: // addToGlobalVars
			this.form.addToGlobalVars(obj, obj2);
			return Values.empty;
		case 14: // lookupHandler
			return this.form.lookupHandler(obj, obj2);
		}
		return super.apply2(moduleMethod, obj, obj2);
	}

	@Override
	public int match4(ModuleMethod moduleMethod, Object obj, Object obj2,
			Object obj3, Object obj4, CallContext callContext) {
		// dispatchEvent checks its arguments in order and returns a different code for each
		// failing position. For example, a non-String component name returns -786430 after value1
		// has already been stored.
		switch (moduleMethod.selector) {
		case 8: // addToComponents
			callContext.value1 = obj;
			callContext.value2 = obj2;
			callContext.value3 = obj3;
			callContext.value4 = obj4;
			callContext.proc = moduleMethod;
			callContext.pc = 4;
			return 0;
		case 13: // dispatchEvent
			if (!(obj instanceof Component)) {
				return -786431;
			}
			callContext.value1 = obj;
			if (!(obj2 instanceof String)) {
				return -786430;
			}
			callContext.value2 = obj2;
			if (!(obj3 instanceof String)) {
				return -786429;
			}
			callContext.value3 = obj3;
			if (!(obj4 instanceof Object[])) {
				return -786428;
			}
			callContext.value4 = obj4;
			callContext.proc = moduleMethod;
			callContext.pc = 4;
			return 0;
		}
		return super.match4(moduleMethod, obj, obj2, obj3, obj4, callContext);
	}

	@Override
	public Object apply4(ModuleMethod moduleMethod, Object obj, Object obj2,
			Object obj3, Object obj4) throws Throwable {
		// dispatchEvent's boolean is boxed to Boolean.TRUE or Boolean.FALSE, and each cast failure
		// reports its own argument position, 1 to 4.
		switch (moduleMethod.selector) {
		case 8: // addToComponents
			this.form.addToComponents(obj, obj2, obj3, obj4);
			return Values.empty;
		case 13: { // dispatchEvent
			Component component;
			try {
				component = (Component) obj;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 1, obj);
			}
			String componentName;
			try {
				componentName = (String) obj2;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 2, obj2);
			}
			String eventName;
			try {
				eventName = (String) obj3;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 3, obj3);
			}
			Object[] args;
			try {
				args = (Object[]) obj4;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 4, obj4);
			}
			return this.form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE
					: Boolean.FALSE;
		}
		}
		return super.apply4(moduleMethod, obj, obj2, obj3, obj4);
	}
}
