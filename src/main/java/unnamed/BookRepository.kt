package unnamed

import com.belroto.meb.dataaccess.webservice.books.UserGetEpubChapter
import com.belroto.meb.dataaccess.webservice.model.Result
import kotlinx.coroutines.Job

/**
 * The user's consent records: the versions accepted, kept in the users row, and the server's
 * consent list. Its companion is the app's services under the name older screens reach them by.
 */
interface BookRepository {
    fun observeReadingProgress(data: Map<String, Int>): Job
    suspend fun userEditConsent(agreements: List<ConsentAgreement>): Result<ConsentRepository.ConsentEditResult, Boolean>
    fun observeBooks(data: List<ConsentAgreement>): Job
    suspend fun fetchBookList(): Result<fetchBookListLogRepository.Failure, List<ConsentInfo>>

    /** The user's copy of a book (null when not on the shelf), as the book detail page reads it. */
    fun getBook(bookId: Int): Book2? = ServiceLocator.myBookManager.getMyBook(bookId)

    /** The table of contents of a book's epub (or of its alternative file type). */
    suspend fun getEpubChapters(bookId: Int, alterFileType: String): Result<UserGetEpubChapter.Fail, UserGetEpubChapter.Data> =
        ServiceLocator.storeService().getEpubChapter(bookId, alterFileType)

    /** The signed-in session as the screens read it. */
    object Session {
        val user: User? get() = ServiceLocator.getUserManager().getUserCache()
        val token: String? get() = ServiceLocator.getUserManager().getUserToken()

        /** What the user signs in with: the e-mail, else the phone number. */
        fun getEmailOrTelephone(): String? = user?.let { it.getEmail()?.takeIf { e -> e.isNotBlank() } ?: it.getPhoneNumber() }
    }

    /** The theme in use. */
    object Themes {
        val theme: AppTheme get() = ServiceLocator.themeManager.getSelectedTheme()
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: Session get() = Session

        @JvmStatic
        fun getInstance(): Session = Session

        val fi: Themes get() = Themes

        @JvmStatic
        fun getUserManager(): UserManagerImpl = ServiceLocator.getUserManager()

        @JvmStatic
        fun getMyBookManager(): BookStore = ServiceLocator.getMyBookManager()

        @JvmStatic
        fun getRepository(): StoreDataSource = ServiceLocator.storeDataSource

        val settingManager: ConnectivityInfo get() = ServiceLocator.settingManager

        val wishListRepository: WishListRepository get() = ServiceLocator.wishListRepository
    }
}
