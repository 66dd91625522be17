/*
 * Adds an arc to a path, then a line to the point cx degrees around a circle whose radius is r
 * times cy.
 */
package unnamed;

public class ArcDrawer extends BackgroundDrawableBase {
    public float sweepAngle = -1f;

    @Override
    public void buildPath(PathBuilder path, float cx, float cy, float r) {
        path.arcTo(0, r * cy, 180, 180 - cx);
        path.lineTo((float) (Math.sin(Math.toRadians(cx)) * r * cy), (float) (Math.sin(Math.toRadians(90 - cx)) * r * cy));
    }
}
