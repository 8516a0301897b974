/*
 * Holds a group's title, index, subtitle and option list, set only through the full constructor;
 * the empty constructor leaves them null and zero.
 */
package unnamed;

import java.util.ArrayList;

public class ItemGroup {
    private String title;
    private int index;
    private ArrayList<BrandTypeItem> options;
    private String subtitle;

    public ItemGroup(){
    }

    public ItemGroup(String title,int index,ArrayList<BrandTypeItem> options,String subtitle) {
        this.title = title;
        this.index = index;
        this.options = options;
        this.subtitle = subtitle;
    }

    public String getSubtitle () {
        return subtitle;
    }

    public String getTitle () {
        return title;
    }

    public int getIndex () {
        return index;
    }

    /**
     * Returns the list given to the constructor itself, so changes to it show in the group.
     */
    public ArrayList<BrandTypeItem> getOptions () {
        return options;
    }
}
