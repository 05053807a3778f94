// Stand-in for Kawa 1.x gnu.kawa.functions.GetNamedPart: object:name, an object's method as a
// procedure.
package gnu.kawa.functions;

import gnu.mapping.Procedure;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart {
	/**
	 * Gives a procedure that calls the object's public method of that name taking as many
	 * arguments as it is given.
	 */
	public static final Procedure getNamedPart = new Procedure() {
		@Override
		public Object applyN(Object[] part) {
			return new Procedure() {
				@Override
				public Object applyN(Object[] args) throws Throwable {
					for (Method method : part[0].getClass().getMethods()) {
						if (method.getName().equals(part[1].toString()) && method.getParameterCount() == args.length) {
							try {
								return method.invoke(part[0], args);
							} catch (InvocationTargetException e) {
								throw e.getCause();
							}
						}
					}
					throw new NoSuchMethodException(part[0].getClass().getName() + "." + part[1]);
				}
			};
		}
	};
}
