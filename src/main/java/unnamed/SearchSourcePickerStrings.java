/*
 * Holds twelve UI strings for a search source picker with value equality. equals compares all
 * twelve, while hashCode and toString also include a fixed personal button label "M3U" that no
 * field stores. The fields are final and there are no setters, so an instance keeps the strings it
 * was built with.
 */
package unnamed;

public final class SearchSourcePickerStrings {
    public final String subtitleTemplate;
    public final String serverTitle;
    public final String disabled;
    public final String noPersonal;
    public final String serverButton;
    public final String enableAll;
    public final String disableAll;
    public final String enabled;
    public final String personalTitle;
    public final String close;
    public final String noServers;
    public final String eyebrow;

    /**
     * The parameters follow a different order from the field declarations, so callers must pass
     * them positionally in this order, eyebrow first and noPersonal last. Nulls are not checked
     * here, but equals and hashCode call methods on the fields, so a null field can make them
     * throw NullPointerException.
     */
    public SearchSourcePickerStrings(String eyebrow, String serverButton, String serverTitle, String personalTitle, String subtitleTemplate, String close, String enableAll, String disableAll, String enabled, String disabled, String noServers, String noPersonal) {
        this.eyebrow = eyebrow;
        this.serverButton = serverButton;
        this.serverTitle = serverTitle;
        this.personalTitle = personalTitle;
        this.subtitleTemplate = subtitleTemplate;
        this.close = close;
        this.enableAll = enableAll;
        this.disableAll = disableAll;
        this.enabled = enabled;
        this.disabled = disabled;
        this.noServers = noServers;
        this.noPersonal = noPersonal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SearchSourcePickerStrings))
            return false;
        obj = (SearchSourcePickerStrings) obj;
        // Fields are compared in constructor order, and the first difference returns false; a null
        // field on obj simply compares unequal.
        if (!this.eyebrow.equals(((SearchSourcePickerStrings) obj).eyebrow))
            return false;
        if (!this.serverButton.equals(((SearchSourcePickerStrings) obj).serverButton))
            return false;
        if (!this.serverTitle.equals(((SearchSourcePickerStrings) obj).serverTitle))
            return false;
        if (!this.personalTitle.equals(((SearchSourcePickerStrings) obj).personalTitle))
            return false;
        if (!this.subtitleTemplate.equals(((SearchSourcePickerStrings) obj).subtitleTemplate))
            return false;
        if (!this.close.equals(((SearchSourcePickerStrings) obj).close))
            return false;
        if (!this.enableAll.equals(((SearchSourcePickerStrings) obj).enableAll))
            return false;
        if (!this.disableAll.equals(((SearchSourcePickerStrings) obj).disableAll))
            return false;
        if (!this.enabled.equals(((SearchSourcePickerStrings) obj).enabled))
            return false;
        if (!this.disabled.equals(((SearchSourcePickerStrings) obj).disabled))
            return false;
        if (!this.noServers.equals(((SearchSourcePickerStrings) obj).noServers))
            return false;
        if (!this.noPersonal.equals(((SearchSourcePickerStrings) obj).noPersonal))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash chain follows toString order: each field's hash is added and the sum multiplied
        // by 31, with int overflow wrapping. The constant sits in the personal button's slot, so
        // with every field empty only 75663 times 31 to the tenth power, wrapped, remains.
        int i = this.eyebrow.hashCode() * 31;
        // 75663 is the hash of the fixed "M3U" personal button label
        int e = ((((((((((((((((((((this.serverButton.hashCode() + i) * 31 + 75663) * 31) + serverTitle.hashCode()) * 31) + personalTitle.hashCode()) * 31) + subtitleTemplate.hashCode()) * 31) + close.hashCode()) * 31) + enableAll.hashCode()) * 31) + disableAll.hashCode()) * 31) + enabled.hashCode()) * 31) + disabled.hashCode()) * 31) + noServers.hashCode()) * 31;
        return noPersonal.hashCode() + e;
    }

    @Override
    public final String toString() {
        // Lists the fields in constructor order with the literal personalButton=M3U after
        // serverButton, e.g. SearchSourcePickerStrings(eyebrow=..., serverButton=...,
        // personalButton=M3U, ...).
        StringBuilder sb = new StringBuilder();
        sb.append("SearchSourcePickerStrings(eyebrow=");
        sb.append(this.eyebrow);
        sb.append(", serverButton=");
        sb.append(this.serverButton);
        sb.append(", personalButton=M3U");
        sb.append(", serverTitle=");
        sb.append(this.serverTitle);
        sb.append(", personalTitle=");
        sb.append(this.personalTitle);
        sb.append(", subtitleTemplate=");
        sb.append(this.subtitleTemplate);
        sb.append(", close=");
        sb.append(this.close);
        sb.append(", enableAll=");
        sb.append(this.enableAll);
        sb.append(", disableAll=");
        sb.append(this.disableAll);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", disabled=");
        sb.append(this.disabled);
        sb.append(", noServers=");
        sb.append(this.noServers);
        sb.append(", noPersonal=");
        sb.append(this.noPersonal);
        sb.append(')');
        return sb.toString();
    }
}
