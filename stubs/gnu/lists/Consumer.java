// Stand-in for Kawa 1.x gnu.lists.Consumer: where the values of a call go.
package gnu.lists;

public interface Consumer {
	void writeObject(Object value);
}
