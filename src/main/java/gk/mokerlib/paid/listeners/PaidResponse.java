/*
 * Generic callback for an asynchronous call: it receives the result on success or the exception on
 * failure.
 */
package gk.mokerlib.paid.listeners;

public class PaidResponse {

    public interface Callback<T> {
        void onSuccess(T response);

        void onError(Exception e);
    }
}
