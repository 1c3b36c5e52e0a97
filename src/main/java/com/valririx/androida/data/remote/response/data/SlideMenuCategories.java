/*
 * Gson-mapped menu category node with an id, a parent id, a name, an active flag, a position and a
 * level; it nests its children as a list of the same type, which forms a tree.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SlideMenuCategories {

    @SerializedName("category_id")
    public String category_id;

    @SerializedName("parent_id")
    public String parent_id;

    @SerializedName("name")
    public String name;

    @SerializedName("is_active")
    public String is_active;

    @SerializedName("position")
    public int position;

    @SerializedName("level")
    public int level;

    @SerializedName("children")
    public List<SlideMenuCategories> children;
}
