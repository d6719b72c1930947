/*
 * Gives UI screens access to CMS data through a CMSBaseRepository, which must be set with
 * setCMSRepository before any other call. Widget lists come back as LiveData, categories and
 * products are read from the repository cache, and remote category or product loads report back
 * through holder data listeners. A category is found by searching the cached category tree.
 */
package es.braratra.sdosproject.inditexcms.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSContainerWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO;
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO;
import es.braratra.sdosproject.inditexcms.repository.CMSBaseRepository;
import es.braratra.sdosproject.inditexcms.repository.CMSResource;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder;
import es.braratra.sdosproject.inditexcms.util.ObjectUtils;

import java.util.List;

public class CMSBaseHomeViewModel extends ViewModel {

    private CMSBaseRepository mCMSBaseRepository;

    /**
     * Depth-first search: each category is compared before its subcategories are searched, so the
     * first match in that order wins; returns null when nothing matches.
     */
    private CMSCategoryBO findCategory(List<CMSCategoryBO> list, long idCategory) {
        for (CMSCategoryBO category : list) {
            if (ObjectUtils.equalsNN(category.getId(), idCategory)) return category;
            CMSCategoryBO category1 = findCategory(category.getSubcategories(), idCategory);
            if (category1 != null) return category1;
        }
        return null;
    }

    public LiveData<CMSResource<CMSContainerWidgetBO>> getActiveWidgetList(String dynamicTab, String language) {
        // Convenience form with no country CMS URL, inStock false, loggedUser true and
        // byCollection false.
        return getActiveWidgetList(null, dynamicTab, language, false, true, false);
    }

    public CMSCategoryBO getCategory(long idCategory) {
        // Reads the cached category list on the calling thread and searches it, including nested
        // subcategories.
        List<CMSCategoryBO> list = mCMSBaseRepository.getCachedCategoryListSynchronous();
        return findCategory(list, idCategory);
    }

    public CMSProductBO getProduct(long idProduct){
        return mCMSBaseRepository.getCachedProduct(idProduct);
    }

    public boolean isUserLogged(){
        return mCMSBaseRepository.isUserLogged();
    }

    public LiveData<CMSResource<CMSContainerWidgetBO>> getActiveWidgetList(String countryCmsUrl, String dynamicTab, String language, boolean inStock, boolean loggedUser, boolean byCollection) {
        // Only this entry point checks for a missing repository; it fails with
        // IllegalArgumentException.
        if (mCMSBaseRepository == null) {
            throw new IllegalArgumentException("Before call to getActivityWidgetList you must set a CMSBaseRepository or use ");
        }
        return mCMSBaseRepository.getActiveWidgetList(countryCmsUrl, dynamicTab, language, inStock, loggedUser, byCollection);
    }

    public void setCMSRepository(CMSBaseRepository CMSBaseRepository) {
        this.mCMSBaseRepository = CMSBaseRepository;
    }

    public void onCategoryNeededReceived(CMSBaseHolder.CMSBaseHolderDataListener<CMSCategoryBO> cmsCategoryBOCMSBaseHolderDataListener, long idCategory) {
        // Nothing is returned here; the repository hands the category to the given listener.
        mCMSBaseRepository.getCategoryFromRemote(idCategory, cmsCategoryBOCMSBaseHolderDataListener);
    }

    public void onProductsNeededReceived(CMSProductRequestDTO cmsProductRequestDTO, CMSBaseHolder.CMSBaseHolderDataListener<List<CMSProductBO>> products) {
        mCMSBaseRepository.getProductListFromRemote(cmsProductRequestDTO,products);
    }
}
