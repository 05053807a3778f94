// Stand-in for the YAIL runtime, com.google.youngandroid.runtime: the Scheme procedures that a
// compiled screen calls, resolving component names against the running form, *this-form*.
package com.google.youngandroid;

import android.app.Activity;
import com.google.appinventor.components.runtime.Form;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import kawa.standard.Scheme;

public class runtime extends ModuleBody implements Runnable {
	public static final runtime $instance = new runtime();
	public static final ModuleMethod close$Mnscreen = new ModuleMethod($instance, 1, "close-screen", 0);
	/**
	 * *this-is-the-repl*: FALSE in an app, set where the screen is loaded live into a running form.
	 */
	public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
	public static Object $Stthis$Mnform$St;

	/**
	 * The runtime's definitions are the fields above; running its body has nothing more to do.
	 */
	@Override
	public void run() {
	}

	public static void setThisForm() {
		$Stthis$Mnform$St = Form.getActiveForm();
	}

	public static void initRuntime() {
		setThisForm();
	}

	/**
	 * One of *this-form*'s own procedures, by the name of its field.
	 */
	static Procedure formProcedure(String name) throws Throwable {
		return (Procedure) SlotGet.field.apply2($Stthis$Mnform$St, name);
	}

	static Object lookupInForm(Object name) throws Throwable {
		return formProcedure("lookup$Mnin$Mnform$Mnenvironment").apply1(name);
	}

	/**
	 * Coerces each argument to the type at the same place in types: 'text to its text, 'boolean
	 * to a Boolean.
	 */
	static Object[] coerce(Object args, Object types) {
		Object[] values = ((LList) args).toArray();
		Object[] typeNames = ((LList) types).toArray();
		for (int i = 0; i < values.length; i++) {
			String type = typeNames[i].toString();
			values[i] = type.equals("text") ? values[i].toString() : type.equals("boolean") ? (Boolean) values[i] : values[i];
		}
		return values;
	}

	public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
			throws Throwable {
		return callComponentMethod(component, property, LList.list1(value), LList.list1(type));
	}

	public static Object callComponentMethod(Object component, Object method, Object args, Object types)
			throws Throwable {
		return ((Procedure) GetNamedPart.getNamedPart.apply2(lookupInForm(component), method))
				.applyN(coerce(args, types));
	}

	public static Object callYailPrimitive(Object primitive, Object args, Object types, String name)
			throws Throwable {
		return ((Procedure) primitive).applyN(coerce(args, types));
	}

	public static Object addToCurrentFormEnvironment(Object name, Object value) throws Throwable {
		return formProcedure("add$Mnto$Mnform$Mnenvironment").apply2(name, value);
	}

	/**
	 * Builds the component in its container on *this-form*, binds it to the form's field and name,
	 * runs its property thunk, then initialises it.
	 */
	public static Object addComponentWithinRepl(Object containerName, Object type, Object componentName,
			Object thunk) throws Throwable {
		Object component = Invoke.make.apply2(type, lookupInForm(containerName));
		SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, component);
		addToCurrentFormEnvironment(componentName, component);
		Scheme.applyToArgs.apply1(thunk);
		((Form) $Stthis$Mnform$St).callInitialize(component);
		return component;
	}

	@Override
	public Object apply0(ModuleMethod method) throws Throwable {
		if (method != close$Mnscreen) {
			return super.apply0(method);
		}
		((Activity) $Stthis$Mnform$St).finish();
		return null;
	}
}
