/*
 * DispatchTask that, when dispatched, hands itself to the TaskOwner it was given.
 */
package unnamed;

public final class OwnerDispatchTask extends DispatchTask {
    public final TaskOwner owner;

    public OwnerDispatchTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void dispatchToOwner() {
        this.owner.dispatch(this);
    }
}
