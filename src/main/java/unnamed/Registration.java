/*
 * Pairs an EpgRequest with a created flag and derives equality, hash and text from both.
 */
package unnamed;

public final class Registration {
    public final EpgRequest request;
    public final boolean created;

    public Registration(EpgRequest request, boolean created) {
        this.request = request;
        this.created = created;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Registration) {
                Registration registration = (Registration) other;
                // Requests are compared by reference, not by equals. Two distinct request objects
                // therefore make the registrations unequal even if the requests would be equal by
                // value.
                if (this.request != registration.request) {
                    return false;
                }

                if (this.created == registration.created) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is request hash × 31 plus Boolean.hashCode, which is 1231 for true and 1237 for
        // false. A registration with the same request object and flag always hashes the same.
        int hash = this.request.hashCode() * 31;
        return Boolean.hashCode(this.created) + hash;
    }

    @Override
    public final String toString() {
        return "Registration(request=" + this.request + ", created=" + this.created + ")";
    }
}
