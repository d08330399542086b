/*
 * Builds a verified certificate chain for a host, starting from the first certificate it was given
 * and repeatedly adding the certificate that signed the newest one. At each step the anchor lookup
 * is tried first. If it finds no issuer, the remaining given certificates are searched for one
 * whose subject matches the issuer name and whose public key verifies the signature. The chain
 * ends at a self-signed trusted certificate, or when no signer is left after a trusted one was
 * added. Other failures, and chains that need too many steps, raise SSLPeerUnverifiedException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds a certificate chain by following issuers from the leaf up to a trusted anchor.
 */
public final class TrustChainCleaner extends ChainCleaner {
    public final TrustAnchorLookup anchorFinder;

    public TrustChainCleaner(TrustAnchorLookup anchorFinder) {
        super();
        this.anchorFinder = anchorFinder;
    }

    @Override
    public final List clean(String hostname, List chain) {
        try {
            ArrayDeque queue = new ArrayDeque<>(chain);
            ArrayList result = new ArrayList<>();
            // The first certificate is the leaf and always starts the result. An empty chain makes
            // removeFirst throw NoSuchElementException, which is rethrown below.
            Object first = queue.removeFirst();
            result.add(first);
            boolean foundTrustedCertificate = false;
            followIssuerChain:
            for (int attempt = 0; attempt < 9; attempt++) {
                X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
                X509Certificate trustedCert = this.anchorFinder.findIssuer(toVerify);
                if (trustedCert == null) {
                    Iterator iterator = queue.iterator();
                    while (iterator.hasNext()) {
                        X509Certificate signingCert = (X509Certificate) iterator.next();
                        if (!CommonUtils.areEqual(toVerify.getIssuerDN(), signingCert.getSubjectDN())) {
                            continue;
                        }
                        try {
                            toVerify.verify(signingCert.getPublicKey());
                        } catch (GeneralSecurityException e) {
                            continue;
                        }
                        // An accepted signer is removed from the queue, so each given certificate
                        // joins the chain at most once.
                        iterator.remove();
                        result.add(signingCert);
                        continue followIssuerChain;
                    }
                    if (!foundTrustedCertificate) {
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }
                    return result;
                }
                // The anchor is left out only when the result still holds just the leaf and the
                // anchor equals it, so the leaf is not listed twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain.
                if (CommonUtils.areEqual(trustedCert.getIssuerDN(), trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException e) {
                    }
                }
                // After a trusted certificate is in the chain, failing to find a further signer
                // returns the chain instead of throwing.
                foundTrustedCertificate = true;
            }
            throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
        } catch (Throwable thrown) {
            // rethrowUnchecked's generic cast lets checked exceptions such as
            // SSLPeerUnverifiedException leave unwrapped through a method that does not declare
            // them.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two cleaners are equal when their anchor lookups are equal, which matches hashCode using
        // only anchorFinder.
        return obj == this || ((obj instanceof TrustChainCleaner) && CommonUtils.areEqual(((TrustChainCleaner) obj).anchorFinder, this.anchorFinder));
    }

    @Override
    public int hashCode() {
        return this.anchorFinder.hashCode();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
