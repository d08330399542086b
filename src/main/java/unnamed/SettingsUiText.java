/*
 * Immutable bundle of sixteen settings text strings, compared and hashed by value. A seventeenth
 * label, the constant DNS, is not stored but appears in both hashCode and toString between
 * languageHint and dnsHint, so instances with equal fields always hash alike.
 */
package unnamed;

public final class SettingsUiText {
    public final String title;
    public final String subtitle;
    public final String language;
    public final String languageHint;
    public final String dnsHint;
    public final String dnsActive;
    public final String audioDecoder;
    public final String audioDecoderAndroid;
    public final String audioDecoderIntegrated;
    public final String parentalControl;
    public final String parentalHint;
    public final String parentalLocked;
    public final String parentalUnlocked;
    public final String followUs;
    public final String telegramHint;
    public final String close;

    /**
     * There are no null checks here. A null argument makes hashCode throw NullPointerException,
     * and equals too when the null is in this instance.
     */
    public SettingsUiText(String title, String subtitle, String language, String languageHint, String dnsHint, String dnsActive, String audioDecoder, String audioDecoderAndroid, String audioDecoderIntegrated, String parentalControl, String parentalHint, String parentalLocked, String parentalUnlocked, String followUs, String telegramHint, String close) {
        this.title = title;
        this.subtitle = subtitle;
        this.language = language;
        this.languageHint = languageHint;
        this.dnsHint = dnsHint;
        this.dnsActive = dnsActive;
        this.audioDecoder = audioDecoder;
        this.audioDecoderAndroid = audioDecoderAndroid;
        this.audioDecoderIntegrated = audioDecoderIntegrated;
        this.parentalControl = parentalControl;
        this.parentalHint = parentalHint;
        this.parentalLocked = parentalLocked;
        this.parentalUnlocked = parentalUnlocked;
        this.followUs = followUs;
        this.telegramHint = telegramHint;
        this.close = close;
    }

    public boolean equals(Object obj) {
        // Identical references return true at once without reading the fields.
        if (this != obj) {
            if (obj instanceof SettingsUiText) {
                SettingsUiText settingsUiText = (SettingsUiText) obj;
                // Every field must match; a null or non-SettingsUiText argument fails the
                // instanceof test and gives false.
                if (this.title.equals(settingsUiText.title) && this.subtitle.equals(settingsUiText.subtitle) && this.language.equals(settingsUiText.language) && this.languageHint.equals(settingsUiText.languageHint) && this.dnsHint.equals(settingsUiText.dnsHint) && this.dnsActive.equals(settingsUiText.dnsActive) && this.audioDecoder.equals(settingsUiText.audioDecoder) && this.audioDecoderAndroid.equals(settingsUiText.audioDecoderAndroid) && this.audioDecoderIntegrated.equals(settingsUiText.audioDecoderIntegrated) && this.parentalControl.equals(settingsUiText.parentalControl) && this.parentalHint.equals(settingsUiText.parentalHint) && this.parentalLocked.equals(settingsUiText.parentalLocked) && this.parentalUnlocked.equals(settingsUiText.parentalUnlocked) && this.followUs.equals(settingsUiText.followUs) && this.telegramHint.equals(settingsUiText.telegramHint) && this.close.equals(settingsUiText.close)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Builds the hash with factor 31; if title, subtitle and language each hashed to 1,
        // combined would be ((1*31 + 1)*31 + 1)*31 = 30783.
        int combined = (((this.title.hashCode() * 31) + this.subtitle.hashCode()) * 31 + this.language.hashCode()) * 31;
        // 67849 is the hash code of the fixed "DNS" label
        int combined2 = ((this.languageHint.hashCode() + combined) * 31 + 67849) * 31;
        // Order matters: moving a field in this array changes every hash computed.
        for (String field : new String[] {this.dnsHint, this.dnsActive, this.audioDecoder, this.audioDecoderAndroid,
                this.audioDecoderIntegrated, this.parentalControl, this.parentalHint, this.parentalLocked,
                this.parentalUnlocked, this.followUs, this.telegramHint}) {
            // Each field is added and then multiplied by 31, so the last entry, telegramHint, is
            // multiplied once more before close is added.
            combined2 = (combined2 + field.hashCode()) * 31;
        }
        // close is added last, with no multiplication after it.
        return this.close.hashCode() + combined2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("SettingsUiText(title=").append(this.title).append(", subtitle=").append(this.subtitle).append(", language=");
        // The fixed 'dns=DNS' text mirrors the constant folded into hashCode.
        sb.append(this.language).append(", languageHint=").append(this.languageHint).append(", dns=DNS, dnsHint=");
        sb.append(this.dnsHint).append(", dnsActive=").append(this.dnsActive).append(", audioDecoder=");
        sb.append(this.audioDecoder).append(", audioDecoderAndroid=").append(this.audioDecoderAndroid).append(", audioDecoderIntegrated=");
        sb.append(this.audioDecoderIntegrated).append(", parentalControl=").append(this.parentalControl).append(", parentalHint=");
        sb.append(this.parentalHint).append(", parentalLocked=").append(this.parentalLocked).append(", parentalUnlocked=");
        sb.append(this.parentalUnlocked).append(", followUs=").append(this.followUs).append(", telegramHint=");
        // Fields appear in declaration order, ending with close and ')'.
        return sb.append(this.telegramHint).append(", close=").append(this.close).append(")").toString();
    }
}
