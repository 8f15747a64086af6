// Stands in for the company's server for the app's tests and runs:
// one endpoint, computing its answer (JSON, a bare value, a file's bytes, or null for an empty body) from a request.
package standin;

interface Handler {
    Object handle(Request r);
}
