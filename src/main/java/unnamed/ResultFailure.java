/*
 * A final subtype of BaseResult that adds no members of its own.
 */
package unnamed;

public final class ResultFailure extends BaseResult {
}
