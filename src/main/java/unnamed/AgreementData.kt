package unnamed

/** One consent document as the Consent API lists it: the first commit's Agreement. */
typealias AgreementData = Agreement
