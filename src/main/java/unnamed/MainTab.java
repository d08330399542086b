/*
 * Lists the five main navigation tabs in their declared order.
 */
package unnamed;

public enum MainTab {
    HOME,
    LIVE,
    CATALOG,
    FAVORITES,
    MORE
}
