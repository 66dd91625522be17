package unnamed

import java.lang.annotation.Annotation

/**
 * Any element that can report the annotations on it.
 */
interface AnnotatedElement {
    /**
     * Returns annotations that are present on this element.
     *
     * @return All annotations present on this element
     */
    val annotations: List<Annotation>
}
