package unnamed

/** The page whose pending consents userGetAgreement asks for. */
enum class AgreementQuery(val page: String) {
    MAIN("main"),
    POPUP("popup")
}
