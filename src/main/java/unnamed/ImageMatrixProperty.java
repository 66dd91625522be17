/*
 * Property that reads and writes an ImageView's image matrix; get copies the view's matrix into
 * one shared instance, and set hands the given matrix to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Matrix get(ImageView view) {
        // Each get overwrites this same object, so a caller holding an earlier result sees it
        // change.
        matrix.set(view.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(ImageView view, Matrix matrix) {
        view.setImageMatrix(matrix);
    }
}
