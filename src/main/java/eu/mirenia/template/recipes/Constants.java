package eu.mirenia.template.recipes;

/**
 * Interface holding constants for the application
 *
 */
public interface Constants {

    /**
     * Relative path ending in a slash, so a file name can be appended directly.
     */
    String IMAGES_DIRECTORY_NAME = "image/picture/";

}
