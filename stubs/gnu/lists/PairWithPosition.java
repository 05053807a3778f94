// Stand-in for Kawa 1.x gnu.lists.PairWithPosition: a Pair read from a source file.
package gnu.lists;

public class PairWithPosition extends Pair {
	/**
	 * The source position only labels the pair: nothing here reads it.
	 */
	public static PairWithPosition make(Object car, Object cdr, String fileName, int position) {
		return new PairWithPosition(car, cdr);
	}

	private PairWithPosition(Object car, Object cdr) {
		super(car, cdr);
	}
}
