package unnamed;

/** How a community association was contributed: channel metadata only, or a shared stream link. */
public enum ContributionType {
    METADATA,
    SHARED_LINK
}
