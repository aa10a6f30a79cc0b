/*
 * Holds only an id, which stays 0 until it is set or read from JSON.
 */
package gk.gkcurrentaffairs.bean;

public class ImpCatBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
