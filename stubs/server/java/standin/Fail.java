// Stands in for the company's server for the app's tests and runs:
// a refused request, answered with its HTTP status and the Chinese message the app shows as a toast.
package standin;

final class Fail extends RuntimeException {
    final int status;

    Fail(int status, String message) {
        super(message);
        this.status = status;
    }
}
