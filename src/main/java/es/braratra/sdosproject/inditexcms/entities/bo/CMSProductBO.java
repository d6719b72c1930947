/*
 * Holds the data of one product as a mutable object: mostly strings for names, references, image
 * URLs and prices, plus a few integer rates, a category id and a display flag. The constructor is
 * private, so instances come from the nested Builder. Callers fill builder fields through its
 * with-methods, then build() passes the id and carousel image URL to the constructor and copies
 * every other builder field in through the public setters. The object stays open to change through
 * those setters afterwards. No method validates or derives a value; each getter returns what was
 * last stored.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSProductBO {

    /**
     * Built once when the class loads, from the Builder defaults: id -1, an empty-string carousel
     * image URL, the display flag false and every other field null. The field is public and not
     * final, and the object has public setters, so a setter called on this one shared instance
     * changes what every other reader of EMPTY_PRODUCT sees.
     */
    public static CMSProductBO EMPTY_PRODUCT = new CMSProductBO.Builder().build();

    /**
     * Primitive long, so it is never null; it holds -1 when the product was built without withId.
     */
    private long mId;

    /**
     * Set by the constructor rather than by a setter in build(). Without withCarouseImageUrl it
     * holds an empty string, not null, unlike the other string fields.
     */
    private String mCarouselImageUrl;

    /**
     * Keeps the list reference it is given, with no copy, so later changes to the caller's list
     * show through getCutImageUrlList. It is null unless withCutImageUrls or setCutImageUrlList
     * supplied a list.
     */
    private List<String> cutImageUrlList;

    private String name;

    /**
     * Prices are kept as strings exactly as supplied; nothing here parses, formats or compares
     * them.
     */
    private String price;

    private String carouselSecondImageUrl;

    private String newPrice;

    private String originalPrice;

    private String alternativePrice;

    private String alternativeNewPrice;

    private String alternativeOriginalPrice;

    private String futurePrice;

    private String borderColorFuturePrice;

    private String alternativeFuturePrice;

    private String futurePriceDescription;

    /**
     * Boxed Integer that stays null unless set, so code that unboxes it into an int throws
     * NullPointerException when no rate was supplied.
     */
    private Integer futurePriceDiscountRate;

    /**
     * Also a nullable Integer. Nothing here keeps it in step with priceDiscountRateFormatted,
     * because the two are set independently.
     */
    private Integer priceDiscountRate;

    private String priceDiscountRateFormatted;

    private String productDescription;

    private String familyName;

    private String subFamilyId;

    private String subFamilyName;

    private String reference;

    private String displayReference;

    private String productType;

    private String familyId;

    private String familyNameEN;

    private String subFamilyNameEN;

    private String colorId;

    private String section;

    private String sectionName;

    private String sectionNameEN;

    /**
     * Stored as given; nothing checks that minPrice is not above maxPrice or that either matches
     * price.
     */
    private String minPrice;

    private String maxPrice;

    private String carrouselType;

    /**
     * Boxed Long that is null unless set, unlike the primitive mId.
     */
    private Long categoryId;

    /**
     * Primitive boolean with default false, while its getter and setter use Boolean. The setter
     * unboxes its argument, so a null argument throws NullPointerException.
     */
    private boolean shouldShowAvailableProductColors = false;

    /**
     * Private, so only the nested Builder can create instances. It takes only the id and carousel
     * image URL, and build() fills the remaining fields through setters after it returns.
     */
    private CMSProductBO(long id, String carouselImageUrl) {
        mId = id;
        mCarouselImageUrl = carouselImageUrl;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getShouldShowAvailableProductColors() {
        return shouldShowAvailableProductColors;
    }

    /**
     * Unboxing happens before the assignment, so passing null throws NullPointerException and
     * leaves the field unchanged.
     */
    public void setShouldShowAvailableProductColors(Boolean shouldShowAvailableProductColors) {
        this.shouldShowAvailableProductColors = shouldShowAvailableProductColors;
    }

    public String getAlternativeFuturePrice(){ return alternativeFuturePrice; }

    public String getAlternativeNewPrice() {
        return alternativeNewPrice;
    }

    public String getAlternativeOriginalPrice() {
        return alternativeOriginalPrice;
    }

    public String getAlternativePrice() {
        return alternativePrice;
    }

    public String getBorderColorFuturePrice() {
        return borderColorFuturePrice;
    }

    public String getCarouselImageUrl() {
        return mCarouselImageUrl;
    }

    public String getCarouselSecondImageUrl() {
        return carouselSecondImageUrl;
    }

    public String getCarrouselType() {
        return carrouselType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getColorId() {
        return colorId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * product; it may be null.
     */
    public List<String> getCutImageUrlList() {
        return cutImageUrlList;
    }

    public String getDisplayReference() {
        return displayReference;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyNameEN() {
        return familyNameEN;
    }

    public String getFuturePrice() {
        return futurePrice;
    }

    public String getFuturePriceDescription() {
        return futurePriceDescription;
    }

    public Integer getFuturePriceDiscountRate() {
        return futurePriceDiscountRate;
    }

    /**
     * Returns -1 for a product built without withId, such as EMPTY_PRODUCT.
     */
    public long getId() {
        return mId;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getNewPrice() {
        return newPrice;
    }

    /**
     * Returns the value stored by setOriginalPrice, or by withOriginalPrice through build().
     */
    public String getOrignalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public Integer getPriceDiscountRate() {
        return priceDiscountRate;
    }

    public String getPriceDiscountRateFormatted() {
        return priceDiscountRateFormatted;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductType() {
        return productType;
    }

    public String getReference() {
        return reference;
    }

    public String getSection() {
        return section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionNameEN() {
        return sectionNameEN;
    }

    public String getSubFamilyId() {
        return subFamilyId;
    }

    public String getSubFamilyName() {
        return subFamilyName;
    }

    public String getSubFamilyNameEN() {
        return subFamilyNameEN;
    }

    public void setAlternativeFuturePrice(String alternativeFuturePrice) {
        this.alternativeFuturePrice = alternativeFuturePrice;
    }

    public void setAlternativeNewPrice(String alternativeNewPrice) {
        this.alternativeNewPrice = alternativeNewPrice;
    }

    public void setAlternativeOriginalPrice(String alternativeOriginalPrice) {
        this.alternativeOriginalPrice = alternativeOriginalPrice;
    }

    public void setAlternativePrice(String alternativePrice) {
        this.alternativePrice = alternativePrice;
    }

    public void setBorderColorFuturePrice(String borderColorFuturePrice) {
        this.borderColorFuturePrice = borderColorFuturePrice;
    }

    /**
     * Overwrites the value the constructor received and accepts null, so the builder's
     * empty-string default does not keep this field non-null later.
     */
    public void setCarouselImageUrl(String carouselImageUrl) {
        mCarouselImageUrl = carouselImageUrl;
    }

    public void setCarouselSecondImageUrl(String carouselSecondImageUrl) {
        this.carouselSecondImageUrl = carouselSecondImageUrl;
    }

    public void setCarrouselType(String carrouselType) {
        this.carrouselType = carrouselType;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * Stores the given reference with no copy and no null check.
     */
    public void setCutImageUrlList(List<String> cutImageUrlList) {
        this.cutImageUrlList = cutImageUrlList;
    }

    public void setDisplayReference(String displayReference) {
        this.displayReference = displayReference;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyNameEN(String familyNameEN) {
        this.familyNameEN = familyNameEN;
    }

    public void setFuturePrice(String futurePrice) {
        this.futurePrice = futurePrice;
    }

    public void setFuturePriceDescription(String futurePriceDescription) {
        this.futurePriceDescription = futurePriceDescription;
    }

    public void setFuturePriceDiscountRate(Integer futurePriceDiscountRate) {
        this.futurePriceDiscountRate = futurePriceDiscountRate;
    }

    /**
     * Replaces the id given to the constructor; nothing prevents changing it after build().
     */
    public void setId(long id) {
        mId = id;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceDiscountRate(Integer priceDiscountRate) {
        this.priceDiscountRate = priceDiscountRate;
    }

    public void setPriceDiscountRateFormatted(String priceDiscountRateFormatted) {
        this.priceDiscountRateFormatted = priceDiscountRateFormatted;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSectionNameEN(String sectionNameEN) {
        this.sectionNameEN = sectionNameEN;
    }

    public void setSubFamilyId(String subFamilyId) {
        this.subFamilyId = subFamilyId;
    }

    public void setSubFamilyName(String subFamilyName) {
        this.subFamilyName = subFamilyName;
    }

    public void setSubFamilyNameEN(String subFamilyNameEN) {
        this.subFamilyNameEN = subFamilyNameEN;
    }

    //BUILDER
    public static final class Builder {

        /**
         * Builder defaults: the id starts at -1, the carousel image URL at an empty string and the
         * display flag at false, while every other field starts null. build() carries these
         * defaults into the product for any with-method that was not called.
         */
        private long mId = -1;

        private String mCarouselImageUrl = "";

        private String carouselSecondImageUrl = null;

        private String name = null;

        private String price = null;

        private String newPrice = null;

        private String originalPrice = null;

        private String alternativePrice = null;

        private String alternativeNewPrice = null;

        private String alternativeOriginalPrice = null;

        private String futurePrice = null;

        private String borderColorFuturePrice = null;

        private String alternativeFuturePrice = null;

        private String futurePriceDescription = null;

        private Integer futurePriceDiscountRate = null;

        private Integer priceDiscountRate = null;

        private String priceDiscountRateFormatted = null;

        private String productDescription = null;

        private String familyName = null;

        private String subFamilyId = null;

        private String subFamilyName = null;

        private String reference = null;

        private String displayReference = null;

        private String productType = null;

        private String familyId = null;

        private String familyNameEN = null;

        private String subFamilyNameEN = null;

        private String colorId = null;

        private String section = null;

        private String sectionName = null;

        /**
         * Set only through withSectionNameEn; build() passes this field to setSectionNameEN.
         */
        private String sectionNameEn = null;

        private String minPrice = null;

        private String maxPrice = null;

        private String carrouselType = null;

        private Long categoryId = null;

        /**
         * Held by reference, so build() hands the same list to every product it creates from this
         * builder, and those products share it.
         */
        private List<String> cutImageUrlList = null;

        /**
         * Boxed here, unlike the product's primitive field. If
         * withShouldShowAvailableProductColors(null) stores null, build() throws
         * NullPointerException when setShouldShowAvailableProductColors unboxes it.
         */
        private Boolean shouldShowAvailableProductColors = false;

        /**
         * Creates a new product on every call and leaves the builder's fields untouched, so one
         * builder can produce several products, and later with-calls affect only products built
         * after them. The setters below are independent of each other, so their order has no
         * effect. The one exception is the last setter, which can throw; in that case the other
         * fields have already been set on a product that is then never returned.
         */
        public CMSProductBO build() {

            CMSProductBO product = new CMSProductBO(mId, mCarouselImageUrl);
            product.setName(name);
            product.setPrice(price);
            product.setCarouselSecondImageUrl(carouselSecondImageUrl);
            product.setNewPrice(newPrice);
            product.setOriginalPrice(originalPrice);
            product.setAlternativePrice(alternativePrice);
            product.setAlternativeNewPrice(alternativeNewPrice);
            product.setAlternativeOriginalPrice(alternativeOriginalPrice);
            product.setFuturePrice(futurePrice);
            product.setBorderColorFuturePrice(borderColorFuturePrice);
            product.setAlternativeFuturePrice(alternativeFuturePrice);
            product.setFuturePriceDescription(futurePriceDescription);
            product.setFuturePriceDiscountRate(futurePriceDiscountRate);
            product.setPriceDiscountRate(priceDiscountRate);
            product.setPriceDiscountRateFormatted(priceDiscountRateFormatted);
            product.setFamilyId(familyId);
            product.setFamilyName(familyName);
            product.setSubFamilyId(subFamilyId);
            product.setSubFamilyName(subFamilyName);
            product.setReference(reference);
            product.setDisplayReference(displayReference);
            product.setProductType(productType);
            product.setFamilyNameEN(familyNameEN);
            product.setSubFamilyNameEN(subFamilyNameEN);
            product.setColorId(colorId);
            product.setSection(section);
            product.setSectionName(sectionName);
            // Copies the builder's sectionNameEn into the product's sectionNameEN.
            product.setSectionNameEN(sectionNameEn);
            product.setMaxPrice(maxPrice);
            product.setMinPrice(minPrice);
            product.setCarrouselType(carrouselType);
            product.setCategoryId(categoryId);
            product.setProductDescription(productDescription);
            product.setCutImageUrlList(cutImageUrlList);
            product.setShouldShowAvailableProductColors(shouldShowAvailableProductColors);
            return product;
        }

        /**
         * Each with-method stores its argument without checks and returns this builder. Calls can
         * therefore be chained in any order, and a repeated call keeps only its last value.
         */
        public Builder withAlternativeFuturePrice(String alternativeFuturePrice) {
            this.alternativeFuturePrice = alternativeFuturePrice;
            return this;
        }

        public Builder withAlternativeNewPrice(String alternativeNewPrice) {
            this.alternativeNewPrice = alternativeNewPrice;
            return this;
        }

        public Builder withAlternativeOriginalPrice(String alternativeOriginalPrice) {
            this.alternativeOriginalPrice = alternativeOriginalPrice;
            return this;
        }

        public Builder withAlternativePrice(String alternativePrice) {
            this.alternativePrice = alternativePrice;
            return this;
        }

        public Builder withBorderColorFuturePrice(String borderColorFuturePrice) {
            this.borderColorFuturePrice = borderColorFuturePrice;
            return this;
        }

        /**
         * Sets the value that build() passes to the constructor; passing null replaces the
         * empty-string default with null.
         */
        public Builder withCarouseImageUrl(String carouseImageUrl) {
            this.mCarouselImageUrl = carouseImageUrl;
            return this;
        }

        public Builder withCarouselSecondImageUrl(String carouselSecondImageUrl) {
            this.carouselSecondImageUrl = carouselSecondImageUrl;
            return this;
        }

        public Builder withCarrouselType(String carrouselType) {
            this.carrouselType = carrouselType;
            return this;
        }

        public Builder withCategoryId(Long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder withColorId(String colorId) {
            this.colorId = colorId;
            return this;
        }

        /**
         * Stores the caller's list reference; neither this method nor build() copies the list.
         */
        public Builder withCutImageUrls(List<String> cutImageUrlList){
            this.cutImageUrlList = cutImageUrlList;
            return this;
        }

        public Builder withDisplayReference(String displayReference) {
            this.displayReference = displayReference;
            return this;
        }

        public Builder withFamilyId(String familyId) {
            this.familyId = familyId;
            return this;
        }

        public Builder withFamilyName(String familyName) {
            this.familyName = familyName;
            return this;
        }

        public Builder withFamilyNameEN(String familyNameEN) {
            this.familyNameEN = familyNameEN;
            return this;
        }

        public Builder withFuturePrice(String futurePrice) {
            this.futurePrice = futurePrice;
            return this;
        }

        public Builder withFuturePriceDescription(String futurePriceDescription) {
            this.futurePriceDescription = futurePriceDescription;
            return this;
        }

        public Builder withFuturePriceDiscountRate(Integer futurePriceDiscountRate) {
            this.futurePriceDiscountRate = futurePriceDiscountRate;
            return this;
        }

        /**
         * Overrides the -1 default and accepts any long, including -1 itself, so a result of -1
         * from getId does not prove withId was never called.
         */
        public Builder withId(long id) {
            mId = id;
            return this;
        }

        public Builder withMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
            return this;
        }

        public Builder withMinPrice(String minPrice) {
            this.minPrice = minPrice;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withNewPrice(String newPrice) {
            this.newPrice = newPrice;
            return this;
        }

        public Builder withOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder withPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder withPriceDiscountRate(Integer priceDiscountRate) {
            this.priceDiscountRate = priceDiscountRate;
            return this;
        }

        public Builder withPriceDiscountRateFormatted(String priceDiscountRateFormatted) {
            this.priceDiscountRateFormatted = priceDiscountRateFormatted;
            return this;
        }

        public Builder withProductDescription(String productDescription) {
            this.productDescription = productDescription;
            return this;
        }

        public Builder withProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Builder withReference(String reference) {
            this.reference = reference;
            return this;
        }

        public Builder withSection(String section) {
            this.section = section;
            return this;
        }

        public Builder withSectionName(String sectionName) {
            this.sectionName = sectionName;
            return this;
        }

        /**
         * Fills the builder field that build() copies into the product through setSectionNameEN.
         */
        public Builder withSectionNameEn(String sectionNameEn) {
            this.sectionNameEn = sectionNameEn;
            return this;
        }

        /**
         * Accepts a Boolean and stores null without complaint, but a stored null makes build()
         * throw NullPointerException.
         */
        public Builder withShouldShowAvailableProductColors(Boolean shouldShowAvailableProductColors) {
            this.shouldShowAvailableProductColors = shouldShowAvailableProductColors;
            return this;
        }

        public Builder withSubFamilyId(String subFamilyId) {
            this.subFamilyId = subFamilyId;
            return this;
        }

        public Builder withSubFamilyName(String subFamilyName) {
            this.subFamilyName = subFamilyName;
            return this;
        }

        public Builder withSubFamilyNameEN(String subFamilyNameEN) {
            this.subFamilyNameEN = subFamilyNameEN;
            return this;
        }
    }
}
