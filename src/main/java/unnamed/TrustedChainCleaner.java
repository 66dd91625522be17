package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** Builds a certificate chain up to a trusted CA certificate taken from a trust root index. */
public final class TrustedChainCleaner extends CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public TrustedChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * The first entry is kept as the leaf, and an empty chain fails in removeFirst. At most nine
     * issuer steps are taken before the chain is reported as too long.
     */
    @Override public List<Certificate> clean(List<Certificate> chain, String hostName)
            throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        followIssuerChain:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
            // the end of the chain unless it's already present. (That would happen if the first
            // certificate in the chain is itself signed by the trusted certificate.)
            X509Certificate trustedCert = trustRootIndex.findTrustRoot(toVerify);
            if (trustedCert != null) {
                // When the leaf itself is the trusted certificate, it is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted root ends the chain. A trusted intermediate instead
                // continues the loop so that its own issuer is looked for.
                if (verifyIssuedBy(trustedCert, trustedCert)) {
                    return result; // The self-signed cert is a root CA. We're done.
                }
                foundTrustedCertificate = true;
                continue;
            }

            // If this cert has been signed by a certificate in the chain, add that. If we find an
            // identical certificate in the chain, the loop will remove it in the next iteration.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext();) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (verifyIssuedBy(toVerify, signingCert)) {
                    // Taking the signer out of the queue stops it from matching again on a later
                    // step.
                    i.remove();
                    result.add(signingCert);
                    continue followIssuerChain;
                }
            }

            // If a trusted certificate was found in an earlier iteration, the chain is complete.
            if (foundTrustedCertificate) {
                return result;
            }

            // No trusted certificate and no signer in the chain: the chain is untrusted.
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    public final boolean verifyIssuedBy(X509Certificate c, X509Certificate issuer) {
        // Names are compared first, so the signature is checked only against a plausible issuer.
        // Any verification failure counts as not issued.
        if (!c.getIssuerDN().equals(issuer.getSubjectDN())) {
            return false;
        }
        try {
            c.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
    }

    @Override public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Equality and hash depend only on trustRootIndex.
        return other instanceof TrustedChainCleaner
                && ((TrustedChainCleaner) other).trustRootIndex.equals(trustRootIndex);
    }

    @Override public int hashCode() {
        return trustRootIndex.hashCode();
    }
}
