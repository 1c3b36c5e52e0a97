package com.valririx.androida.data.remote.request.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.SlideMenuCategories;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.UserPreferences;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This handles the parsing / displayibng of categories on the left menu drawer
 */
public class CategoriesMenuData {

    private static final String CATEGORIES_MENU_DATA = "CategoriesMenuData";
    @SerializedName("categories")
    public SlideMenuCategories categories;

    @SerializedName("categoryIcons")
    public Map<String, String> categoryIcons;

    @SerializedName("categoryInMenu")
    public Map<String, String> categoryInMenu;

    /**
     * Process-wide copy of the persisted menu. Null means it is not loaded yet or was cleared by
     * setCategoryMenu, so the next read parses the stored string again.
     */
    private static CategoriesMenuData cache;


    /**
     * get the menu name for the given categpry id if it exists on the slide menu.
     *
     * @param cateId id of the category to find
     * @param topCat top level category containing all sub categories
     * @return return the category filet if found, null if not found;
     */
    private static SlideMenuCategories getCategoryName(String cateId, SlideMenuCategories topCat) {

        // Depth first: the whole subtree of each child is searched before this level's direct
        // children. The first case-insensitive id match wins. Expects children to be non-null at
        // every level.
        for (SlideMenuCategories c : topCat.children) {
            SlideMenuCategories foundName = getCategoryName(cateId, c);
            if (foundName != null && foundName.category_id.equalsIgnoreCase(cateId)) {
                return foundName;
            }
        }

        // Only reached when no deeper match was found.
        for (int i = 0; i < topCat.children.size(); i++) {
            Applog.e("", "key==> " + topCat.children.get(i).category_id);
            if (topCat.children.get(i).category_id.equalsIgnoreCase(cateId)) {

                return topCat.children.get(i);
            }
        }

        return null;
    }


    /**
     * Returns the display name, or "" when no menu is stored, it has no categories or the id is
     * not found. The search covers only the first top-level child's branch.
     */
    public static String getCategoryName(String categoryId, Context ctx) {

        CategoriesMenuData menudata = getPersistedCategoriesMenuData(ctx);

        if (menudata == null) return "";
        if (menudata.categories == null) return "";
        SlideMenuCategories foundName = getCategoryName(categoryId, menudata.categories.children.get(0));

        if (foundName == null) return "";

        return foundName.name;
    }

    /**
     * Prunes the first top-level child in place and returns it, or null when no categories were
     * parsed. Because the lists are changed in place, pruning the cached instance changes what
     * later reads see.
     */
    public SlideMenuCategories getCategoriesToShow() {

        if (categories == null) return null;
        return getCategoriesToShow(categories.children.get(0));
    }


    /**
     * Post-order: children are pruned before their parent drops any of them. A leaf is returned as
     * is, so the result is always the argument itself.
     */
    private SlideMenuCategories getCategoriesToShow(SlideMenuCategories category) {

        int count = category.children.size();

        if (count == 0) return category;

        List<SlideMenuCategories> toRemove = new ArrayList<>();
        for (SlideMenuCategories c : category.children) {

            SlideMenuCategories filter = getCategoriesToShow(c);
            // A child counts as inactive when is_active is null, empty or "0". filter is the same
            // object as c, so removeAll drops c.
            if (TextUtils.isEmpty(filter.is_active) || "0".equals(filter.is_active)) {
                toRemove.add(filter);
            }

        }


        /**
         * this removes categories that have up only on the web. This checks of a category is not present in the app menu and remove
         * it from the displayable list
         */
        if (categoryInMenu != null && category != null && category.children != null) {
            // Drops children that categoryInMenu marks "0". Ids absent from the map are kept.
            // count is still valid because nothing is removed before removeAll.
            for (int i = 0; i < count; i++) {
                SlideMenuCategories subCat = category.children.get(i);
                boolean isInAppMenu = categoryInMenu.containsKey(subCat.category_id);
                // remove the object if it's not in the app menu
                if (isInAppMenu && "0".equals(categoryInMenu.get(subCat.category_id))) {
                    toRemove.add(subCat);
                }
            }
        }

        // Removal waits until here so neither loop changes the list it walks. A child flagged by
        // both passes is listed twice, and removeAll still removes it.
        category.children.removeAll(toRemove);

        return category;
    }


    /**
     * This reads from the SharedPreferencesDB and mapps the data to the object with Gson
     */
    public static CategoriesMenuData getPersistedCategoriesMenuData(Context ctx) {

        // Reads preferences only when the cache is empty. A blank stored string or a parse error
        // leaves cache null, so the next call tries again.
        if (cache == null) {
            try {

                String categoryMenu = UserPreferences.getInstance(ctx).getCategoryMenu();

                if (!TextUtils.isEmpty(categoryMenu)) {

                    Gson gson = new Gson();


                    cache = GsonInstrumentation.fromJson(gson, categoryMenu, CategoriesMenuData.class);
                }


            } catch (Exception e) {
                Applog.e(CATEGORIES_MENU_DATA, "error retrieving saved categories");
                e.printStackTrace();
            }
        }

        return cache;
    }


    /**
     * Parses the daa from the network  and caches in memory and in shared preferences;
     *
     * @param ctx context
     * @return the Object with the data added if parsing was successful;
     * @see #setCategoryMenu(Context, String, long)
     */
    public CategoriesMenuData processNetworkResponse(Context ctx) {


        try {


            Gson gson = new Gson();

            // Serialises this object and stores it with the current time. setCategoryMenu clears
            // the cache, so cache = this must come after it.
            String jsonFormat = GsonInstrumentation.toJson(gson, this);

            setCategoryMenu(ctx, jsonFormat,
                    System.currentTimeMillis());

            cache = this;


        } catch (Exception e) {

            Applog.e(CATEGORIES_MENU_DATA, "Error in Method processNetworkResponse  " + e.getMessage());
            e.printStackTrace();
        }

        // On failure this returns null if setCategoryMenu already cleared the cache, otherwise the
        // previous menu.
        return cache;
    }


    /**
     * Saves the category menu
     *
     * @param menu json string format to save
     * @see UserPreferences#setCategoryMenu(String, long)
     */
    public static void setCategoryMenu(Context ctx, String menu, long time) {
        // Cleared before writing so the next read parses the new string.
        cache = null;
        UserPreferences.getInstance(ctx).setCategoryMenu(menu, time);


    }

    /**
     * checks if the category list is empty
     */
    public boolean iscategoryEmpty() {
        // True when the root, its child list or every child is missing.
        if (categories == null) return true;
        if (categories.children == null) return true;
        if (categories.children.isEmpty()) return true;

        return false;
    }

}
