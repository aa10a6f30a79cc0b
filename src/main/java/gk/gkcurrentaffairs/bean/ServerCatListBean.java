/*
 * Adds a category node's direct children, which Gson reads from the children key. The children are
 * plain ServerCatBean objects with no list of their own, so one response parses into a tree at
 * most two levels deep.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ServerCatListBean extends ServerCatBean implements Serializable {
    @SerializedName("children")
    private List<ServerCatBean> catBeans;

    public List<ServerCatBean> getCatBeans() {
        return catBeans;
    }

    public void setCatBeans(List<ServerCatBean> catBeans) {
        this.catBeans = catBeans;
    }
}
