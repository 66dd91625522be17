/*
 * Keeps the application context of a given context, rejecting a null context or a null application
 * context before storing it.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {

  public final Context appContext;

  public AppContextHolder(Context context) {
    Preconditions2.checkNotNull(context);
    Context applicationContext = context.getApplicationContext();
    Preconditions2.checkNotNull(applicationContext);
    this.appContext = applicationContext;
  }

}
