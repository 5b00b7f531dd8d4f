/*
 * A mutable holder whose accessors only read and write its fields. It is read from JSON through
 * RecipesReaderProvider, and RecipesClient.store copies it field by field into one recipes row
 * plus one ingredients row per ingredient string.
 */
package eu.mirenia.template.recipes.net;

import java.util.List;

/**
 * One recipe as the recipe server and settings.json describe it; id is the server's own id.
 */
public class Recipe {

    /**
     * Stored in the recipes table's TEXT column recipe_id; the row's own _id is assigned on
     * insert.
     */
    private String id;
    private String category;
    private String name;
    private String image;
    private String summary;
    private String directions;
    /**
     * The int fields read 0 until they are set.
     */
    private int prepTime;
    private int cookTime;
    private int totalTime;
    private int serves;
    /**
     * May stay null, and store then writes no ingredients rows for the recipe.
     */
    private List<String> ingredients;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String value) {
        image = value;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String value) {
        summary = value;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String value) {
        directions = value;
    }

    public int getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(int value) {
        prepTime = value;
    }

    public int getCookTime() {
        return cookTime;
    }

    public void setCookTime(int value) {
        cookTime = value;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int value) {
        totalTime = value;
    }

    public int getServes() {
        return serves;
    }

    public void setServes(int value) {
        serves = value;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<String> value) {
        ingredients = value;
    }
}
