package unnamed

/**
 * Property delegate that lets a subclass veto a change and react after one.
 */
abstract class ValueDelegate<V>(
    protected var value: V,
) : ValueAccessor<Any?, V> {

    /**
     * Called before the value change. If returns false the new value won't be assigned
     */
    protected open fun beforeValueChange(property: ValueFuture<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * Called after the value change
     */
    protected abstract fun afterValueChanged(property: ValueFuture<*>, oldValue: V, newValue: V)

    override fun getValue(thisRef: Any?, property: ValueFuture<*>) = value

    /**
     * When beforeValueChange returns false, the value stays and afterValueChanged is not called.
     */
    override fun setValue(thisRef: Any?, property: ValueFuture<*>, newValue: V) {
        val oldValue = this.value
        if (!beforeValueChange(property, oldValue, newValue)) {
            return
        }
        this.value = newValue
        // Called even when newValue equals oldValue.
        afterValueChanged(property, oldValue, newValue)
    }
}
