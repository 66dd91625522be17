/*
 * Abstract base type whose one method, execute, is final, so subclasses cannot override it.
 */
package unnamed;

public abstract class AbstractAction {

	public final void execute(){
		throw null;
	}
}
