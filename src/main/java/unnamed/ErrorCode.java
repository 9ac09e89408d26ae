/*
 * Carries one integer code as a BaseError subtype.
 */
package unnamed;

public final class ErrorCode extends BaseError {
    public final int code;

    public ErrorCode(int i) {
        this.code = i;
    }
}
