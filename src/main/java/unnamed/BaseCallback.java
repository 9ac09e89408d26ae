/*
 * Abstract Callback whose constructor passes zero and null arguments to AbstractTask.
 */
package unnamed;

public abstract class BaseCallback extends AbstractTask implements Callback {

	protected BaseCallback() {
		super(0,null,null,null,0);
	}
}
