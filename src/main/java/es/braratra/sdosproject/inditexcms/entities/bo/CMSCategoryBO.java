/*
 * Represents a category node with an id, names, description, key, menu colour, attachments, a
 * child list and a parent link, so categories form a tree that can be walked upward. Instances
 * come from the Builder, which fills defaults, or from the id-only constructor, which leaves most
 * fields null. equals and hashCode rest on the id alone, and mutate copies through the Builder.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CMSCategoryBO {

    /**
     * Built from Builder defaults: id -1, empty name, English name and description, a new empty
     * child list, no parent, null key and colour, and an empty attachment list that cannot be
     * modified. This single instance is shared by every user of the constant.
     */
    public static final CMSCategoryBO EMPTY_CATEGORY = new Builder().build();

    public static final String CMS_NO_HOME = "NOHOME";

    public static final String CMS_NO_HOME_UNDERSCORE = "_NOHOME";

    public static final String KEY_ON_COLOR = "ON_COLOR_";

    private static final String TITLE_KEY = "_TITULO";

    private List<CMSAttachmentBO> attachments = new ArrayList<>();
    private boolean ignoreExpandSubcategories = false;
    private Long mId;
    private String mName;
    private String mNameEn;
    private String mDescription;
    private List<CMSCategoryBO> mSubcategories;
    private CMSCategoryBO mParentCategory;
    private String key;
    private String colorToMenu;


    private CMSCategoryBO(Long id, String name, String nameEn, String description,
                          List<CMSCategoryBO> subcategories, CMSCategoryBO parent, String key, String colorToMenu,
                          boolean ignoreExpandSubcategories, List<CMSAttachmentBO> attachments) {
        mId = id;
        mName = name;
        mNameEn = nameEn;
        mDescription = description;
        mSubcategories = subcategories;
        mParentCategory = parent;
        this.key = key;
        this.colorToMenu = colorToMenu;
        this.ignoreExpandSubcategories = ignoreExpandSubcategories;
        this.attachments = attachments;
    }

    /**
     * Only the id is set here: names, description, key, colour and parent stay null and the child
     * list is null rather than empty, while attachments keep the field's empty ArrayList, unlike
     * Builder-made objects.
     */
    public CMSCategoryBO(Long id) {
        mId = id;
    }

    public List<CMSAttachmentBO> getAttachments() {
        return attachments;
    }

    public String getColorToMenu() {
        return colorToMenu;
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getId() {
        return mId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return mName;
    }

    public CMSCategoryBO getParentCategory() {
        return mParentCategory;
    }

    public List<CMSCategoryBO> getSubcategories() {
        return mSubcategories;
    }

    public boolean isIgnoreExpandSubcategories() {
        return ignoreExpandSubcategories;
    }

    public void removeParentCategory() {
        mParentCategory = null;
    }

    public void setId(Long id) {
        mId = id;
    }

    /**
     * Two categories are equal when their ids are equal, whatever their names or children; this
     * object's id must be non-null or the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CMSCategoryBO that = (CMSCategoryBO) o;
        return mId.equals(that.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    /**
     * True when the key is non-empty and contains "_TITULO" anywhere: "WOMAN_TITULO" and
     * "A_TITULO_B" qualify, while a null or empty key, or "TITULO" without the underscore, does
     * not.
     */
    public boolean isAutoExpandedCategory() {
        return !TextUtils.isEmpty(key) && key.contains(TITLE_KEY);
    }

    /**
     * Counts ancestors by recursing through parent links: a root returns 0, a child of a root
     * returns 1, a grandchild 2. The argument must be non-null.
     */
    public static int getParentCategoryCount(CMSCategoryBO category) {
        int count = 0;
        if (category.getParentCategory() != null) {
            count = 1 + getParentCategoryCount(category.getParentCategory());
        }
        return count;
    }

    /**
     * The child list, attachment list and parent are passed as references, so the copy shares them
     * with this object; a null child list stays null because it overrides the Builder's empty
     * default.
     */
    public CMSCategoryBO mutate() {
        return new Builder().withId(mId)
                .withName(mName)
                .withNameEn(mNameEn)
                .withDescription(mDescription)
                .withSubcategories(mSubcategories)
                .withParentCategory(mParentCategory)
                .withKey(key)
                .withColorToMenu(colorToMenu)
                .withIgnoreExpandSubcategories(ignoreExpandSubcategories)
                .withAttachments(attachments)
                .build();
    }

    /**
     * With id 7, name "Dresses", English name "Dresses" and an empty description this yields "7 -
     * Dresses (Dresses): "; a null id prints as "null".
     */
    public String toString() {
        return String.format("%d - %s (%s): %s", mId, mName, mNameEn, mDescription);
    }

    public static final class Builder {
        private Long mId;
        private String mName;
        private String mNameEn;
        private String mDescription;
        private List<CMSCategoryBO> mSubcategories;
        private CMSCategoryBO mParentCategory;
        private String key;
        private String colorToMenu;
        private boolean ignoreExpandSubcategories = false;
        /**
         * Collections.emptyList is immutable, so a category built without withAttachments throws
         * UnsupportedOperationException if a caller adds to getAttachments().
         */
        private List<CMSAttachmentBO> attachments = Collections.emptyList();

        public Builder() {
            mId = -1L;
            mName = "";
            mNameEn = "";
            mDescription = "";
            mSubcategories = new ArrayList<>();
            mParentCategory = null;
        }


        /**
         * No validation: every field, including nulls set through the with methods, goes straight
         * to the private constructor.
         */
        public CMSCategoryBO build() {
            return new CMSCategoryBO(mId, mName, mNameEn, mDescription, mSubcategories, mParentCategory, key,
                    colorToMenu, ignoreExpandSubcategories, attachments);
        }

        public Builder withAttachments(List<CMSAttachmentBO> attachments) {
            this.attachments = attachments;
            return this;
        }

        public Builder withColorToMenu(String colorToMenu) {
            this.colorToMenu = colorToMenu;
            return this;
        }

        public Builder withDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder withId(Long id) {
            mId = id;
            return this;
        }

        public Builder withIgnoreExpandSubcategories(boolean ignore) {
            ignoreExpandSubcategories = ignore;
            return this;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withName(String name) {
            mName = name;
            return this;
        }

        public Builder withNameEn(String nameEn) {
            mNameEn = nameEn;
            return this;
        }

        public Builder withParentCategory(CMSCategoryBO parent) {
            mParentCategory = parent;
            return this;
        }

        public Builder withSubcategories(List<CMSCategoryBO> subcategories) {
            mSubcategories = subcategories;
            return this;
        }
    }
}
