/*
 * Static helpers that gather click and search details into string maps keyed by labels such as
 * "Title" and "Company_Name"; each method builds its own local map, so no state is shared and
 * calls may come in any order.
 */
package gk.gkcurrentaffairs.util;

import java.util.HashMap;

public class AnalyticsUtil {
    /**
     * Returns an empty string for every category value.
     */
    public static String getMainCatTitle(int altContentCategory) {
        return "";
    }

    /**
     * Only the title and description go into the map; id and the flag are not stored.
     */
    public static void generateGAItemClickArticle(String articleTitle, String description, int id, boolean b) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Title", articleTitle);
        data.put("Category", description);
    }
    /**
     * The product title is stored under "Category".
     */
    public static void generateGAProductItemClickArticle(String title, String productTitle, String productId, String companyName){
        HashMap<String , String> data = new HashMap<>();
        data.put("Title", title);
        data.put("Category", productTitle);
        data.put("Product_id", productId);
        data.put("Company_Name", companyName);
    }

    public static void generateGAProductBuyClick(String title, String companyName, String productUrl){
        HashMap<String, String> data = new HashMap<>();
        data.put("Title", title);
        data.put("Company_Name", companyName);
        data.put("product_url", productUrl);
    }

    public static void generateGASearch(String searchTxt) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Title", searchTxt);
    }
}
