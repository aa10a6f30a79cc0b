/*
 * Shows one category's articles in a ViewPager2 with a Latest page, an optional Category page and
 * a Fav page. Its settings come from the launch intent, either as a CategoryProperty object or as
 * separate extras, and onCreate copies them into fields that the toolbar, the page bundles and the
 * menu all read later. A notification launch carrying an article id also opens DescActivity on
 * top. fetchLatestIds asks the server for ids newer than a given one, DataInsert drops ids already
 * in the database and inserts the rest off the main thread, and then the Latest page is told to
 * reload.
 */
package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.midanix.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.fragment.DatePickerDialog;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryActivity extends PageAdsAppCompactActivity implements AppCallback.CategoryCallback {

    /**
     * Passed to DatePickerDialog as the earliest date that can be picked.
     */
    public static final String DEFAULT_MINIMUM_DATE = "2019-Jun-01";
    private ViewPagerAdapter adapter;
    private String title="";
    /**
     * Set only in the separate-extras path; otherwise it stays 0 and is still written into every
     * bundle and intent.
     */
    private int position;
    private int catID;
    private int image;
    public HashMap<Integer, CategoryBean> mCategoryData;
    private boolean isCategory;
    private boolean isWebView;
    private boolean isNotification;


    /**
     * True for the CAA and govt jobs ids, the only categories for which fetchLatestIds makes one
     * follow-up request.
     */
    private boolean isRepeat;
    /**
     * Allows at most one follow-up request, because it is cleared before the recursive call.
     */
    private boolean isSecond=true;
    private CategoryProperty categoryProperty;
    /**
     * Computed only in the separate-extras path, so it stays false when a CategoryProperty is
     * passed and the network queue check in fetchLatestIds then applies.
     */
    private boolean isGovt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Must run first, because initRepeatTask, setupToolbar and setupViewPager all read catID,
        // title, image and the flags it fills.
        initDataFromArg();
        initRepeatTask();
        setupToolbar();
        setupViewPager();
        SupportUtil.initAds(findViewById(R.id.ll_ad),this,0);
    }

    private void initDataFromArg() {
        Serializable object = getIntent().getSerializableExtra("cat_property");
        if (object!=null){
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        }else{
            // Without a CategoryProperty extra, each setting is read from its own extra, with
            // defaults.
            initDataForUnStructure();
        }
        // Runs in both paths, after catID and isWebView are known, because the forwarded intent
        // carries them.
        handleNotification();
    }

    private void initObjects() {
        catID = categoryProperty.getId();
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    private void initDataForUnStructure() {
        // The default of 1 indexes both main_cat_name and AppConstant.IMAGE_RES, so a position
        // outside either array throws.
        position = getIntent().getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id",0);
        // Defaults to true, so the Category page is added unless the caller turns it off.
        isCategory = getIntent().getBooleanExtra("data",true);
        isWebView = getIntent()
                .getBooleanExtra("web_view",true);

        String temp=getIntent().getStringExtra("Title");
        if (!SupportUtil.isEmptyOrNull(temp)){
            title= getIntent().getStringExtra("Title");
        }else{
            // Falls back to the resource name at the same index, so position 1 picks the second
            // entry.
            title = getResources().getStringArray(R.array.main_cat_name)[position];
        }
        image = AppConstant.IMAGE_RES[position];
        isGovt = (catID == SettingPreference.getId("GOVT_JOBS_ID"));
    }

    private void handleNotification() {
        isNotification = getIntent()
                .getBooleanExtra("Category", false);
        // Forwards only when the intent has Category set to true and a non-zero article id; this
        // activity stays underneath DescActivity.
        if (isNotification) {
            int clickID = getIntent()
                    .getIntExtra("_Click_Article", 0);
            if (clickID != 0) {
                Intent intent = new Intent(this,
                        DescActivity.class);
                intent.putExtra("data", clickID);
                // Selects the single article row whose id equals the clicked id.
                intent.putExtra("query", DbHelper.COLUMN_ID + "=" + clickID);
                intent.putExtra("cat_property", mCategoryData);
                intent.putExtra("cat_id", catID);
                if(categoryProperty!=null)
                    intent.putExtra("date_visibility", categoryProperty.isDate());
                intent.putExtra("Category", isNotification);
                intent.putExtra("web_view", isWebView);
                startActivity(intent);
            }
        }
    }

    private void setupViewPager() {
        final ViewPager2 viewPager = findViewById(R.id.viewpager);
        // On each page change, the selected fragment is refreshed if it is a BaseFragmentGK.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(adapter!=null) {
                    // createFragment only returns the instance already stored at that index, so
                    // here it works as a lookup and builds nothing new.
                    Fragment fragment = adapter.createFragment(position);
                    if (fragment != null && fragment instanceof BaseFragmentGK) {
                        ((BaseFragmentGK)fragment).onRefreshFragment();
                    }
                }
            }
        });
        // The adapter has to be set before TabLayoutMediator attaches, because the mediator reads
        // the page count and the titles from it.
        setupViewPager(viewPager);

        final TabLayout tabLayout = findViewById(R.id.tabs);
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager,
                new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(adapter.getPageTitle(position));
                    }
                }).attach();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setTitle(title);// for set actionbar title
        // for add back arrow in actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    private void setupViewPager(final ViewPager2 viewPager) {
        adapter = new ViewPagerAdapter(this);
        // Two CategoryFragment instances share one class; their bundles decide which is Latest and
        // which is Fav.
        final CategoryFragment latestFragment = new CategoryFragment(), favFragment = new CategoryFragment();
        Bundle bundle = getCategoryBundle();
        // Latest is the only page given is_load true.
        bundle.putBoolean("is_load", true);
        latestFragment.setArguments(bundle);
        adapter.addFrag(latestFragment, "Latest");

        final Bundle catBundle = getCategoryBundle();
        catBundle.putBoolean("is_load", false);

        // With the Category page the order is Latest, Category, Fav; without it, Latest, Fav. In
        // both cases Latest is index 0, which onCategoryLoaded and DataInsert rely on.
        if (isCategory) {
            CategoryListFragment subCat = new CategoryListFragment();
            subCat.setArguments(catBundle);
            adapter.addFrag(subCat, "Category");
        }

        // A fresh bundle, so the Fav query below replaces the plain category query; for catID 5 it
        // becomes COLUMN_FAV=INT_TRUE AND COLUMN_CAT_ID=5.
        bundle = getCategoryBundle();
        bundle.putInt("cat_id", catID);
        bundle.putInt("image", image);
        bundle.putBoolean("web_view", isWebView);
        // For catID 0 no query is set, so the Fav page gets no filter.
        if (catID != 0) {
            bundle.putString("query", DbHelper.COLUMN_FAV + "=" + DbHelper.INT_TRUE + " AND "
                    + DbHelper.COLUMN_CAT_ID + "=" + catID);
        }
        bundle.putBoolean("is_load", false);
        favFragment.setArguments(bundle);
        adapter.addFrag(favFragment, "Fav");
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page, so none are left out of the offscreen range.
        viewPager.setOffscreenPageLimit(3);

    }

    /**
     * Builds the keys shared by every page; each call returns a new Bundle, so changes to one
     * page's bundle do not reach the others.
     */
    private Bundle getCategoryBundle() {
        Bundle bundle = new Bundle();

        bundle.putInt("cat_id", catID);
        bundle.putInt("image", image);
        bundle.putString("Title", title);

        bundle.putInt("position", position);
        bundle.putBoolean("web_view",isWebView);

        bundle.putBoolean("type",isNotification);
        // Without a CategoryProperty, the property is looked up in AppData by catID, and the
        // lookup can give null for an unknown id.
        if(categoryProperty==null){
            bundle.putSerializable("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catID));
        }else{
            bundle.putSerializable("cat_property", categoryProperty);
        }

        // check cat id is zero or not
        if (catID != 0) {
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catID);
        }
        return bundle;
    }

    @Override
    public void onCategoryLoaded(HashMap<Integer, CategoryBean> categoryData) {
        // Kept so it can be read later; it is also forwarded at once to the Latest page at index
        // 0.
        mCategoryData = categoryData;
        if(adapter!=null) {
            Fragment fragment = adapter.createFragment(0);
            if (fragment != null && fragment instanceof CategoryFragment) {
                ((CategoryFragment)fragment).onCategoryLoaded(mCategoryData);
            }
        }
    }

    /**
     * Holds fixed, pre-built fragments in two parallel lists, so the index of a fragment is also
     * the index of its title.
     */
    static class ViewPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter{
        private final List<Fragment> mFragmentList = new ArrayList<>(3);
        private final List<String> mFragmentTitleList = new ArrayList<>(3);

        public ViewPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists must grow together so that getPageTitle matches createFragment. All calls
         * happen before setAdapter.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_calender, menu);

        // For the CAA and govt jobs ids, the calendar icon switches to the PDF variant.
        if (isCAAorGovJobsId(catID)) {
            menu.findItem(R.id.action_calender).setIcon(
                    R.drawable.ic_action_calender_pdf);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if(id == R.id.action_search){
            Intent intent = new Intent(this,SearchActivity.class);
            intent.putExtra("data",catID);
            intent.putExtra("image",image);
            intent.putExtra("web_view",isWebView);
            // Unlike getCategoryBundle, search always takes the property from AppData, even when a
            // CategoryProperty was passed in.
            intent.putExtra("cat_property",AppData.getInstance().getCategoryPropertyHashMap().get(catID));
            startActivity(intent);
        } else if (id == R.id.action_calender) {
            // For CAA and govt jobs ids the dialog gets the PDF flag; a plain date choice opens
            // ArticleCalenderActivity, a PDF choice opens MultipleArticleViewerActivity.
            DatePickerDialog cal = DatePickerDialog
                    .newInstance(CategoryActivity.this,
                            DEFAULT_MINIMUM_DATE, catID,
                            isCAAorGovJobsId(catID),
                            new DatePickerDialog.DateSelectListener() {
                                @Override
                                public void onSelectDateClick(Date date, String formatDate) {
                                    openArticleWithDate(CategoryActivity.this,formatDate,false);
                                }

                                @Override
                                public void onSelectDatePDFClick(Calendar calendar, String formatDate) {
                                    openArticleWithDate(CategoryActivity.this,formatDate,true);
                                }

                            });
            cal.show();

        }
        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    private boolean isCAAorGovJobsId(int catId) {
        return (catId == SettingPreference.getId("CAA_ID")
                || catId == SettingPreference.getId("GOVT_JOBS_ID"));
    }

    /**
     * Builds the same extras as getCategoryBundle, with is_load true and the date without its
     * dashes: a formatDate of 2019-06-01 is passed as 20190601.
     */
    private void openArticleWithDate(Activity activity, String date, boolean isPdf) {
        Intent intent;

        if (isPdf) {
            intent = new Intent(
                    this,
                    MultipleArticleViewerActivity.class);
            // Only the PDF viewer is started with FLAG_ACTIVITY_NEW_TASK.
            intent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(
                    this,
                    ArticleCalenderActivity.class);
        }
        intent.putExtra("Title", title);
        intent.putExtra("date", date.replace("-", ""));
        intent.putExtra("is_load", true);
        intent.putExtra("cat_id", catID);
        intent.putExtra("image", image);
        intent.putExtra("position", position);
        intent.putExtra("web_view",isWebView);
        intent.putExtra("type",isNotification);
        if (catID != 0) {
            intent.putExtra("query", DbHelper.COLUMN_CAT_ID + "=" + catID);
        }

        // Uses the same fallback to AppData by catID as getCategoryBundle.
        if(categoryProperty==null){
            intent.putExtra("cat_property",AppData.getInstance().getCategoryPropertyHashMap().get(catID));
        }else{
            intent.putExtra("cat_property", categoryProperty);
        }
        activity.startActivity(intent);
    }

    private void initRepeatTask(){
        // Same test as isCAAorGovJobsId, evaluated once at creation.
        isRepeat = (catID == SettingPreference.getId("CAA_ID")
                || catID == SettingPreference.getId("GOVT_JOBS_ID"));
    }

    public void fetchLatestIds(long maxId){
        // Govt jobs skip the queue check and are always allowed. For other categories the request
        // goes ahead only when the network queue holds an explicit false for catID; null or true
        // blocks it.
        boolean isUpdated = true;
        if(!isGovt){
            Boolean isUpdate=AppData.getInstance().getNetworkQue().get(catID);
            if(isUpdate==null||isUpdate.booleanValue())
                isUpdated = false;
            else
                isUpdated = true;
        }
        // Notification launches never fetch.
        if (!isNotification && isUpdated) {
            Map<String, String> param = new HashMap<>(2);
            // Both parameters are sent as decimal strings, catID as id and maxId as
            // max_content_id.
            param.put("id", "" + catID);
            param.put("max_content_id", "" + maxId);
            AppApplication.getInstance().getConfigManager().getData(0,
                    "gk_main_host",
                    "get-content-and-subcat-ids-by-cat-id", param,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess,
                                               String response) {
                            if (isSuccess) {
                                if (!SupportUtil.isEmptyOrNull(response)) {
                                    try {
                                        // The response must be a JSON array of IdBean; malformed
                                        // JSON is caught below and the response is ignored.
                                        List<IdBean> idBeens = ConfigManager.getGson()
                                                .fromJson(
                                                        response,
                                                        new TypeToken<List<IdBean>>() {
                                                        }.getType());
                                        if (idBeens != null
                                                && idBeens.size() > 0) {
                                            // Inserted off the main thread, from a copy that the
                                            // filter rewrites. When it finishes, the Latest page
                                            // reloads its ids.
                                            new DataInsert(new ArrayList<>(idBeens)).execute();
                                            // The follow-up starts after the last id of the
                                            // unfiltered response, because DataInsert only got a
                                            // copy; a response ending in id 900 gives a second
                                            // request with max_content_id 900.
                                            if (isRepeat && isSecond) {
                                                isSecond = false;
                                                fetchLatestIds(idBeens.get(idBeens.size()-1).getId());
                                            }
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    });

        }
    }

    /**
     * An inner class so it can read the activity's catID and adapter; one instance handles one
     * batch of ids.
     */
    class DataInsert {
        private List<IdBean> idBeen;

        public DataInsert(List<IdBean> idBeen) {
            this.idBeen = idBeen;
        }

        public void execute(){
            // The Callable does the database work, and the Callback runs after it completes.
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                    // Filtering and inserting run in one callDBFunction call, so the insert only
                    // sees the list after filtering.
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            filterIdBeen(idBeen,dbHelper,catID);
                            dbHelper.insertArticleId(idBeen,catID);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // Index 0 is always the Latest page, which reloads its ids after the insert.
                    Fragment fragment = adapter.createFragment(0);
                    if (fragment != null && fragment instanceof CategoryFragment) {
                        ((CategoryFragment)fragment).callIdFunc();
                    }
                }
            });
        }

        /**
         * Rewrites idBeanList in place so that it holds only ids the database does not already
         * have. Because ids are keys in a SparseIntArray, duplicates collapse to their last
         * category and the result comes out in ascending id order. For example, ids 3, 1, 3 with
         * categories 7, 7, 8, where the database reports 1, leave one bean: id 3, category 8. Any
         * exception is only printed.
         */
        private void filterIdBeen(List<IdBean> idBeanList, DbHelper dbHelper,int catId){
            try {
                if (idBeanList != null && idBeanList.size() > 0) {
                    // An empty list never gets here, and toIdString gives "" for one, so the IN
                    // clause always has at least one id.
                    String idString = toIdString(idBeanList);
                    if(!TextUtils.isEmpty(idString)){
                        StringBuilder strBuild = new StringBuilder();
                        strBuild.append(DbHelper.COLUMN_ID);
                        strBuild.append(" IN ");
                        strBuild.append(idString);
                        SparseIntArray sparseIntArray = new SparseIntArray(idBeanList.size());
                        Logger.e("filterIdBeen","Size before filter : "+idBeanList.size());
                        for(IdBean bean : idBeanList){
                            sparseIntArray.put(bean.getId(),bean.getCategoryId());
                        }
                        if(dbHelper==null)
                            dbHelper = AppApplication.getInstance().getDBObject();
                        // Asks the database which of these ids it already stores for catId; these
                        // ids are removed from the map.
                        List<Integer> idList = dbHelper.filterArticleId(strBuild.toString(),catId);
                        if(idList!=null && idList.size()>0){
                            for(Integer temp : idList){
                                sparseIntArray.delete(temp);
                                Logger.e("filterIdBeen","Deleted id : "+temp);
                            }
                        }
                        // Cleared only after the map holds every surviving pair, so no data is
                        // lost when the list is rebuilt.
                        idBeanList.clear();
                        if(sparseIntArray.size()>0){
                            int size = sparseIntArray.size();
                            for(int i=0;i<size;i++){
                                IdBean bean = new IdBean();
                                bean.setId(sparseIntArray.keyAt(i));
                                bean.setCategoryId(sparseIntArray.valueAt(i));
                                idBeanList.add(bean);
                            }
                        }
                        Logger.e("filterIdBeen","Size after filter : "+idBeanList.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Joins the ids as a parenthesised SQL list: ids 4 and 9 give (4,9). A null or empty list
         * gives "", because the loop never reaches the closing parenthesis.
         */
        public String toIdString(List<IdBean> idBeanList){
            if(idBeanList==null)
                return "";
            int size = idBeanList.size();
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append('(');
            for(int i = 0;i<size;i++){
                strBuilder.append(""+idBeanList.get(i).getId());
                if(i==size-1)
                    return strBuilder.append(')').toString();
                else
                    strBuilder.append(",");
            }
            return "";
        }
    }
}
