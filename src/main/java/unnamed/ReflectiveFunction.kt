package unnamed

interface ReflectiveFunction<out R> : ReflectiveElement {
	val returnType: ViewModelContract
	/** A list of type parameters expected by this callable. */
	val typeParameters: List<Any>
	val parameters: List<Any>

	/**
	 * Arguments are passed positionally, in the order of parameters.
	 */
	fun call(vararg args: Any?): R
	/**
	 * Calls this function or method with the map of arguments that maps each parameter of this callable to a value.
	 */
	fun callBy(args: Map<Any, Any?>): R

	/** Visibility of the function. */
	val visibility: Visibility?
	val isFinal: Boolean
	val isOpen: Boolean
	val isAbstract: Boolean
	val isSuspend: Boolean
}
