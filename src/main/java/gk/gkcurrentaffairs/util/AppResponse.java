package gk.gkcurrentaffairs.util;

public interface AppResponse {

    /**
     * Called from the database worker thread: the implementer posts to the main thread.
     */
    interface ListModifyListener {
        void onNotifyDataSetChangedInMainThread();
    }
}
