// Stand-in for Kawa 1.x gnu.kawa.reflect.Invoke: make, which builds an object of a named class.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Invoke {
	/**
	 * (make class-name arg) calls the class's public one-argument constructor that takes arg.
	 */
	public static final Procedure make = new Procedure() {
		@Override
		public Object applyN(Object[] args) throws Throwable {
			Class<?> type = Class.forName(args[0].toString());
			for (Constructor<?> constructor : type.getConstructors()) {
				if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(args[1])) {
					try {
						return constructor.newInstance(args[1]);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
			}
			throw new NoSuchMethodException(type.getName() + "(" + args[1] + ")");
		}
	};
}
