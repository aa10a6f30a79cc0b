/*
 * Reports whether an action ended well or failed with its exception.
 */
package gk.mokerlib.paid.util;

public interface OnActionCallBack {
    void onSuccess();

    void onFailure(Exception e);
}
