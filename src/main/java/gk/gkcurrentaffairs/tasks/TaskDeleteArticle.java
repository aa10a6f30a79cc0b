package gk.gkcurrentaffairs.tasks;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * Hides one article of a category in the database (DbHelper.deleteArticle) off the main thread,
 * then calls back on it. The list position is the caller's; the row is found by the bean.
 */
public class TaskDeleteArticle {

    private final int catId;
    private final ListBean bean;
    private final TaskRunner.Callback<Boolean> callback;

    public TaskDeleteArticle(int catId, int position, ListBean bean, TaskRunner.Callback<Boolean> callback) {
        this.catId = catId;
        this.bean = bean;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                dbHelper.deleteArticle(catId, bean);
                return null;
            });
            return true;
        }, callback);
    }
}
