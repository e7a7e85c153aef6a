// Stand-in for the Bukkit API (not the real thing): a recipe of rows of ingredient keys.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] rows = new String[0];

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    /**
     * Unlike Bukkit, which throws IllegalArgumentException for a bad row count or length, this
     * stub takes any rows.
     */
    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> map = new HashMap<>();
        for (Map.Entry<Character, Material> ingredient : ingredients.entrySet()) {
            map.put(ingredient.getKey(), new ItemStack(ingredient.getValue(), 1));
        }
        return map;
    }

    @Override
    public ItemStack getResult() {
        return result;
    }
}
