package unnamed

/** One agreement's answer as the consent service records it: the same data as the API's. */
typealias ConsentAgreement = AgreementAcceptData

/** One agreement the user is asked to accept, as Consent.userGetAgreement lists it. */
typealias ConsentInfo = Agreement
