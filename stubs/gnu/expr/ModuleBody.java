// Stand-in for Kawa 1.x gnu.expr.ModuleBody: a module whose procedures are ModuleMethods, told apart
// by selector.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public class ModuleBody {
	/**
	 * What a match method gives for a selector that it does not handle.
	 */
	static final int NO_MATCH = -1;

	public int match0(ModuleMethod method, CallContext context) {
		return NO_MATCH;
	}

	public int match1(ModuleMethod method, Object arg1, CallContext context) {
		return NO_MATCH;
	}

	public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
		return NO_MATCH;
	}

	public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4,
			CallContext context) {
		return NO_MATCH;
	}

	public Object apply0(ModuleMethod method) throws Throwable {
		return applyN(method, new Object[0]);
	}

	public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
		return applyN(method, new Object[] { arg1 });
	}

	public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
		return applyN(method, new Object[] { arg1, arg2 });
	}

	public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
			throws Throwable {
		return applyN(method, new Object[] { arg1, arg2, arg3, arg4 });
	}

	public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
		throw new IllegalArgumentException(
				"no procedure " + method + " of selector " + method.selector + " takes " + args.length + " arguments");
	}

	/**
	 * Puts the caller's consumer back, then rethrows the error of the run, if any.
	 */
	public static void runCleanup(CallContext context, Throwable error, Consumer consumer) {
		context.consumer = consumer;
		if (error != null) {
			ModuleBody.<RuntimeException>rethrow(error);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void rethrow(Throwable error) throws T {
		throw (T) error;
	}
}
