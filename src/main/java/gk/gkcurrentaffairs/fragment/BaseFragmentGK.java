package gk.gkcurrentaffairs.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of the app's pagers, refreshed when its page is selected.
 */
public abstract class BaseFragmentGK extends Fragment {

    public void onRefreshFragment() {
    }
}
