/*
 * Holds one promotion type's settings as mapped by Gson from server JSON and derives the ordered
 * list of PromoScreenFlow screens that the promotion goes through. getScreenFlows builds that list
 * on first use and keeps it in screenFlows. A "summary" type converts every name, inserts a recap
 * screen before each price screen, then drops screens whose option lists are empty or whose
 * EnabledBean is switched off. A "chain" type splits its first name on "/". isValid reads the same
 * list, so calling it also triggers the build.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS;
import static com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow.CHAIN_SPIRIT_OPTIONS;
import static com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow.CHAIN_WINE_OPTIONS;
import static com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow.COCKTAIL_RECAP;
import static com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow.PRICE_TO_CONSUMER_BRANDS;
import static com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL;

public class PromotionTypeConfiguration {
    private static final String FLOW_TYPE_CHAIN = "chain";
    private static final String FLOW_TYPE_SUMMARY = "summary";

    private EnabledBean duration;
    private EnabledBean status;

    @SerializedName("promotion_type_id")
    private int promotionTypeId;

    @SerializedName("promotion_type_name")
    private String promotionTypeName;

    @SerializedName("promotion_category_id")
    private int promotionCategoryId;

    @SerializedName("location_type_id")
    private int locationTypeId;

    @SerializedName("brand_type_id")
    private int brandTypeId;

    @SerializedName("screens_flow_type")
    private String screensFlowType;

    @SerializedName("promotion_type_icon")
    private String promotionTypeIcon;

    /**
     * Names as sent by the server. The empty-list default stays in place when the key is absent
     * from the JSON, because Gson builds the object through the no-argument constructor and leaves
     * unmentioned fields as initialized.
     */
    @SerializedName("screen_flows")
    private List<String> screenFlowNames = Collections.emptyList();
    /**
     * Null means the list has not been built yet. After the first getScreenFlows call, every
     * caller gets this same instance, so a change made by one caller is seen by all.
     */
    private List<PromoScreenFlow> screenFlows = null;

    @SerializedName("brands")
    private List<BrandCategory> brandCategories = Collections.emptyList();


    @SerializedName("price_to_consumer")
    private EnabledBean priceToConsumerBean;

    @SerializedName("cocktail_types")
    private List<Integer> cocktailTypes = Collections.emptyList();

    private List<Integer> elements = Collections.emptyList();
    private List<Integer> themes = Collections.emptyList();
    private List<Integer> positions = Collections.emptyList();

    @SerializedName("statuses")
    private List<Integer> statuses = Collections.emptyList();

    @SerializedName("wine_options")
    private List<Integer> wineOptions = Collections.emptyList();

    @SerializedName("spirit_options")
    private List<Integer> spiritOptions = Collections.emptyList();

    public EnabledBean getDuration() {
        return duration;
    }

    /**
     * With categories present, returns a new list whose first entry is a combined category built
     * from all of them, followed by the originals, so two categories yield three entries. With
     * none, initBrands is called with an empty list and the field's own list is returned rather
     * than a copy.
     */
    public List<BrandCategory> getBrandsCategories() {
        if (brandCategories.size() > 0) {
            List<BrandCategory> categories = new ArrayList<>();

            categories.add(BrandCategory.Companion.createAllBandsCategory(brandCategories));
            categories.addAll(brandCategories);
            return categories;
        } else {
            BrandCategory.Companion.initBrands(Collections.<BrandCategory>emptyList());
            return brandCategories;
        }
    }

    public List<Integer> getCocktailTypes() {
        return cocktailTypes;
    }

    public List<Integer> getWineOptions() {
        return wineOptions;
    }

    public List<Integer> getSpiritOptions() {
        return spiritOptions;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public List<Integer> getElements() {
        return elements;
    }

    public List<Integer> getThemes() {
        return themes;
    }

    public String getPromotionTypeName() {
        return promotionTypeName;
    }

    public int getPromotionCategoryId() {
        return promotionCategoryId;
    }

    public List<Integer> getStatuses() {
        return statuses;
    }

    public int getLocationTypeId() {
        return locationTypeId;
    }

    public int getBrandTypeId() {
        return brandTypeId;
    }

    public String getScreensFlowType() {
        return screensFlowType;
    }

    public String getPromotionTypeIcon() {
        return promotionTypeIcon;
    }

    /**
     * The result is computed once and cached. Field changes made after the first call do not reach
     * later calls. The converted list must be mutable, because screens are added to and removed
     * from it in place. Any screensFlowType other than "summary" or "chain" gives an empty
     * list.
     */
    public List<PromoScreenFlow> getScreenFlows() {
        if (screenFlows == null) {
            if (isFlowTypeSummary()) {
                //Вспомогательный код для преобразования строкового списка сущностей
                //в список классов прогресса
                screenFlows = PromoScreenFlow.Companion.converNamasToFows(screenFlowNames);
                // Inserting at the index of PRICE_TO_CONSUMER_BRANDS shifts that screen one place
                // right, so the quantity screen lands directly before it: [A,
                // PRICE_TO_CONSUMER_BRANDS] becomes [A, BRANDS_WITH_BRAND_QUANTITY_SBS,
                // PRICE_TO_CONSUMER_BRANDS]. The contains check stops a screen the server already
                // listed from being added twice.
                if (screenFlows.contains(PRICE_TO_CONSUMER_BRANDS) && !screenFlows.contains(BRANDS_WITH_BRAND_QUANTITY_SBS)) {
                    screenFlows.add(screenFlows.indexOf(PRICE_TO_CONSUMER_BRANDS), BRANDS_WITH_BRAND_QUANTITY_SBS);
                }

                if (screenFlows.contains(PRICE_TO_CONSUMER_COCKTAIL) && !screenFlows.contains(COCKTAIL_RECAP)) {
                    screenFlows.add(screenFlows.indexOf(PRICE_TO_CONSUMER_COCKTAIL), COCKTAIL_RECAP);
                }

                //Автоматическое удаление ScreenFlows в зависимости от условий
                if (elements.isEmpty()) {
                    // List.remove(Object) drops only the first matching entry and does nothing
                    // when the screen is absent.
                    screenFlows.remove(PromoScreenFlow.ELEMENTS);
                }
                if (themes.isEmpty()) {
                    screenFlows.remove(PromoScreenFlow.THEME);
                }
                if (positions.isEmpty()) {
                    screenFlows.remove(PromoScreenFlow.POSITION);
                }
                // The removals run after the insertions, so a COCKTAIL_RECAP inserted above is
                // dropped again when there are no cocktail types.
                if (cocktailTypes.isEmpty()) {
                    screenFlows.remove(PRICE_TO_CONSUMER_COCKTAIL);
                    screenFlows.remove(COCKTAIL_RECAP);
                }
                // A missing bean keeps its screen, and only an explicit disabled flag removes it.
                // The STATUS and price checks below follow the same rule.
                if (duration != null && !duration.getEnabled()) {
                    screenFlows.remove(PromoScreenFlow.DURATION);
                }
                if (status != null && !status.getEnabled()) {
                    screenFlows.remove(PromoScreenFlow.STATUS);
                }
                // Both price screens go, but a BRANDS_WITH_BRAND_QUANTITY_SBS or COCKTAIL_RECAP
                // inserted before them stays.
                if (priceToConsumerBean != null && !priceToConsumerBean.getEnabled()) {
                    screenFlows.remove(PRICE_TO_CONSUMER_COCKTAIL);
                    screenFlows.remove(PRICE_TO_CONSUMER_BRANDS);
                }
            } else if (isFlowTypeChain()) {
                // Only the first name is read, so screenFlowNames needs at least one entry. For
                // example, "a/b/c" becomes three names, converted in order. None of the summary
                // insertions or removals apply here.
                screenFlows = PromoScreenFlow.Companion.converNamasToFows(Arrays.asList(screenFlowNames.get(0).split("/")));
            } else {
                screenFlows = new ArrayList<>();
            }

            //Так как мы не знаем все значения списка, удалим те, которые не имеют соответствующих классов
            Iterator<PromoScreenFlow> iterator = screenFlows.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
        return screenFlows;
    }

    /**
     * Возвращает true, если все условия проверки
     * прошли.
     */
    public boolean isValid() {
        // A summary type is valid when at least one screen survives the removals. A chain type
        // fails only when a spirit or wine options screen is present with no options to choose
        // from, so an empty chain list still passes. Any other flow type, including null, is
        // invalid.
        List<PromoScreenFlow> progressList = getScreenFlows();

        if (isFlowTypeSummary()) {
            if (progressList.size() > 0) return true;

        } else if (isFlowTypeChain()) {
            //если есть категория выбора крепкого алкоголя, но нет вариантов его выбора -- ошибка
            if (progressList.contains(CHAIN_SPIRIT_OPTIONS) && spiritOptions.isEmpty()) return false;
            //если есть категория выбора вин, но нет вариантов их выбора -- ошибка
            if (progressList.contains(CHAIN_WINE_OPTIONS) && wineOptions.isEmpty()) return false;

            return true;
        }
        return false;
    }

    public int getPromotionTypeId() {
        return promotionTypeId;
    }

    /**
     * Calling equals on the constant makes a null screensFlowType give false instead of throwing.
     */
    public boolean isFlowTypeSummary() {
        return FLOW_TYPE_SUMMARY.equals(screensFlowType);
    }

    public boolean isFlowTypeChain() {
        return FLOW_TYPE_CHAIN.equals(screensFlowType);
    }

    public static String getFlowTypeChain() {
        return FLOW_TYPE_CHAIN;
    }

    /**
     * Configurations with the same promotionTypeId are equal whatever their other fields. hashCode
     * returns that id, so hashing stays consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PromotionTypeConfiguration that = (PromotionTypeConfiguration) o;
        return getPromotionTypeId() == that.getPromotionTypeId();
    }

    @Override
    public int hashCode() {
        return getPromotionTypeId();
    }

}
