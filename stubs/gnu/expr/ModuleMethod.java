// Stand-in for Kawa 1.x gnu.expr.ModuleMethod: a procedure of a ModuleBody, applied through its
// selector.
package gnu.expr;

import gnu.mapping.Procedure;
import java.util.HashMap;

public class ModuleMethod extends Procedure {
	final ModuleBody module;
	public final int selector;
	private final Object name;
	private final HashMap<Object, Object> properties = new HashMap<>();

	/**
	 * numArgs codes the arity as min + (max << 12); the module's own methods check their
	 * arguments.
	 */
	public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
		this.module = module;
		this.selector = selector;
		this.name = name;
	}

	public void setProperty(Object key, Object value) {
		properties.put(key, value);
	}

	@Override
	public Object applyN(Object[] args) throws Throwable {
		switch (args.length) {
		case 0:
			return module.apply0(this);
		case 1:
			return module.apply1(this, args[0]);
		case 2:
			return module.apply2(this, args[0], args[1]);
		case 4:
			return module.apply4(this, args[0], args[1], args[2], args[3]);
		}
		return module.applyN(this, args);
	}

	@Override
	public String toString() {
		return "#<procedure " + (name != null ? name : properties.get("source-location")) + ">";
	}
}
