/*
 * Holds a title string and a description, set once in the constructor and read through two
 * getters, with no setters; AxListAdapter fills each row's two text views from them.
 */
package axon.apps.einsteinssintelligence;

public class AxListItems {
    /*
 * MemberVariables
 */
    private String itemString;
    private String itemDescription;
    /*
     * Constructors
     */
    public AxListItems(String string, String description) {
        itemString = string;
        itemDescription = description;
    }

    /*
     * Getters and Setters
     */
    public String getItemString() {
        return itemString;
    }

    public String getItemDescription() {
        return itemDescription;
    }

}
