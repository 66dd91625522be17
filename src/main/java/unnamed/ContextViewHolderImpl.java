/*
 * Concrete view holder that passes its context, parent group and view straight to the base
 * constructor and adds nothing else.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ContextViewHolderImpl extends ContextViewHolderBase implements ContextViewHolder {

    public ContextViewHolderImpl(Context context, ViewGroup parent, View view) {
        super(context, parent, view);
    }

}
