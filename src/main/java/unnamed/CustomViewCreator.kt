/*
 * Builds a view by reflection from a fully qualified class name, acting as a
 * ViewCreatorInterceptor. It prefers the (Context, AttributeSet) constructor and falls back to the
 * (Context) one. When the class or a usable constructor cannot be found or invoked, it prints the
 * stack trace and returns null.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class CustomViewCreator : ViewCreatorInterceptor {
    companion object {
        /**
         * Parameter lists passed to getConstructor, spread with *.
         */
        val contextSignature = arrayOf(Context::class.java)
        val contextAttrsSignature = arrayOf(Context::class.java, AttributeSet::class.java)
    }

    override fun onCreateView(view: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        try {
            // asSubclass throws ClassCastException if the named class is not a View, and that
            // exception is not among those caught.
            val viewClass = Class.forName(name).asSubclass(android.view.View::class.java)
            var viewConstructor: Constructor<out View>
            var newViewArgs: Array<Any?>
            try {
                viewConstructor = viewClass.getConstructor(*contextAttrsSignature)
                newViewArgs = arrayOf<Any?>(context, attrs)
            } catch (e: NoSuchMethodException) {
                // Try again without AttributeSet
                viewConstructor = viewClass.getConstructor(*contextSignature)
                newViewArgs = arrayOf<Any?>(context)
            }

            viewConstructor.isAccessible = true
            return viewConstructor.newInstance(*newViewArgs)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return null
    }
}
