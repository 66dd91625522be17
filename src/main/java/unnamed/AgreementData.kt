package unnamed

/** One consent document as the Consent API lists it (an Agreement). */
typealias AgreementData = Agreement
