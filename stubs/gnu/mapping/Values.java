// Stand-in for Kawa 1.x gnu.mapping.Values: multiple values, of which only the empty one is used.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
	public static final Values empty = new Values();

	/**
	 * Hands a value to the consumer; the empty value hands nothing.
	 */
	public static void writeValues(Object value, Consumer out) {
		if (value != empty) {
			out.writeObject(value);
		}
	}
}
