/*
 * Link annotation holding a URL and optional LinkStyles, with value equality over both and a
 * toString that shows only the url.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotation {
    public final String url;
    public final LinkStyles style;

    public UrlLinkAnnotation(String url, LinkStyles style) {
        this.url = url;
        this.style = style;
    }

    public final LinkStyles getStyle() {
        return this.style;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UrlLinkAnnotation)) {
            return false;
        }
        UrlLinkAnnotation urlLinkAnnotation = (UrlLinkAnnotation) other;
        return this.url.equals(urlLinkAnnotation.url) && Equality.areEqual(this.style, urlLinkAnnotation.style);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.url.hashCode() * 31;
        LinkStyles linkStyles = this.style;
        // A null style adds 0, so annotations with the same url and no style hash alike; the sum
        // is multiplied by 31 once more at the end.
        return (iHashCode + (linkStyles != null ? linkStyles.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        return "LinkAnnotation.Url(url=" + this.url + ")";
    }
}
