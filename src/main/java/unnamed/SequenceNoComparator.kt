/*
 * Sorts audio chapter download responses in ascending sequence_no order via compareValues.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import java.util.Comparator

class SequenceNoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Elements of any other type make this cast throw ClassCastException.
        val type1 = o1 as AudioChapterListBookDownloadStartMebResponse

        val type2 = o2 as AudioChapterListBookDownloadStartMebResponse

        return compareValues(type1.sequence_no, type2.sequence_no)
    }
}
