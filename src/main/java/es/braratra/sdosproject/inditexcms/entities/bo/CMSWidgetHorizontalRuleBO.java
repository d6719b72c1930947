/*
 * Represents a horizontal rule, which createWidgetBO creates for the "horizontal-rule" type: a
 * leaf with only the base fields, no children and no link, and not a container.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetHorizontalRuleBO extends CMSWidgetBO
{

    public CMSWidgetHorizontalRuleBO(String _type, String _internalId, String _name)
    {

        super(_type, _internalId, _name);
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets()
    {

        return null;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> children)
    {
        //No Children Widgets
    }

    @Override
    public CMSLinkBO getLink()
    {
        return null;
    }

    @Override
    public boolean isContainerWidget()
    {
        return false;
    }
}
