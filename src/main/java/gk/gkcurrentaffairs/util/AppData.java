/*
 * Builds and holds app-wide lookup tables for categories and the home screen, from preference ids,
 * resource arrays and constant arrays in AppValues. One shared instance is created on first use,
 * and its constructor runs initData, which fills the tables in a fixed order. The category flag
 * maps come first, because the home-page builders call isCategoryDate for every item they create.
 * Category names are then loaded from the database on a background task, so their getters can
 * return null until that task finishes. Home-page sections are flat CategoryProperty lists built
 * by one central getCategoryList method; its overloads only supply null defaults.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.util.SparseIntArray;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class AppData {

    /**
     * Shared instance, created lazily by getInstance with the application object as its context.
     */
    private static AppData ourInstance ;
    private Context context;
    /**
     * Categories whose id column is not 6, keyed by id; stays null until the background query in
     * refreshCatData completes.
     */
    private HashMap<Integer, CategoryBean> categoryNames;
    /**
     * Only categories whose id column equals 6; filled by the same background task as
     * categoryNames.
     */
    private HashMap<Integer, CategoryBean> categoryNamesEngMock;
    /**
     * Per-category flag map whose entries all start false in setNetworkQue; callers reach it
     * through getNetworkQue.
     */
    private HashMap<Integer, Boolean> networkQue;
    private HashMap<Integer, CategoryProperty> categoryPropertyHashMap;
    /**
     * Same four ids as categoryPropertyHashMap, stored as plain booleans; isCategoryDate reads
     * only this map.
     */
    private HashMap<Integer, Boolean> categoryPropertyHashMapBoolean;
    private HashMap<Integer, String> mainCategoryNames;
    /**
     * Starts as an empty list rather than null, so getDefaultRankList can size-check it before any
     * setRankList call.
     */
    private List<String>  rankList= new ArrayList<>();
    /**
     * Computed once on first getDefaultRankList call and cached afterwards.
     */
    private List<String>  defaultRankList;

    /**
     * Passed into both fetchCategoryData queries; each initData call replaces it with a fresh
     * instance.
     */
    private SparseIntArray subCatList;
    private  HashMap<Integer, int[]> imageRes;
    /**
     * Keys are home-section titles; values are the ordered item lists produced by getCategoryList.
     */
    private HashMap<String, List<CategoryProperty>> homePageDataMap;

    /**
     * There is no locking here, so the instance is created by whichever call first finds it null.
     */
    public static AppData getInstance() {
        if(ourInstance==null){
            ourInstance = new AppData(AppApplication.getInstance());
        }

        return ourInstance;

    }

    private AppData(Context context) {
        super();
        this.context = context;
        initData();
    }

    /**
     * Order matters: setCategoryPropertyHashMap must run before the home-page builders, because
     * getCategoryList reads isCategoryDate for every item. A repeat call reuses the existing
     * homePageDataMap and overwrites its keys, so sections from an earlier layout that are not
     * rewritten stay in it.
     */
    public void initData(){
        subCatList =new SparseIntArray();
        setCategoryPropertyHashMap();

        if(SupportUtil.isSSCExamTypeApps(context)) {
            setHomePageSSCData();
        }else{
            setHomePageData();
        }
        // Only starts the database load and returns at once; the name maps are still old or null
        // right after this line.
        refreshCatData();
        setImageRes();
        setNetworkQue();
        setMainCategoryNames();

    }

    /**
     * Marks four categories as dated, using ids resolved from preference keys; both maps are
     * rebuilt from scratch on each call.
     */
    private void setCategoryPropertyHashMap(){

        categoryPropertyHashMap = new HashMap<>();
        categoryPropertyHashMap.put(SettingPreference.getId("CAA_ID"), new CategoryProperty(true));
        categoryPropertyHashMap.put(SettingPreference.getId("GOVT_JOBS_ID"), new CategoryProperty(true));
        categoryPropertyHashMap.put(SettingPreference.getId("IMP_NOTES_ID"), new CategoryProperty(true));
        categoryPropertyHashMap.put(SettingPreference.getId("ID_EDITORIAL"), new CategoryProperty(true));

        categoryPropertyHashMapBoolean = new HashMap<>();
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("CAA_ID"), true);
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("GOVT_JOBS_ID"), true);
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("IMP_NOTES_ID"), true);
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("ID_EDITORIAL"), true);
    }

    /**
     * Returns true only for ids stored in the boolean map, for example the id resolved for CAA_ID.
     * Any other id, or a map that is still null, gives false.
     */
    public boolean isCategoryDate(int categoryId) {
        if (categoryPropertyHashMapBoolean != null) {
            if (categoryPropertyHashMapBoolean.get(categoryId) != null) {
                return categoryPropertyHashMapBoolean.get(categoryId);
            }
        }
        return false;
    }

    /**
     * The outer callable runs on TaskRunner's background executor and hands the inner one to
     * DbHelper.callDBFunction. The two queries split the table on category id 6, and the results
     * are assigned to the fields from that background work.
     */
    public void refreshCatData() {

        //To fetch data from database
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The where clause passed here is the text COLUMN_CAT_ID followed by !=6,
                        // so every category except id 6 lands in categoryNames.
                        setCategoryNames(dbHelper.fetchCategoryData(subCatList, DbHelper.COLUMN_CAT_ID + "!=6"));
                        setCategoryNamesEngMock(dbHelper.fetchCategoryData(subCatList, DbHelper.COLUMN_CAT_ID + "=6"));
                        return null;
                    }
                });
                return null;
            }
        });

    }

    public HashMap<Integer, CategoryProperty> getCategoryPropertyHashMap() {
        return categoryPropertyHashMap;
    }

    public void setCategoryNamesEngMock(HashMap<Integer, CategoryBean> categoryNamesEngMock) {
        this.categoryNamesEngMock = categoryNamesEngMock;
    }

    public HashMap<Integer, CategoryBean> getCategoryNamesEngMock(){
        return categoryNamesEngMock;
    }

    public HashMap<Integer, CategoryBean> getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(HashMap<Integer, CategoryBean> categoryNames) {
        this.categoryNames = categoryNames;
    }

    /**
     * Maps a category id to an array of drawable ids for its sub-categories. Only the first
     * NOTES_CAT_ID entry gets images, and if two keys resolve to the same id, the later put wins.
     */
    public void setImageRes() {

        imageRes = new HashMap<>();

        imageRes.put(SettingPreference.getId("GOVT_JOBS_ID"), AppValues.GOVT_JOBS_SUB_CAT);
        imageRes.put(SettingPreference.getId("IMP_NOTES_ID"), ImageRes.IMP_NOTES_SUB_CAT);
        imageRes.put(SettingPreference.getId("MOCK_ID"), ImageRes.MOCK_TEST_SUB_CAT);
        imageRes.put(SettingPreference.getId("PRE_ASK_QUE_ID"), ImageRes.PRE_YEAR_SUB_CAT);
        imageRes.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[0], AppValues.GK_NOTES_SUB_CAT);
        imageRes.put(SettingPreference.getId("SSC_ID"), ImageRes.SSC_CAT);
        imageRes.put(SettingPreference.getId("BANK_ID"), ImageRes.BANK_CAT);
        imageRes.put(SettingPreference.getId("RRB_ID"), ImageRes.RRB_CAT);
        imageRes.put(SettingPreference.getId("PDF_SEC_ID"), ImageRes.PDF_SEC_CAT);
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public HashMap<Integer, Boolean> getNetworkQue() {
        return networkQue;
    }

    /**
     * Indexes NOTES_CAT_ID up to [3], so that id array must hold at least four entries or this
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setNetworkQue() {

        networkQue = new HashMap<>();
        networkQue.put(SettingPreference.getId("CAA_ID"), false);
        networkQue.put(SettingPreference.getId("GOVT_JOBS_ID"), false);
        networkQue.put(SettingPreference.getId("ID_EDITORIAL"), false);
        networkQue.put(SettingPreference.getId("IMP_NOTES_ID"), false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[0], false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[1], false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[2], false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[3], false);
    }

    public HashMap<Integer, String> getMainCategoryNames() {
        return mainCategoryNames;
    }

    /**
     * Pairs names[i] with ids[i], for example names {"A","B"} with ids {5,9} gives 5 to A and 9 to
     * B. ids must be at least as long as names; extra ids are ignored and a repeated id keeps the
     * last name.
     */
    public void setMainCategoryNames() {
        String[] names=context.getResources().getStringArray(R.array.main_cat_name);
        int[] ids=context.getResources().getIntArray(R.array.main_cat_id);
        mainCategoryNames=new HashMap<>(names.length);

        for (int i = 0; i < names.length; i++) {
            mainCategoryNames.put(ids[i],names[i]);
        }

    }

    public List<String> getRankList() {
        return rankList;
    }

    /**
     * If rankList has entries on the first call, the cached default is that same list object, not
     * a copy. Otherwise it is a fresh copy of the home title array. A later setRankList does not
     * change the cached value.
     */
    public List<String> getDefaultRankList() {
        if(defaultRankList==null){
            if (getRankList() != null && getRankList().size() >= 1) {
                defaultRankList=getRankList();
            } else {
                defaultRankList=new ArrayList<>();
                defaultRankList.addAll(Arrays.asList(SupportUtil.getHomeTitleArray(AppApplication.getInstance())));
            }
        }
        return defaultRankList;
    }

    public void setRankList(List<String> rankList) {
        this.rankList = rankList;

    }

    public HashMap<String, List<CategoryProperty>> getHomePageDataMap() {
        return homePageDataMap;
    }

    /**
     * Applies only to SSC, defence or RRB apps. It removes the fifth Daily Booster item, index 4,
     * only when that item's title equals Govt Jobs ignoring case. The list is changed in place and
     * the same map is returned; any exception while checking is printed and ignored.
     */
    private HashMap<String, List<CategoryProperty>> removeItem(HashMap<String, List<CategoryProperty>> homePageDataMap) {
        if(SupportUtil.isSSCExam(AppApplication.getInstance())||SupportUtil.isDefence(AppApplication.getInstance())||SupportUtil.isRRB(AppApplication.getInstance())) {

            try {
                //remove item 4
                if(homePageDataMap.get("Daily Booster")!=null && homePageDataMap.get("Daily Booster").size()>4 && homePageDataMap.get("Daily Booster").get(4).getTitle().equalsIgnoreCase("Govt Jobs")){
                    homePageDataMap.get("Daily Booster").remove(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return homePageDataMap;
    }

    /**
     * Default layout: the first home title gets an empty list and titles 1 to 8 get one section
     * each, so the title array needs at least nine entries. The last boolean argument is the
     * section-wide see-answer default, and NCERT additionally gets per-item hosts.
     */
    public void setHomePageData() {

        if(homePageDataMap==null){
            homePageDataMap=new HashMap<>();
        }

        String[] homeTitel = SupportUtil.getHomeTitleArray(AppApplication.getInstance());

        homePageDataMap.put(homeTitel[0], new ArrayList<CategoryProperty>());

        // Starts at 1 because slot 0 was filled above; each put uses the current index and then
        // advances it.
        int index = 1;
        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.dailyBoosterTitleArray, SettingPreference.getIds(context, "dailyBoosterIdArray"),
                AppValues.dailyBoosterImageArray, AppValues.dailyBoosterTypeArray, AppValues.dailyBoosterCatExistArray, AppValues.dailyBoosterWebViewArray, true));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.examTargetQueTitleArray, SettingPreference.getIds(context, "examTargetQueIdArray"),
                AppValues.examTargetQueImageArray, AppValues.examTargetQueTypeArray, AppValues.examTargetQueCatExistArray, AppValues.examTargetQueWebViewArray, false));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.pdfCoursesTitleArray, SettingPreference.getIds(context, "pdfCoursesIdArray"),
                AppValues.pdfCoursesImageArray, AppValues.pdfCoursesTypeArray, AppValues.pdfCoursesCatExistArray, AppValues.pdfCoursesWebViewArray, false));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.pypTitleArray, SettingPreference.getIds(context, "pypIdArray"),
                AppValues.pypImageArray, AppValues.pypTypeArray, AppValues.pypCatExistArray, AppValues.pypWebViewArray, true));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.examMasterTitleArray, SettingPreference.getIds(context, "examMasterIdArray"),
                AppValues.examMasterImageArray, AppValues.examMasterTypeArray, AppValues.examMasterCatExistArray, AppValues.examMasterWebViewArray, true));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.ncertTitleArray, SettingPreference.getIds(context, "ncertIdArray"),
                AppValues.ncertImageArray, AppValues.ncertTypeArray, AppValues.ncertCatExistArray, AppValues.ncertWebViewArray, true, AppConstant.hostArrayNcert));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.easyLearningTitleArray, SettingPreference.getIds(context, "easyLearningIdArray"),
                AppValues.easyLearningImageArray, AppValues.easyLearningTypeArray, AppValues.easyLearningCatExistArray, AppValues.easyLearningWebViewArray, true));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.stateTitleArray, SettingPreference.getIds(context, "stateIdArray"),
                AppValues.stateImageArray, AppValues.stateTypeArray, AppValues.stateCatExistArray, AppValues.stateWebViewArray, true));

        homePageDataMap = removeItem(homePageDataMap);
    }

    /**
     * SSC layout: titles 0 to 2 get Daily Booster, PDF courses and Exam Master. Daily Booster
     * takes per-item see-answer flags read by reflection, and Exam Master uses the SSC image set
     * with its own hosts. The JE section and Courses And Videos are added only when the
     * application instance is non-null.
     */
    public void setHomePageSSCData() {
        if(homePageDataMap==null){
            homePageDataMap=new HashMap<>();
        }

        String[] homeTitel = SupportUtil.getHomeTitleArray(AppApplication.getInstance());

        int index = 0;
        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.dailyBoosterTitleArray, SettingPreference.getIds(context, "dailyBoosterIdArray"),
                AppValues.dailyBoosterImageArray, AppValues.dailyBoosterTypeArray, AppValues.dailyBoosterCatExistArray, AppValues.dailyBoosterWebViewArray, false, getDynamicBooleanArray("dailyBoosterCatAnsShowOrNot")));

        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.pdfCoursesTitleArray, SettingPreference.getIds(context, "pdfCoursesIdArray"),
                AppValues.pdfCoursesImageArray, AppValues.pdfCoursesTypeArray, AppValues.pdfCoursesCatExistArray, AppValues.pdfCoursesWebViewArray, false));


        homePageDataMap.put(homeTitel[index++], getCategoryList(AppValues.examMasterTitleArray, SettingPreference.getIds(context, "examMasterIdArray"),
                AppValues.examMasterImageArraySSC, AppValues.examMasterTypeArray, AppValues.examMasterCatExistArray, AppValues.examMasterWebViewArray, false, AppValues.examMasterHostArray));




        AppApplication appContext=AppApplication.getInstance();

        if(appContext!=null){

        if(SupportUtil.isSSCExam(appContext) || SupportUtil.isRRB(appContext)) {

            // The SSC or RRB prefix is chosen per title. The chosen key serves both as the map key
            // and as the preference key for the three ids.
            String[] titles=new String[3];
            String SSC_RRB_KEY="SSC JE Exam";
            titles[0]=SupportUtil.isSSCExam(appContext)?"SSC ME":"RRB ME";
            titles[1]=SupportUtil.isSSCExam(appContext)?"SSC CE":"RRB CE";
            titles[2]=SupportUtil.isSSCExam(appContext)?"SSC EE":"RRB EE";
            SSC_RRB_KEY=SupportUtil.isSSCExam(appContext)?"SSC JE Exam":"RRB JE Exam";

            // All three items share one image, type 19 and true flags. If the preference ids do
            // not number exactly three, getCategoryList stores an empty list under this key.
            homePageDataMap.put(SSC_RRB_KEY, getCategoryList(titles, SettingPreference.getIds(SettingPreference.isLanguageEnglish(appContext), SSC_RRB_KEY),
                    new int[]{R.drawable.ic_ssc_aptitude, R.drawable.ic_ssc_aptitude, R.drawable.ic_ssc_aptitude}, new int[]{19, 19, 19}, new boolean[]{true, true, true}, new boolean[]{true, true, true}, false, null, null));
        }

        // Every array, including hosts, comes from preferences for the current language under the
        // key Courses And Videos. A null array or a length mismatch among the six checked arrays
        // stores an empty list.
        homePageDataMap.put("Courses And Videos", getCategoryList(SettingPreference.getTitles(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos"), SettingPreference.getIds(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos"),
                SettingPreference.getImages(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos"), SettingPreference.getTypes(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos"), SettingPreference.getSubCat(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos"), SettingPreference.getWebView(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos"), true, SettingPreference.getHost(SettingPreference.isLanguageEnglish(appContext), "Courses And Videos")));

        }


        // Runs after all sections are placed, so the Daily Booster trim applies to the SSC layout
        // as well.
        homePageDataMap = removeItem(homePageDataMap);
    }

    /**
     * Reads a public static field of AppValues by name, passing null as the receiver. A missing
     * field, an inaccessible field or a null value yields null, which makes getCategoryList fall
     * back to the section-wide flag. A field that is not a boolean array throws
     * ClassCastException, which is not caught here.
     */
    private boolean[] getDynamicBooleanArray(String fieldName) {
        Field field;

        boolean[] nameArray = null;
        try {
            field = AppValues.class.getField(fieldName);

        if(field.get(null)!=null){
            nameArray = (boolean[]) field.get(null);
        }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return nameArray;
    }

    /**
     * Convenience overload with no per-item see-answer flags and no hosts.
     */
    private List<CategoryProperty> getCategoryList(String[] titleArray, int[] idArray, int imageArray[], int typeArray[], boolean[] catExistArray, boolean[] webViewArray, boolean isShowAnswer) {
        return getCategoryList(titleArray, idArray, imageArray, typeArray, catExistArray, webViewArray, isShowAnswer, null, null);
    }

    /**
     * Overload with per-item see-answer flags and the default host.
     */
    private List<CategoryProperty> getCategoryList(String[] titleArray, int[] idArray, int imageArray[], int typeArray[], boolean[] catExistArray, boolean[] webViewArray, boolean isShowAnswer, boolean[] seeAnswer) {
        return getCategoryList(titleArray, idArray, imageArray, typeArray, catExistArray, webViewArray, isShowAnswer, seeAnswer, null);
    }

    /**
     * Overload with per-item hosts and the section-wide see-answer flag.
     */
    private List<CategoryProperty> getCategoryList(String[] titleArray, int[] idArray, int imageArray[], int typeArray[], boolean[] catExistArray, boolean[] webViewArray, boolean isShowAnswer, String[] host) {
        return getCategoryList(titleArray, idArray, imageArray, typeArray, catExistArray, webViewArray, isShowAnswer, null, host);
    }

    /**
     * Builds one CategoryProperty per index from parallel arrays, keeping the array order.
     */
    private List<CategoryProperty> getCategoryList(String[] titleArray, int[] idArray, int imageArray[], int typeArray[], boolean[] catExistArray, boolean[] webViewArray, boolean isShowAnswer, boolean[] seeAnswer, String[] host) {

        List<CategoryProperty> list = new ArrayList<>();
        // Any missing required array yields an empty list rather than an exception.
        if (titleArray == null || idArray == null || imageArray == null || typeArray == null || catExistArray == null || webViewArray == null) {
            return list;
        }

        int size = titleArray.length;

        // The six required arrays must have equal length. seeAnswer and host are not checked, so a
        // shorter one throws when indexed below.
        if (size != idArray.length || size != imageArray.length || size != typeArray.length || size != catExistArray.length || size != webViewArray.length) {
            return list;
        }

        for (int i = 0; i < size; i++) {

            CategoryProperty catProperty = new CategoryProperty();
            catProperty.setTitle(titleArray[i]);
            // Position is the item's index in the source arrays, not its place after removeItem.
            catProperty.setPosition(i);
            catProperty.setId(idArray[i]);
            catProperty.setImageResId(imageArray[i]);
            // getResourceEntryName throws Resources.NotFoundException if the image value is not a
            // valid resource id.
            catProperty.setImageResourceName(AppApplication.getInstance().getResources().getResourceEntryName(imageArray[i]));
            catProperty.setType(typeArray[i]);
            catProperty.setSubCat(catExistArray[i]);
            catProperty.setWebView(webViewArray[i]);
            // Without a host array, every item gets the literal host gk_main_host.
            catProperty.setHost(host == null ? "gk_main_host" : host[i]);
            // A per-item flag overrides the section default. For example, with seeAnswer {false,
            // true} and isShowAnswer true, item 0 gets false and item 1 gets true.
            catProperty.setSeeAnswer(seeAnswer == null ? isShowAnswer : seeAnswer[i]);
            // Depends on categoryPropertyHashMapBoolean already being filled, which initData
            // guarantees by calling setCategoryPropertyHashMap first.
            catProperty.setDate(isCategoryDate(catProperty.getId()));

            list.add(catProperty);
        }
        return list;
    }


}
