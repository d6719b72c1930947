/*
 * Holds the home page content as a list of widgets and a list of categories. The constructor
 * starts both lists empty, so the getters return non-null lists until a setter replaces one,
 * possibly with null.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Object for define the page info of Home
 *
 */

public class CMSHomeDataBO {

    private List<CMSWidgetBO> widgets;
    private List<CMSCategoryBO> categories;



    public CMSHomeDataBO(){
        widgets = new ArrayList<>();
        categories = new ArrayList<>();
    }


    public List<CMSCategoryBO> getCategories() {
        return categories;
    }


    public List<CMSWidgetBO> getWidgets() {
        return widgets;
    }

    public void setCategories(List<CMSCategoryBO> categories) {
        this.categories = categories;
    }

    public void setWidgets(List<CMSWidgetBO> widgets) {
        this.widgets = widgets;
    }
}
