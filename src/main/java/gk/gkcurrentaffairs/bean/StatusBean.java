/*
 * Wraps a single integer status code, with plain accessors.
 */
package gk.gkcurrentaffairs.bean;

public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
