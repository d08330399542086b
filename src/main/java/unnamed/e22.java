/*
 * Value holding a String tag and an ib4. Equality and hashing cover both fields, while toString
 * shows only the tag, labelled LinkAnnotation.Clickable.
 */
package unnamed;

public final class e22 extends g22
{
    public final ib4 b;
    public final String a;
    
    public e22(final String a, final ib4 b) {
        this.a = a;
        this.b = b;
    }
    
    public final ib4 a() {
        return this.b;
    }
    
    public final String b() {
        return this.a;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof e22) {
                final e22 other = (e22)o;
                // The tag's equals is called on it directly, so a null tag throws here; the ib4
                // values go through sr1.r.
                if (!this.a.equals(other.a) || !sr1.r(this.b, other.b)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int hashCode = this.a.hashCode();
        final ib4 style = this.b;
        int hashCode2 = 0;
        // A null ib4 adds zero to the hash.
        if (style != null) {
            hashCode2 = style.hashCode();
        }
        // For example, a tag hash of 7 with a null ib4 gives (7 * 31 + 0) * 31 = 6727.
        return (hashCode * 31 + hashCode2) * 31;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LinkAnnotation.Clickable(tag=");
        sb.append(this.a);
        sb.append(")");
        return sb.toString();
    }
}
