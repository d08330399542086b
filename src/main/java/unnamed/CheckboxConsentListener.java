/*
 * Turns an asynchronous consent lookup into one boolean for resultCallback. A failure is logged
 * and reported as false, and a success is reported as true only when the payload's g equals 1.
 */
package unnamed;

public final class CheckboxConsentListener implements y03, g13 {
    public final bh4 resultCallback;

    public CheckboxConsentListener(bh4 consentCallback) {
        this.resultCallback = consentCallback;
    }

    @Override
    public void A(Exception exc) {
        xf5.d.a(exc, "get checkbox consent failed");
        Boolean result = Boolean.FALSE;
        this.resultCallback.d(result);
    }

    @Override
    public void b(Object obj) {
        vg5 consentResult = (vg5) obj;
        aa2 consentLogger = xf5.d;
        boolean z = false;
        // A null result skips the payload check and reports false.
        if (consentResult != null) {
            ch5 consentPayload = consentResult.a.g;
            at2.j(consentPayload);
            if (consentPayload.g == 1) {
                z = true;
            }
        }
        this.resultCallback.d(z);
    }
}
