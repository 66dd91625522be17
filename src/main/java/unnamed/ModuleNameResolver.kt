/*
 * Looks up, by reflection, the Java module name of a continuation's class. The three Method
 * handles are resolved once and cached. If any lookup throws, the shared unavailable sentinel is
 * cached instead, so later calls return null at once without trying again.
 */
package unnamed

import java.lang.reflect.Method

object ModuleNameResolver {
    private var cachedModuleMethods: ModuleMethods? = null

    private val unavailable = ModuleMethods(null, null, null)

    fun loadModuleMethods(continuation: BaseContinuation): ModuleMethods =
        try {
            val getModule = Class::class.java.getDeclaredMethod("getModule")
            val getDescriptor = continuation.javaClass.classLoader.loadClass("java.lang.Module")
                .getDeclaredMethod("getDescriptor")
            val name = continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                .getDeclaredMethod("name")
            val methods = ModuleMethods(getModule, getDescriptor, name)
            cachedModuleMethods = methods
            methods
        } catch (_: Exception) {
            cachedModuleMethods = unavailable
            unavailable
        }

    fun getModuleName(continuation: BaseContinuation): String? {
        // The identity check against the sentinel tells a failed lookup apart from a ModuleMethods
        // that merely holds nulls.
        val moduleMethods = cachedModuleMethods ?: loadModuleMethods(continuation)
        if (moduleMethods === unavailable) {
            return null
        }

        // Chains Class.getModule, Module.getDescriptor and ModuleDescriptor.name; a null at any
        // step, or a name that is not a String, gives null.
        return moduleMethods.classGetModule?.invoke(continuation.javaClass)
            ?.let { module -> moduleMethods.moduleGetDescriptor?.invoke(module) }
            ?.let { descriptor -> moduleMethods.descriptorGetName?.invoke(descriptor) }
            ?.let { name -> name as? String }
    }

    class ModuleMethods(
        val classGetModule: Method?,
        val moduleGetDescriptor: Method?,
        val descriptorGetName: Method?,
    )
}
