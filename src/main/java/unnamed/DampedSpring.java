/*
 * Evaluates a damped spring in closed form. From a start position and velocity, it gives where the
 * spring is and how fast it moves after a time step toward finalPosition. dampingRatio selects the
 * branch: above 1 is overdamped, exactly 1 is critically damped, and below 1 is underdamped. In
 * each branch the constants are chosen so that at time zero the result equals the start
 * displacement and velocity.
 */
package unnamed;

public final class DampedSpring {
    public float finalPosition;
    public double naturalFrequency;
    public float dampingRatio;

    // Returns the position (high 32 bits) and velocity (low 32 bits) as packed float bits.
    public final long sampleDampedMotion(float startPosition, float initialVelocity, long deltaTimeMillis) {

        // All three branches work on displacement from finalPosition. It is added back only to the
        // returned position, not to the velocity.
        float currentDisplacement = startPosition - finalPosition;

        // Converts milliseconds to seconds, so 16 ms becomes 0.016.
        double deltaTimeSeconds = ((double) deltaTimeMillis) / 1000.0;

        double positionOffset;
        double velocityOffset;

        if (dampingRatio > 1.0f) {

            double zSq = dampingRatio * (double) dampingRatio;
            double sqrt = Math.sqrt(zSq - 1.0) * naturalFrequency;

            // s1 and s2 are the two real roots, minus dampingRatio times naturalFrequency, plus or
            // minus naturalFrequency times the square root of dampingRatio squared minus 1. s2 is
            // the more negative root, so its term fades faster.
            double s1 = (-(dampingRatio * naturalFrequency)) + sqrt;
            double s2 = (-(dampingRatio * naturalFrequency)) - sqrt;

            double c2Term = (s2 * currentDisplacement - initialVelocity) / (s2 - s1);

            double c1Term = currentDisplacement - c2Term;

            double expTerm1 = Math.exp(s2 * deltaTimeSeconds) * c1Term;
            double expTerm2 = Math.exp(s1 * deltaTimeSeconds) * c2Term;

            positionOffset = expTerm1 + expTerm2;

            double expVel1 = Math.exp(s2 * deltaTimeSeconds) * (c1Term * s2);
            double expVel2 = Math.exp(s1 * deltaTimeSeconds) * (c2Term * s1);

            velocityOffset = expVel1 + expVel2;

        } else if (dampingRatio == 1.0f) {

            double angularFrequency = naturalFrequency;

            double c2 = initialVelocity + (angularFrequency * currentDisplacement);

            double expTerm = Math.exp(-angularFrequency * deltaTimeSeconds);

            double term = currentDisplacement + (deltaTimeSeconds * c2);

            positionOffset = expTerm * term;

            velocityOffset = (expTerm * term * -angularFrequency) + (expTerm * c2);

        } else {

            double wd = naturalFrequency * Math.sqrt(1.0 - (dampingRatio * (double) dampingRatio));

            double decay = -(dampingRatio * naturalFrequency);

            double c2 = ((-decay * currentDisplacement) + initialVelocity) * (1.0 / wd);

            double expTerm = Math.exp(deltaTimeSeconds * decay);

            positionOffset = (Math.sin(wd * deltaTimeSeconds) * c2 +
                    (Math.cos(wd * deltaTimeSeconds) * currentDisplacement)) * expTerm;

            double term1 = Math.sin(wd * deltaTimeSeconds) * (-wd * currentDisplacement);

            double term2 = Math.cos(wd * deltaTimeSeconds) * (wd * c2);

            velocityOffset = (term2 + term1) * expTerm + decay * positionOffset;
        }

        // Masking the low half keeps a negative velocity's sign extension from overwriting the
        // position bits.
        return ((long) Float.floatToRawIntBits((float) (positionOffset + finalPosition))) << 32 |
                (Float.floatToRawIntBits((float) velocityOffset) & 4294967295L);
    }
}
