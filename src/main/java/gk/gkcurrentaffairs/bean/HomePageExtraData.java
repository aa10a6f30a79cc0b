/*
 * Gson target for the whole dynamic home response. Each annotated field takes the named JSON key,
 * and a key missing from the response leaves its field null, lists included, so callers have to
 * expect null lists. Two path strings arrive with the lists, one general and one for category
 * images. A nested static class carries an enable flag and a title.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;
import gk.gkcurrentaffairs.model.HomePageModel;
import gk.gkcurrentaffairs.model.PaidSlidersBean;

import java.util.List;

/**
 * The dynamic home page (get-dynamic-homepage).
 */
public class HomePageExtraData {
    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("category_image_path")
    private String categoryImagePath;
    @SerializedName("sliders")
    private List<PaidSlidersBean> slidersBeanList;
    /**
     * This and the PDF course list share CatRankBean, so one row type serves both rankings. Each
     * list keeps the array order of the response.
     */
    @SerializedName("cat_ranks")
    private List<CatRankBean> catRankBeans;
    @SerializedName("pdf_course_ranks")
    private List<CatRankBean> pdfCourseRankBeans;
    @SerializedName("imp_updates")
    private List<ImpCatBean> impCatBeans;
    /**
     * home_list appears both here and inside each DynamicLanguageModel entry. The two are filled
     * independently, and nothing here chooses between them.
     */
    @SerializedName("home_list")
    private List<HomePageModel> homeList;
    @SerializedName("dynamic_homepage")
    private List<DynamicLanguageModel> dynamicHomepage;
    @SerializedName("olive_board")
    private OliveBoardData oliveBoardData;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public void setCategoryImagePath(String categoryImagePath) {
        this.categoryImagePath = categoryImagePath;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

    public List<CatRankBean> getCatRankBeans() {
        return catRankBeans;
    }

    public void setCatRankBeans(List<CatRankBean> catRankBeans) {
        this.catRankBeans = catRankBeans;
    }

    public List<CatRankBean> getPdfCourseRankBeans() {
        return pdfCourseRankBeans;
    }

    public void setPdfCourseRankBeans(List<CatRankBean> pdfCourseRankBeans) {
        this.pdfCourseRankBeans = pdfCourseRankBeans;
    }

    public List<ImpCatBean> getImpCatBeans() {
        return impCatBeans;
    }

    public void setImpCatBeans(List<ImpCatBean> impCatBeans) {
        this.impCatBeans = impCatBeans;
    }

    public List<HomePageModel> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<HomePageModel> homeList) {
        this.homeList = homeList;
    }

    public List<DynamicLanguageModel> getDynamicHomepage() {
        return dynamicHomepage;
    }

    public void setDynamicHomepage(List<DynamicLanguageModel> dynamicHomepage) {
        this.dynamicHomepage = dynamicHomepage;
    }

    public OliveBoardData getOliveBoardData() {
        return oliveBoardData;
    }

    public void setOliveBoardData(OliveBoardData oliveBoardData) {
        this.oliveBoardData = oliveBoardData;
    }

    /**
     * Declared static, so Gson can create it without an enclosing instance.
     */
    public static class OliveBoardData {
        /**
         * An int flag rather than a boolean, so the JSON value must be a number. A number is
         * stored as given, and its meaning rests with the code that reads it.
         */
        @SerializedName("is_enable")
        private int isEnable;
        private String title;

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
