// Stand-in for the App Inventor runtime's EventDispatcher: which component names each form takes
// which events for.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventDispatcher {
	private static final HashMap<HandlesEventDispatching, HashMap<String, Set<String>>> delegations = new HashMap<>();

	private static Set<String> componentNames(HandlesEventDispatching form, String eventName) {
		return delegations.computeIfAbsent(form, f -> new HashMap<>()).computeIfAbsent(eventName, e -> new HashSet<>());
	}

	public static void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
		componentNames(form, eventName).add(componentName);
	}

	public static void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
		componentNames(form, eventName).remove(componentName);
	}

	/**
	 * The name under which a handler is bound.
	 */
	public static String makeFullEventName(String componentName, String eventName) {
		return componentName + "$" + eventName;
	}

	/**
	 * Hands the event to the form once for each component name registered for it. True when one
	 * of them handled it.
	 */
	public static boolean dispatchEvent(HandlesEventDispatching form, Component component, String eventName, Object... args) {
		boolean handled = false;
		// A copy: the form may unregister a name while it is handed the event.
		for (String componentName : new ArrayList<>(componentNames(form, eventName))) {
			handled |= form.dispatchEvent(component, componentName, eventName, args);
		}
		return handled;
	}
}
